/*
 * Declares the community server's HTTP endpoints as a Retrofit interface. Each method maps to one
 * path relative to the client's base URL, and its @Path, @Query, @Field or @PartMap arguments fill
 * in the request. Methods that return Observable run when subscribed, through an RxJava call
 * adapter. Methods that return Call run on execute or enqueue. The paged list methods take an
 * offset, which the ItemLoader classes pass straight from their loadPage argument.
 * GroupServiceProxy implements this same interface by forwarding to another instance of it.
 */
package com.weldetra.android.prime.community.rest;

import com.weldetra.android.prime.community.bean.Author;
import com.weldetra.android.prime.healthlib.ArticleResponse;
import com.weldetra.android.trion.rest.JsonDataResponse;
import com.weldetra.android.trion.rest.JsonResponse;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/** The community (forum) server: groups, topics, replies, people and sticker packs. */
public interface GroupService {

  // ---- groups ----

  /** The viewer's groups, the other groups and their categories. */
  @GET("forum/groups")
  Observable<MyGroupsResponse> list();

  /**
   * Uses the same GET path and answer type as list; the two differ only in name.
   */
  @GET("forum/groups")
  Observable<MyGroupsResponse> allGroups();

  /**
   * Answers a DiscoverCategories, the type whose category index lookup yields -1 like
   * CommunityConstants.INVALID_GROUP_TYPE.
   */
  @GET("forum/groups/discover")
  Observable<DiscoverCategories> getDiscoverGroups();

  /**
   * Unlike getExploredGroups, this call is not paged and takes no arguments.
   */
  @GET("forum/groups/explore")
  Observable<ExploredCategories> getExploredCategories();

  @FormUrlEncoded
  @POST("forum/group")
  Observable<GroupResponse> createGroup(@Field("name") String name, @Field("desc") String desc,
      @Field("category_id") long categoryId);

  /**
   * Answers whether group creation is allowed, together with the categories a new group may use.
   */
  @GET("forum/groups/prerequisite")
  Observable<GroupCreationPrerequisite> prerequisiteGroupCreation();

  @GET("forum/group/{id}")
  Observable<GroupResponse> getGroup(@Path("id") long groupId);

  /**
   * A POST with no body. It answers a MyGroupsResponse, the same type that list returns.
   */
  @POST("forum/group/{id}/subscribe")
  Observable<MyGroupsResponse> subscribe(@Path("id") long groupId);

  @POST("forum/group/{id}/unsubscribe")
  Observable<MyGroupsResponse> unsubscribe(@Path("id") long groupId);

  /**
   * Not paged: unlike most list endpoints here, it takes no offset.
   */
  @GET("forum/user/{id}/groups")
  Observable<GroupsResponse> getSubscribedGroups(@Path("id") long userId);

  /**
   * Retrofit URL-encodes the keyword into the query string. The offset pages the results as in the
   * loaders.
   */
  @GET("forum/search/groups")
  Observable<GroupsResponse> searchGroupsWithKeyword(@Query("keyword") String keyword,
      @Query("offset") long offset);

  // ---- topics ----

  @Multipart
  @POST("forum/group/{id}/topic")
  Call<TopicResponse> addTopic(@Path("id") long groupId, @PartMap Map<String, RequestBody> parts);

  /**
   * Multipart like addTopic: each map key becomes a part name and each RequestBody becomes that
   * part's content.
   */
  @Multipart
  @POST("forum/topic/{id}")
  Call<TopicResponse> updateTopic(@Path("id") long topicId, @PartMap Map<String, RequestBody> parts);

  /**
   * Fetches one topic by id as an Observable, unlike addTopic and updateTopic, which return a
   * Call.
   */
  @GET("forum/topic/{id}")
  Observable<TopicResponse> getTopic(@Path("id") long topicId);

  @DELETE("forum/topic/{topicId}")
  Observable<JsonResponse> deleteTopic(@Path("topicId") long topicId);

  /** wasLiked is the viewer's new vote: 1 likes the topic, 0 takes the like back. */
  @FormUrlEncoded
  @POST("forum/topic/{topicId}/like")
  Observable<JsonResponse> likeTopic(@Path("topicId") long topicId, @Field("was_liked") int wasLiked);

  /** wasDisliked is the viewer's new vote: 1 dislikes the topic, 0 takes the dislike back. */
  @FormUrlEncoded
  @POST("forum/topic/{topicId}/dislike")
  Observable<JsonResponse> dislikeTopic(@Path("topicId") long topicId,
      @Field("was_disliked") int wasDisliked);

  /**
   * bookmarked goes out as an int form field, not a boolean.
   */
  @FormUrlEncoded
  @POST("forum/topic/{topicId}/bookmark")
  Observable<JsonResponse> bookmark(@Path("topicId") long topicId, @Field("bookmarked") int bookmarked);

  @FormUrlEncoded
  @POST("forum/topic/{topicId}/flag")
  Observable<JsonResponse> flagTopic(@Path("topicId") long topicId, @Field("reason") String reason,
      @Field("comment") String comment);

  /**
   * Returns a Call, so the vote is sent only when the caller executes or enqueues it.
   */
  @FormUrlEncoded
  @POST("forum/topic/{topicId}/vote")
  Call<JsonResponse> votePoll(@Path("topicId") long topicId, @Field("option_id") long optionId);

  /**
   * Topic search, paged by offset in the same way as searchGroupsWithKeyword.
   */
  @GET("forum/search/topics")
  Observable<TopicsResponse> searchTopicsWithKeyword(@Query("keyword") String keyword,
      @Query("offset") long offset);

  // ---- replies ----

  @GET("forum/topic/{id}/replies")
  Call<RepliesResponse> getTopicReplies(@Path("id") long topicId, @Query("offset") long offset,
      @Query("sort") int sortType);

  /**
   * Uses the same path as addSubReply. This method posts multipart parts, while addSubReply posts
   * a form with reply_to and content.
   */
  @Multipart
  @POST("forum/topic/{id}/reply")
  Call<JsonResponse> addReply(@Path("id") long topicId, @PartMap Map<String, RequestBody> parts);

  /**
   * The reply being answered is named by the reply_to field, not by the path, which holds the
   * topic id.
   */
  @FormUrlEncoded
  @POST("forum/topic/{id}/reply")
  Call<JsonResponse> addSubReply(@Path("id") long topicId, @Field("reply_to") long replyId,
      @Field("content") String content);

  /**
   * The path segment is reply, not topic, so only the reply id is needed.
   */
  @DELETE("forum/reply/{id}")
  Observable<JsonResponse> deleteReply(@Path("id") long replyId);

  /**
   * Sub-replies are paged by offset like top-level replies, but they take no sort value.
   */
  @GET("forum/reply/{id}/replies")
  Call<RepliesResponse> getSubReplies(@Path("id") long replyId, @Query("offset") long offset);

  /**
   * The reply id goes in the path. replier_id, source and topic_id go in the query string, in that
   * order of parameters.
   */
  @GET("forum/reply/{id}/linking")
  Call<LinkingReplyResponse> getLinkingReply(@Path("id") long replyId,
      @Query("replier_id") long replierId, @Query("source") String source,
      @Query("topic_id") long topicId);

  /** wasDisliked is the viewer's new vote: 1 likes the reply, 0 takes the like back. */
  @FormUrlEncoded
  @POST("forum/topic/{id}/reply/{replyId}/like")
  Observable<JsonResponse> likeReply(@Path("id") long topicId, @Path("replyId") long replyId,
      @Field("was_disliked") int wasDisliked);

  /** wasLiked is the viewer's new vote: 1 dislikes the reply, 0 takes the dislike back. */
  @FormUrlEncoded
  @POST("forum/topic/{id}/reply/{replyId}/dislike")
  Observable<JsonResponse> dislikeReply(@Path("id") long topicId, @Path("replyId") long replyId,
      @Field("was_liked") int wasLiked);

  /**
   * Both ids go in the path; flag_type and reason go in the form body.
   */
  @FormUrlEncoded
  @POST("forum/topic/{id}/reply/{replyId}/flag")
  Observable<JsonResponse> flagReply(@Path("id") long topicId, @Path("replyId") long replyId,
      @Field("flag_type") String flagType, @Field("reason") String reason);

  // ---- people ----

  @GET("forum/user/{id}")
  Observable<JsonDataResponse<Author>> getUser(@Path("id") long userId);

  /**
   * The Boolean comes wrapped in a JsonDataResponse, as it does for getBlockingStatus.
   */
  @GET("forum/user/{id}/is_premium")
  Observable<JsonDataResponse<Boolean>> isPremium(@Path("id") long userId);

  /**
   * Asks about one user by id and answers a wrapped Boolean.
   */
  @GET("forum/user/{id}/blocking")
  Observable<JsonDataResponse<Boolean>> getBlockingStatus(@Path("id") long userId);

  /** Saves the viewer's own profile; answers the updated profile. */
  @FormUrlEncoded
  @POST("forum/user/basic_info")
  Observable<JsonDataResponse<Author>> updateBasicInfo(@Field("first_name") String firstName,
      @Field("brief1") String title, @Field("location") String location, @Field("bio") String bio,
      @Field("signature_on") int signatureOn, @Field("chat_off") int chatOff,
      @Field("hide_posts") int hidePosts);

  /**
   * A POST with no body or form fields: the user id in the path is the whole request.
   */
  @POST("forum/user/{id}/follow")
  Observable<JsonResponse> followUser(@Path("id") long userId);

  @POST("forum/user/{id}/unfollow")
  Observable<JsonResponse> unfollowUser(@Path("id") long userId);

  @FormUrlEncoded
  @POST("forum/user/{id}/block")
  Observable<JsonResponse> blockUser(@Path("id") long userId, @Field("reason") String reason);

  @FormUrlEncoded
  @POST("forum/user/{id}/unblock")
  Observable<JsonResponse> unblockUser(@Path("id") long userId, @Field("reason") String reason);

  /**
   * Like block, it carries the reason as a form field.
   */
  @FormUrlEncoded
  @POST("forum/user/{id}/report")
  Observable<JsonResponse> reportUser(@Path("id") long userId, @Field("reason") String reason);

  /**
   * Not paged; getPremiumProfileLatestPosts below is the one that takes an offset.
   */
  @GET("forum/user/{id}/top_posts")
  Observable<FeedsResponse> getPremiumProfileTopPosts(@Path("id") long userId);

  /**
   * Answers the same FeedsResponse type as the top posts, but paged by offset.
   */
  @GET("forum/user/{id}/posts")
  Observable<FeedsResponse> getPremiumProfileLatestPosts(@Path("id") long userId,
      @Query("offset") long offset);

  /**
   * Answers a StickersResponse for one user id and takes no offset.
   */
  @GET("forum/user/{id}/stickers")
  Observable<StickersResponse> getMostUsedStickers(@Path("id") long userId);

  // ---- paged lists (the screens' ItemLoaders) ----

  @GET("forum/search/replies")
  Observable<RepliesResponse> searchCommentsWithKeyword(@Query("keyword") String keyword,
      @Query("offset") long offset);

  /**
   * Takes no user id. BlockedUserLoader pages through this endpoint.
   */
  @GET("forum/blocked_users")
  Observable<UsersResponse> getBlockedUsers(@Query("offset") long offset);

  /**
   * Takes no user id. BookmarkedTopicLoader pages through this endpoint.
   */
  @GET("forum/bookmarked_topics")
  Observable<TopicsResponse> getBookmarkedTopics(@Query("offset") long offset);

  /**
   * CategoryGroupLoader supplies the category id and offset.
   */
  @GET("forum/category/{id}/groups")
  Observable<GroupsResponse> getCategoryGroups(@Path("id") long categoryId,
      @Query("offset") long offset);

  /**
   * CreatedTopicsLoader supplies the user id and offset.
   */
  @GET("forum/user/{id}/topics")
  Observable<TopicsResponse> getCreatedTopics(@Path("id") long userId, @Query("offset") long offset);

  /** sortField 0 lists the most followed groups first, 1 the newest. */
  @GET("forum/category/{id}/explore")
  Observable<GroupsResponse> getExploredGroups(@Path("id") long categoryId,
      @Query("sort") int sortField, @Query("offset") long offset);

  /**
   * FollowerLoader uses this path; FollowingLoader uses the followings path below.
   */
  @GET("forum/user/{id}/followers")
  Observable<UsersResponse> getFollowers(@Path("id") long userId, @Query("offset") long offset);

  /**
   * Paged by FollowingLoader, with the same argument shape as getFollowers.
   */
  @GET("forum/user/{id}/followings")
  Observable<UsersResponse> getFollowings(@Path("id") long userId, @Query("offset") long offset);

  /**
   * GroupTopicsLoader supplies the group id and offset.
   */
  @GET("forum/group/{id}/topics")
  Observable<TopicsResponse> getGroupTopics(@Path("id") long groupId, @Query("offset") long offset);

  /**
   * groupType goes out as the type query value. RecommendedGroupLoader supplies it, and
   * CommunityConstants defines -1 as not a group type.
   */
  @GET("forum/groups/recommended")
  Observable<GroupsResponse> getRecommendedGroups(@Query("type") int groupType,
      @Query("offset") long offset);

  // ---- stickers and articles ----

  @GET("forum/stickers/packs")
  Call<PackListResponse> getPackInfo(@Query("api_id") String apiId);

  /**
   * Answers an ArticleResponse from the healthlib package rather than a community type.
   */
  @GET("forum/article/{id}")
  Observable<ArticleResponse> getGlowArticle(@Path("id") long articleId);
}
