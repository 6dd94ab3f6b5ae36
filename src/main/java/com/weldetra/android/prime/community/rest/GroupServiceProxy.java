/*
 * Wraps one GroupService and forwards each call to it with the same arguments in the same order.
 * It returns the wrapped service's Observable or Call unchanged and adds no retry, mapping or
 * threading. The proxy makes no request itself: a Retrofit Observable runs when subscribed, and a
 * Call runs when executed or enqueued. The two static cache methods have empty bodies and touch no
 * state, so they may be called at any time.
 */
package com.weldetra.android.prime.community.rest;

import com.weldetra.android.prime.community.bean.Author;
import com.weldetra.android.prime.healthlib.ArticleResponse;
import com.weldetra.android.trion.rest.JsonDataResponse;
import com.weldetra.android.trion.rest.JsonResponse;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Call;
import rx.Observable;

/**
 * The GroupService the community screens are given: it hands every call to the Retrofit service.
 * It keeps no answers, so the screens' calls to drop its cache find nothing to drop.
 */
public class GroupServiceProxy implements GroupService {
  /**
   * The wrapped service, set once in the constructor. It is public, so callers can also reach that
   * instance directly.
   */
  public final GroupService service;

  /**
   * The argument is not null-checked. A null service fails only when the first forwarded call
   * dereferences it.
   */
  public GroupServiceProxy(GroupService service) {
    this.service = service;
  }

  /**
   * Static, so it is called without a proxy instance; its body does nothing.
   */
  public static void invalidateCache() {
  }

  public static void clearCache() {
  }

  /**
   * Forwards to list; allGroups below forwards to the method of the same name, and both hit the
   * same path.
   */
  @Override public Observable<MyGroupsResponse> list() {
    return service.list();
  }

  @Override public Observable<MyGroupsResponse> allGroups() {
    return service.allGroups();
  }

  @Override public Observable<DiscoverCategories> getDiscoverGroups() {
    return service.getDiscoverGroups();
  }

  @Override public Observable<ExploredCategories> getExploredCategories() {
    return service.getExploredCategories();
  }

  /**
   * Arguments reach the name, desc and category_id form fields in this order. Swapping name and
   * desc would compile, since both are Strings.
   */
  @Override public Observable<GroupResponse> createGroup(String name, String desc, long categoryId) {
    return service.createGroup(name, desc, categoryId);
  }

  @Override public Observable<GroupCreationPrerequisite> prerequisiteGroupCreation() {
    return service.prerequisiteGroupCreation();
  }

  @Override public Observable<GroupResponse> getGroup(long groupId) {
    return service.getGroup(groupId);
  }

  /**
   * Subscribe and unsubscribe both answer a MyGroupsResponse, passed on as the service returns it.
   */
  @Override public Observable<MyGroupsResponse> subscribe(long groupId) {
    return service.subscribe(groupId);
  }

  @Override public Observable<MyGroupsResponse> unsubscribe(long groupId) {
    return service.unsubscribe(groupId);
  }

  @Override public Observable<GroupsResponse> getSubscribedGroups(long userId) {
    return service.getSubscribedGroups(userId);
  }

  @Override public Observable<GroupsResponse> searchGroupsWithKeyword(String keyword, long offset) {
    return service.searchGroupsWithKeyword(keyword, offset);
  }

  /**
   * The parts map is handed on as is, and the wrapped service turns its entries into multipart
   * parts.
   */
  @Override public Call<TopicResponse> addTopic(long groupId, Map<String, RequestBody> parts) {
    return service.addTopic(groupId, parts);
  }

  @Override public Call<TopicResponse> updateTopic(long topicId, Map<String, RequestBody> parts) {
    return service.updateTopic(topicId, parts);
  }

  @Override public Observable<TopicResponse> getTopic(long topicId) {
    return service.getTopic(topicId);
  }

  @Override public Observable<JsonResponse> deleteTopic(long topicId) {
    return service.deleteTopic(topicId);
  }

  /**
   * wasLiked is passed on without being checked or flipped, so 1 and 0 keep the meaning
   * GroupService gives them.
   */
  @Override public Observable<JsonResponse> likeTopic(long topicId, int wasLiked) {
    return service.likeTopic(topicId, wasLiked);
  }

  /**
   * wasDisliked is passed on without change, in the same way as the like call.
   */
  @Override public Observable<JsonResponse> dislikeTopic(long topicId, int wasDisliked) {
    return service.dislikeTopic(topicId, wasDisliked);
  }

  /**
   * The int is forwarded as given; the proxy does not turn it into a boolean.
   */
  @Override public Observable<JsonResponse> bookmark(long topicId, int bookmarked) {
    return service.bookmark(topicId, bookmarked);
  }

  /**
   * reason and comment are both Strings, so only their position keeps them apart.
   */
  @Override public Observable<JsonResponse> flagTopic(long topicId, String reason, String comment) {
    return service.flagTopic(topicId, reason, comment);
  }

  /**
   * Returns a Call, so nothing is sent until it is executed or enqueued. A Retrofit Call can run
   * only once.
   */
  @Override public Call<JsonResponse> votePoll(long topicId, long optionId) {
    return service.votePoll(topicId, optionId);
  }

  @Override public Observable<TopicsResponse> searchTopicsWithKeyword(String keyword, long offset) {
    return service.searchTopicsWithKeyword(keyword, offset);
  }

  /**
   * offset comes before sortType, matching the service's offset and sort query values.
   */
  @Override public Call<RepliesResponse> getTopicReplies(long topicId, long offset, int sortType) {
    return service.getTopicReplies(topicId, offset, sortType);
  }

  @Override public Call<JsonResponse> addReply(long topicId, Map<String, RequestBody> parts) {
    return service.addReply(topicId, parts);
  }

  /**
   * replyId becomes the reply_to form field, and content becomes the content field.
   */
  @Override public Call<JsonResponse> addSubReply(long topicId, long replyId, String content) {
    return service.addSubReply(topicId, replyId, content);
  }

  @Override public Call<RepliesResponse> getSubReplies(long replyId, long offset) {
    return service.getSubReplies(replyId, offset);
  }

  /**
   * The four values keep the service's order: the reply id goes to the path, then replier_id,
   * source and topic_id go to the query string.
   */
  @Override public Call<LinkingReplyResponse> getLinkingReply(long replyId, long replierId, String source, long topicId) {
    return service.getLinkingReply(replyId, replierId, source, topicId);
  }

  /**
   * The third argument is forwarded under the name the service gives it, with its value unchanged.
   */
  @Override public Observable<JsonResponse> likeReply(long topicId, long replyId, int wasDisliked) {
    return service.likeReply(topicId, replyId, wasDisliked);
  }

  /**
   * The third argument goes on unchanged, in the same way as likeReply.
   */
  @Override public Observable<JsonResponse> dislikeReply(long topicId, long replyId, int wasLiked) {
    return service.dislikeReply(topicId, replyId, wasLiked);
  }

  /**
   * flagType comes before reason, and both are Strings, so their order is held only by position.
   */
  @Override public Observable<JsonResponse> flagReply(long topicId, long replyId, String flagType, String reason) {
    return service.flagReply(topicId, replyId, flagType, reason);
  }

  @Override public Observable<JsonDataResponse<Author>> getUser(long userId) {
    return service.getUser(userId);
  }

  @Override public Observable<JsonDataResponse<Boolean>> isPremium(long userId) {
    return service.isPremium(userId);
  }

  @Override public Observable<JsonDataResponse<Boolean>> getBlockingStatus(long userId) {
    return service.getBlockingStatus(userId);
  }

  /**
   * The reason is passed through as given, for block, unblock and report alike.
   */
  @Override public Observable<JsonResponse> blockUser(long userId, String reason) {
    return service.blockUser(userId, reason);
  }

  @Override public Observable<JsonResponse> unblockUser(long userId, String reason) {
    return service.unblockUser(userId, reason);
  }

  @Override public Observable<JsonResponse> reportUser(long userId, String reason) {
    return service.reportUser(userId, reason);
  }

  @Override public Observable<FeedsResponse> getPremiumProfileTopPosts(long userId) {
    return service.getPremiumProfileTopPosts(userId);
  }

  /**
   * Forwards the offset that pages the latest posts; getPremiumProfileTopPosts above takes none.
   */
  @Override public Observable<FeedsResponse> getPremiumProfileLatestPosts(long userId, long offset) {
    return service.getPremiumProfileLatestPosts(userId, offset);
  }

  @Override public Observable<StickersResponse> getMostUsedStickers(long userId) {
    return service.getMostUsedStickers(userId);
  }

  /**
   * Returns the service's Call for the sticker packs, so the request waits for execute or enqueue.
   */
  @Override public Call<PackListResponse> getPackInfo(String apiId) {
    return service.getPackInfo(apiId);
  }

  @Override public Observable<ArticleResponse> getGlowArticle(long articleId) {
    return service.getGlowArticle(articleId);
  }

  /**
   * When SearchCommentsLoader is given this proxy, a null or empty keyword never reaches this
   * method.
   */
  @Override public Observable<RepliesResponse> searchCommentsWithKeyword(String keyword, long offset) {
    return service.searchCommentsWithKeyword(keyword, offset);
  }

  /**
   * The page source for BlockedUserLoader, forwarded with the offset alone.
   */
  @Override public Observable<UsersResponse> getBlockedUsers(long offset) {
    return service.getBlockedUsers(offset);
  }

  @Override public Observable<TopicsResponse> getBookmarkedTopics(long offset) {
    return service.getBookmarkedTopics(offset);
  }

  /**
   * categoryId comes before offset, matching CategoryGroupLoader's call.
   */
  @Override public Observable<GroupsResponse> getCategoryGroups(long categoryId, long offset) {
    return service.getCategoryGroups(categoryId, offset);
  }

  @Override public Observable<TopicsResponse> getCreatedTopics(long userId, long offset) {
    return service.getCreatedTopics(userId, offset);
  }

  /**
   * Three values in the service's order: the category id to the path, then the sort and offset
   * queries.
   */
  @Override public Observable<GroupsResponse> getExploredGroups(long categoryId, int sortField, long offset) {
    return service.getExploredGroups(categoryId, sortField, offset);
  }

  @Override public Observable<UsersResponse> getFollowers(long userId, long offset) {
    return service.getFollowers(userId, offset);
  }

  @Override public Observable<UsersResponse> getFollowings(long userId, long offset) {
    return service.getFollowings(userId, offset);
  }

  @Override public Observable<TopicsResponse> getGroupTopics(long groupId, long offset) {
    return service.getGroupTopics(groupId, offset);
  }

  /**
   * groupType is forwarded with no range check, so -1 reaches the service as is.
   */
  @Override public Observable<GroupsResponse> getRecommendedGroups(int groupType, long offset) {
    return service.getRecommendedGroups(groupType, offset);
  }

  /**
   * Follow and unfollow forward only the user id; no form body is involved.
   */
  @Override public Observable<JsonResponse> followUser(long userId) {
    return service.followUser(userId);
  }

  @Override public Observable<JsonResponse> unfollowUser(long userId) {
    return service.unfollowUser(userId);
  }

  /**
   * Seven values are passed in the order the service expects. The three ints are the signature,
   * chat and hide-posts flags, and adjacent Strings could be swapped without a compile error.
   */
  @Override public Observable<JsonDataResponse<Author>> updateBasicInfo(String firstName,
      String title, String location, String bio, int signatureOn, int chatOff, int hidePosts) {
    return service.updateBasicInfo(firstName, title, location, bio, signatureOn, chatOff, hidePosts);
  }

  /**
   * Deletes by reply id alone, with no topic id, matching the forum/reply/{id} path.
   */
  @Override public Observable<JsonResponse> deleteReply(long replyId) {
    return service.deleteReply(replyId);
  }
}
