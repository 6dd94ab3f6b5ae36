/*
 * Retrofit interface for account, baby, family, report, article, insight and photo endpoints. Each
 * method maps to one HTTP call whose typed reply arrives through an RxJava Observable. Paths have
 * no leading slash, so they resolve relative to the base URL's path. Form calls use
 * @FormUrlEncoded with @Field, the photo upload uses @Multipart with @Part, and identifiers go
 * into @Path or @Query values.
 */
package com.weldetra.android.baby.rest;

import com.weldetra.android.baby.data.AnnounceItem;
import com.weldetra.android.baby.data.BabyPremiumStatus;
import com.weldetra.android.baby.data.FeatureConfig;
import com.weldetra.android.baby.storage.db.Photo;
import com.weldetra.android.baby.ui.report.WeeklyReportModel;
import com.weldetra.android.trion.rest.JsonDataResponse;
import com.weldetra.android.trion.rest.JsonResponse;
import com.google.gson.JsonObject;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface UserAPI {

  /**
   * Sends the advertising id as a header and the account details as a raw JSON body.
   */
  @POST("user/sign_up")
  Observable<JsonDataResponse<JsonObject>> signUp(
      @Header("X-Ads-id") String googleAdId,
      @Body JsonObject body);

  /**
   * Email and password travel as form fields. The signIn(String) overload shares this name but
   * posts to a different endpoint.
   */
  @FormUrlEncoded
  @POST("v2/user/sign_in")
  Observable<JsonDataResponse<JsonObject>> signIn(
      @Field("email") String email,
      @Field("password") String password);

  /**
   * Same endpoint as checkEmailExistedWithPWD, but this variant sends the email field alone.
   */
  @FormUrlEncoded
  @POST("user/signup_email")
  Observable<JsonDataResponse<JsonObject>> checkEmailExisted(
      @Field("email") String email);

  @FormUrlEncoded
  @POST("user/signup_email")
  Observable<JsonDataResponse<JsonObject>> checkEmailExistedWithPWD(
      @Field("email") String email, @Field("password") String password);

  @GET("user/article_categories")
  Observable<JsonDataResponse<JsonObject>> getArticleCategories();

  @GET("user/articles")
  Observable<JsonDataResponse<JsonObject>> getArticlesByCategory(
      @Query("category_id") int categoryId);

  @GET("user/nurture_baby")
  Observable<JsonDataResponse<JsonObject>> getNurtureBaby();

  /**
   * Takes a prebuilt RequestBody, so the caller chooses the content type and the encoding.
   */
  @POST("user/pull")
  Observable<JsonDataResponse<JsonObject>> pull(@Body RequestBody payload);

  /**
   * Uses PATCH, and its reply is parsed as a PushResponse so insights can be read straight from
   * it.
   */
  @PATCH("user/push")
  Observable<PushResponse> push(@Body JsonObject params);

  @GET("user/announcement")
  Observable<JsonDataResponse<AnnounceItem>> loadAnnouncement();

  /**
   * Both path parts are substituted, e.g. id 12 and week 3 give baby/12/weekly_reports/3.
   */
  @GET("baby/{id}/weekly_reports/{week}")
  Observable<JsonDataResponse<WeeklyReportModel>> getWeeklyReport(
      @Path("id") long id, @Path("week") int week);

  @GET("baby/{id}/weekly_reports")
  Observable<JsonDataResponse<List<WeeklyReportModel>>> getWeeklyReports(
      @Path("id") long id);

  @FormUrlEncoded
  @POST("insight/{reference_id}/like_insight")
  Observable<JsonResponse> likeInsight(
      @Path("reference_id") long id, @Field("empty") String content);

  /**
   * The Java parameter familyId is sent as the baby_id field.
   */
  @FormUrlEncoded
  @POST("baby/disconnect_family")
  Observable<JsonDataResponse<JsonObject>> disconnectFamily(
      @Field("baby_id") long familyId,
      @Field("family_user_id") long disconnectId);

  @FormUrlEncoded
  @POST("baby/invite_family")
  Observable<JsonDataResponse<JsonObject>> inviteFamily(
      @Field("baby_id") long familyId,
      @Field("email") String email,
      @Field("name") String name,
      @Field("relation") String relation);

  @FormUrlEncoded
  @POST("baby/export_report")
  Observable<JsonDataResponse<JsonObject>> exportReport(
      @Field("user_id") long userId,
      @Field("baby_id") long babyId,
      @Field("report_format") int reportFormat,
      @Field("months") String monthString,
      @Field("reports") int reports
  );

  @FormUrlEncoded
  @POST("user/export_pdf")
  Observable<JsonDataResponse<JsonObject>> exportPDF(
      @Field("placeholder") String placeholder
  );

  @FormUrlEncoded
  @POST("baby")
  Observable<JsonDataResponse<JsonObject>> createBaby(
      @Field("first_name") String firstName,
      @Field("last_name") String lastName,
      @Field("gender") String gender,
      @Field("birthday") String birthday,
      @Field("due_date") String dueDate,
      @Field("relation") String relation,
      @Field("from_nurture") int fromNurture
  );

  /**
   * Same form as createBaby, but the caller supplies the Authorization header value for this one
   * call.
   */
  @FormUrlEncoded
  @POST("baby")
  Observable<JsonDataResponse<JsonObject>> createBabyWithToken(
      @Header("Authorization") String authrization,
      @Field("first_name") String firstName,
      @Field("last_name") String lastName,
      @Field("gender") String gender,
      @Field("birthday") String birthday,
      @Field("due_date") String dueDate,
      @Field("relation") String relation,
      @Field("from_nurture") int fromNurture
  );

  /**
   * DELETE with the id in the path; no body is sent.
   */
  @DELETE("baby/{id}")
  Observable<JsonDataResponse<JsonObject>> removeBaby(
      @Path("id") long babyId
  );

  @FormUrlEncoded
  @POST("baby/update_unit")
  Observable<JsonDataResponse<JsonObject>> updateUnit(
      @Field("baby_id") long babyId,
      @Field("unit_key") String unitKey,
      @Field("value") String value
  );

  /**
   * POST with neither a body nor any fields.
   */
  @POST("v2/user/change_password")
  Observable<JsonDataResponse<JsonObject>> changePassword();

  @FormUrlEncoded
  @POST("v2/user/change_email")
  Observable<JsonDataResponse<JsonObject>> changeEmail(@Field("email") String email,
      @Field("password") String password);

  @FormUrlEncoded
  @POST("user/send_verify_email")
  Observable<JsonDataResponse<JsonObject>> verifyEmail(
      @Field("placeholder") String placeholder);

  /**
   * The image part carries its own name and content type, while the other parts are named by their
   * annotations. A null part, such as the uuid PhotoAPI passes, is omitted.
   */
  @Multipart
  @POST("photo")
  Observable<JsonDataResponse<Photo>> createPhoto(
      @Part MultipartBody.Part image,
      @Part("photo_type") RequestBody photoType,
      @Part("width") RequestBody width,
      @Part("height") RequestBody height,
      @Part("uuid") RequestBody uuid);

  @GET("baby/get_baby_active_features")
  Observable<JsonDataResponse<BabyPremiumStatus>> getBabyFeatures(
      @Query("baby_id") long babyId
  );

  @GET("users/home_premium_prompt")
  Observable<JsonDataResponse<FeatureConfig>> homePremiumPrompt();

  @FormUrlEncoded
  @POST("v2/user/forget_password")
  Observable<JsonDataResponse<JsonObject>> forgetPassword(@Field("email") String email);

  /**
   * Overloads signIn and posts only a token, to a separate endpoint.
   */
  @FormUrlEncoded
  @POST("v2/user/signin_with_token")
  Observable<JsonDataResponse<JsonObject>> signIn(@Field("token") String encryptedToken);

  @GET("user/daily_content")
  Observable<JsonDataResponse<JsonObject>> getDailyArticle(
      @Query("baby_id") long babyId
  );

  @FormUrlEncoded
  @POST("baby/refresh_weekly_report")
  Observable<JsonDataResponse<JsonObject>> refreshWeeklyReport(
      @Field("baby_id") long babyId,
      @Field("week") int weeks
  );

  @GET("users/abtest")
  Observable<JsonDataResponse<JsonObject>> onboardingABTest();

  @FormUrlEncoded
  @POST("baby/change_relation")
  Observable<JsonDataResponse<JsonObject>> changeRelation(
      @Field("baby_id") long babyId,
      @Field("relation") String relation
  );

  /**
   * Pairs the advertising id header, as in signUp, with a token form field.
   */
  @FormUrlEncoded
  @POST("user/signup_with_google_token")
  Observable<JsonDataResponse<JsonObject>> signupWithGoogleToken(@Header("X-Ads-id") String googleAdId,
      @Field("token") String token);
}
