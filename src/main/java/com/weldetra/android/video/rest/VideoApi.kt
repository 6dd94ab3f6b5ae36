/*
 * Declares Retrofit endpoints for liking, flagging, deleting and following forum topics and users.
 * It also covers listing videos, channels, groups, contests and hot tags, creating video topics,
 * recording views, getting upload paths and paging DailyMotion playlists. Each method returns an
 * RxJava Observable, so no request is made until it is subscribed. Paths are relative to the base
 * URL of the Retrofit instance that creates this interface.
 */
package com.weldetra.android.video.rest

import com.weldetra.android.trion.rest.JsonDataResponse
import com.weldetra.android.trion.rest.JsonResponse
import com.weldetra.android.video.dailymotion.DailyMotionVideoResponse
import com.google.gson.JsonObject
import java.util.ArrayList
import java.util.List
import java.util.Map
import okhttp3.MultipartBody
import org.json.JSONObject
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

interface VideoApi {

    /**
     * Sends liked as a form field, with {topicId} filled from the argument.
     */
    @POST("forum/topic/{topicId}/like")
    @FormUrlEncoded
    fun setLiked(@Path("topicId") topicId: Long, @Field("liked") liked: Int): Observable<JsonDataResponse<JsonObject>>

    @POST("forum/topic/{topicId}/flag")
    @FormUrlEncoded
    fun report(@Path("topicId") topicId: Long, @Field("reason") reason: String): Observable<JsonDataResponse<JsonObject>>

    @DELETE("forum/topic/{topicId}")
    fun delete(@Path("topicId") topicId: Long): Observable<JsonDataResponse<JsonObject>>

    @POST("forum/user/{targetUserId}/follow")
    fun follow(@Path("targetUserId") targetUserId: Long): Observable<JsonDataResponse<JsonObject>>

    @POST("forum/user/{targetUserId}/unfollow")
    fun unfollow(@Path("targetUserId") targetUserId: Long): Observable<JsonDataResponse<JsonObject>>

    /**
     * Retrofit drops a null tag or topicId from the query string, so either filter can be left
     * out.
     */
    @GET("forum/videos")
    fun loadVideos(@Query("tag") tag: String?, @Query("topic_id") topicId: Long?):
            Observable<JsonDataResponse<ArrayList<VideoTopic>>>

    /**
     * Overload on the same path that adds a tags filter and decodes the body as VideosResultV2
     * instead of a list.
     */
    @GET("forum/videos")
    fun loadVideos(@Query("tag") tag: String?, @Query("tags") tags: String?, @Query("topic_id") topicId: Long?):
            Observable<JsonDataResponse<VideosResultV2>>

    /**
     * videoIds goes out as one string; the reply maps each id to its VideoTopic.
     */
    @GET("forum/videos/ids")
    fun loadVideoByIds(@Query("video_ids") videoIds: String):
            Observable<JsonDataResponse<Map<Long, VideoTopic>>>

    @GET("forum/video/channels")
    fun getVideoChannels():
            Observable<JsonDataResponse<ChannelSectionResponse>>

    @GET("forum/video/groups")
    fun getVideoGroups():
            Observable<JsonDataResponse<List<GroupSection>>>

    @GET("forum/video/contests/v2")
    fun getVideoContests():
            Observable<JsonDataResponse<ContestResult>>

    @GET("forum/video/hot_tags")
    fun getHotTopics(): Observable<JsonDataResponse<List<HotTopic>>>

    /**
     * Sends each argument as its own multipart part; a null image part is skipped.
     */
    @Multipart
    @POST("forum/video/topic")
    fun createVideoTopic(
            @Part image: MultipartBody.Part?,
            @Part("title") title: String,
            @Part("group_id") groupId: String,
            @Part("warning") warning: Int,
            @Part("anonymous") anonymous: Int,
            @Part("video_url") videoUrl: String,
            @Part("tags") tags: String,
            @Part("video_length") videoLength: Long,
    ): Observable<JsonResponse>

    @POST("forum/video/view")
    @FormUrlEncoded
    fun userViewVideo(@Field("topic_id") topicId: Long,
                      @Field("view_rate") viewRate: Int): Observable<JsonDataResponse<JSONObject>>

    /**
     * Requests an upload destination for the given content type.
     */
    @FormUrlEncoded
    @POST("forum/video/upload_url")
    fun getUploadUrl(@Field("content_type") contentType: String): Observable<JsonDataResponse<UploadPath>>


    /**
     * Fetches one page of a DailyMotion playlist. hasNext and hasPrev in the response show whether
     * more pages exist, and a null anchorVideoId is left out of the query.
     */
    @GET("forum/dailymotion/videos")
    fun getVlogsByPage(
        @Query("playlist_id") playListId: String,
        @Query("page") page: Int,
        @Query("anchor_video_id") anchorVideoId: String?,
        @Query("owner_id") ownerId: String
    ): Observable<JsonDataResponse<DailyMotionVideoResponse>>
}
