package com.weldetra.android.prime.community.bean;

import com.weldetra.android.prime.data.UnStripable;
import com.weldetra.android.prime.utils.Identifiable;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

/**
 * A community topic as the forum server sends it, filled from JSON by Gson. type is "poll", "url"
 * or "photo" for those kinds of topic and empty for a plain one; times are in seconds.
 */
public class Topic extends UnStripable implements Identifiable {
  private static final String WEB_BASE = "https://appsite.example/community/topic/";

  @SerializedName("id")
  private long id;
  @SerializedName("group_id")
  private long groupId;
  @SerializedName("category_id")
  private String cateId;
  @SerializedName("group")
  private Group group;
  @SerializedName("author")
  private Author author;
  @SerializedName("replier")
  private Author replier;
  @SerializedName("title")
  private String title;
  // raw html
  @SerializedName("content")
  private String content;
  @SerializedName("type")
  private String type;
  @SerializedName("photo_tmi")
  private boolean photoTmi;
  @SerializedName("anonymous")
  private int anonymous;
  @SerializedName("thumbnail")
  private String thumbnail;
  @SerializedName("url_path")
  private String urlPath;
  @SerializedName("url_title")
  private String urlTitle;
  @SerializedName("url_abstract")
  private String urlAbstract;
  @SerializedName("poll_options")
  private PollOption[] pollOptions;
  @SerializedName("voted")
  private boolean voted;
  @SerializedName("count_replies")
  private int replyCnt;
  @SerializedName("count_views")
  private int views;
  @SerializedName("count_likes")
  private int likeCnt;
  @SerializedName("liked")
  private boolean liked;
  @SerializedName("disliked")
  private boolean disliked;
  @SerializedName("bookmarked")
  private boolean bookmarked;
  @SerializedName("pinned")
  private boolean pinned;
  @SerializedName("no_comment")
  private boolean noComment;
  @SerializedName("low_rating")
  private boolean lowRating;
  @SerializedName("has_access")
  private Boolean accessPermission;
  @SerializedName("time_created")
  private long timeCreated;
  @SerializedName("last_reply_time")
  private long lastReplyTime;

  public Topic() {
  }

  /**
   * The web page of a topic. Both callers ask for the page to share; the address is the same
   * either way.
   */
  public static String makeWebUrlFromTopicId(long topicId, boolean forShare) {
    return WEB_BASE + topicId;
  }

  public String getWebUrl(boolean forShare) {
    return makeWebUrlFromTopicId(id, forShare);
  }

  /** Equality uses only the server id, like TopicReply. */
  @Override public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof Topic)) {
      return false;
    }
    return id == ((Topic) o).id;
  }

  @Override public int hashCode() {
    return Arrays.hashCode(new Object[] { id });
  }

  @Override public long getId() {
    return id;
  }

  public long getGroupId() {
    return groupId;
  }

  public String getCateId() {
    return cateId;
  }

  public Group getGroup() {
    return group;
  }

  public Author getAuthor() {
    return author;
  }

  public Author getReplier() {
    return replier;
  }

  public String getTitle() {
    return title;
  }

  public String getContent() {
    return content;
  }

  public boolean isPoll() {
    return "poll".equals(type);
  }

  public boolean isUrl() {
    return "url".equals(type);
  }

  public boolean isPhotoTopic() {
    return "photo".equals(type);
  }

  public boolean isPhotoTmi() {
    return photoTmi;
  }

  public boolean isAnonymous() {
    return anonymous == 1;
  }

  public String getThumbnail() {
    return thumbnail;
  }

  public String getUrlPath() {
    return urlPath;
  }

  public String getUrlTitle() {
    return urlTitle;
  }

  public String getUrlAbstract() {
    return urlAbstract;
  }

  public PollOption[] getPollOptions() {
    return pollOptions;
  }

  /** The texts of the poll's options, in order; empty for a topic without a poll. */
  public String[] getOptionsTexts() {
    if (pollOptions == null) {
      return new String[0];
    }
    String[] texts = new String[pollOptions.length];
    for (int i = 0; i < texts.length; i++) {
      texts[i] = pollOptions[i].text;
    }
    return texts;
  }

  public int getTotalVoteCount() {
    int total = 0;
    if (pollOptions != null) {
      for (PollOption option : pollOptions) {
        total += option.votes;
      }
    }
    return total;
  }

  public boolean isVoted() {
    return voted;
  }

  /** Records the viewer's vote for the option locally; a second vote changes nothing. */
  public void vote(PollOption option) {
    if (voted) {
      return;
    }
    voted = true;
    option.voted = true;
    option.votes++;
  }

  public int getReplyCnt() {
    return replyCnt;
  }

  public void increaseReplyCnt() {
    replyCnt++;
  }

  public int getViews() {
    return views;
  }

  public int getLikeCnt() {
    return likeCnt;
  }

  public boolean getLiked() {
    return liked;
  }

  public boolean getDisLiked() {
    return disliked;
  }

  /**
   * The count changes only when the liked flag flips, as for TopicReply; the disliked flag is
   * stored but never affects the count.
   */
  public void updateLikeData(boolean liked, boolean disliked) {
    if (this.liked && !liked) {
      likeCnt--;
    } else if (!this.liked && liked) {
      likeCnt++;
    }
    this.liked = liked;
    this.disliked = disliked;
  }

  public boolean isBookmarked() {
    return bookmarked;
  }

  public void toggleBookmarked() {
    bookmarked = !bookmarked;
  }

  public boolean isPinned() {
    return pinned;
  }

  public boolean isNoComment() {
    return noComment;
  }

  public boolean getLowRating() {
    return lowRating;
  }

  public void setLowRating(boolean b) {
    lowRating = b;
  }

  /** A topic the server says nothing about is open to all; locked ones come with has_access 0. */
  public boolean hasAccessPermission() {
    return accessPermission == null || accessPermission;
  }

  public long getTimeCreated() {
    return timeCreated;
  }

  public long getLastReplyTimeSec() {
    return lastReplyTime;
  }
}
