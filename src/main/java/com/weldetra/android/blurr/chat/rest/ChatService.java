/*
 * Declares the chat endpoints for Retrofit; each returns an RxJava Observable of the parsed
 * response. The form-encoded POSTs send their arguments as form fields under the names given, and
 * the GETs take a query parameter or none. Retrofit builds the requests from these annotations, so
 * renaming a path, field or query here changes the request that is sent.
 */
package com.weldetra.android.blurr.chat.rest;

import com.weldetra.android.trion.rest.JsonResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/** The forum host's chat endpoints. */
public interface ChatService {
  /**
   * Sends the nonce as the field nonce. The identity token comes back in
   * LayerTokenResponse.identityToken.
   */
  @FormUrlEncoded
  @POST("chat/exchange_token")
  Observable<LayerTokenResponse> exchangeLayerToken(@Field("nonce") String layerNonce);

  /**
   * Conversations and contacts both parse into ConversationsResponse. Each answer therefore brings
   * the current user's token, the participants and the requests.
   */
  @GET("chat/conversations")
  Observable<ConversationsResponse> getConversations();

  @GET("chat/contacts")
  Observable<ConversationsResponse> getContacts();

  /**
   * src is sent as an integer code for where the request was made. Its values come from the
   * callers.
   */
  @FormUrlEncoded
  @POST("chat/request/create")
  Observable<JsonResponse> createRequest(@Field("tgt_user_id") long targetUserId, @Field("src") int source);

  @FormUrlEncoded
  @POST("chat/request/confirm")
  Observable<JsonResponse> confirmRequest(@Field("request_id") long requestId);

  @FormUrlEncoded
  @POST("chat/request/ignore")
  Observable<JsonResponse> ignoreRequest(@Field("request_id") long requestId);

  /**
   * Availability is also answered with a ConversationsResponse, not a plain JsonResponse.
   */
  @FormUrlEncoded
  @POST("chat/availability")
  Observable<ConversationsResponse> checkChatAvailability(@Field("counterpart_id") long counterpartId);

  @FormUrlEncoded
  @POST("chat/contact/remove")
  Observable<JsonResponse> removeContact(@Field("contact_uid") long contactUid);

  @FormUrlEncoded
  @POST("chat/contact/add")
  Observable<JsonResponse> addContact(@Field("contact_uid") long contactUid);

  @FormUrlEncoded
  @POST("chat/report")
  Observable<JsonResponse> reportChatUser(@Field("reported_uid") long reportedUid, @Field("reason") String report);

  /** The URL an image message's S3 path can be loaded from. */
  @GET("chat/image_url")
  Observable<String> getImageUrl(@Query("path") String s3Path);
}
