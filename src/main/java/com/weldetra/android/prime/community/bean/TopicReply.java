/*
 * Holds one reply in a community topic thread as Gson decodes it from JSON, with its author, like
 * state, raw HTML content, images, nested sub-replies and an optional ad holder. Two replies are
 * equal when their ids match, whatever their other fields hold. The like and dislike flags are
 * changed only through updateLikeData, which also adjusts the like count. Plain text is taken from
 * the HTML content, and both the relative-time label and the share intent are built from it and
 * the stored fields.
 */
package com.weldetra.android.prime.community.bean;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.weldetra.android.baby.R;
import com.weldetra.android.prime.ad.bean.AdPlacementHolder;
import com.weldetra.android.prime.data.UnStripable;
import com.weldetra.android.prime.utils.Identifiable;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jsoup.parser.Parser;

public class TopicReply extends UnStripable implements Identifiable {

  @SerializedName("id")
  private long id;
  @SerializedName("topic_id")
  private long topicId;
  @SerializedName("author")
  private Author author;
  @SerializedName("count_likes")
  private int nLikes;
  @SerializedName("liked")
  private boolean liked;
  @SerializedName("disliked")
  private boolean disliked;
  @SerializedName("time_created")
  private long timeCreated;
  /**
   * Stored in seconds, as is time_created; getTimeCreatedSecText multiplies by 1000 before
   * formatting.
   */
  @SerializedName("time_modified")
  private long timeModifiedSec;
  // raw html
  @SerializedName("content")
  private String content;
  @SerializedName("images")
  private String[] images;
  @SerializedName("count_replies")
  private int subReplyCnt;
  @SerializedName("replies")
  private ArrayList<TopicReply> subReplies;
  @SerializedName("topic")
  private Topic topic;
  @SerializedName("ad")
  private AdPlacementHolder adPlacementHolder;
  @SerializedName("low_rating")
  private boolean lowRating;

  public TopicReply() {
  }

  @Override public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof TopicReply)) {
      return false;
    }
    TopicReply that = (TopicReply) o;
    // Only the id is compared, so a reloaded copy of the same reply with new likes or content
    // still counts as equal.
    return id == that.id;
  }

  @Override public int hashCode() {
    // Hashes only the id, matching equals.
    return Arrays.hashCode(new Object[] { id });
  }

  public AdPlacementHolder getAdPlacementHolder() {
    return adPlacementHolder;
  }

  public Author getAuthor() {
    return author;
  }

  public String getContent() {
    return content;
  }

  public boolean getDisLiked() {
    return disliked;
  }

  @Override public long getId() {
    return id;
  }

  public String[] getImages() {
    return images;
  }

  public boolean getLiked() {
    return liked;
  }

  public int getLikesCnt() {
    return nLikes;
  }

  public boolean getLowRating() {
    return lowRating;
  }

  public String getPureText() {
    // Parses the raw HTML with jsoup and keeps only its text, so tags and entities do not reach
    // share text; null or empty content gives "" without parsing.
    return TextUtils.isEmpty(content) ? "" : Parser.parse(content, "").text();
  }

  public List<TopicReply> getSubReplies() {
    return subReplies;
  }

  public int getSubReplyCnt() {
    return subReplyCnt;
  }

  public long getTimeCreatedSec() {
    return timeCreated;
  }

  public String getTimeCreatedSecText() {
    // The seconds value is scaled to milliseconds and shown relative to now without the year, for
    // example a reply posted five minutes ago reads as a five-minute span.
    return DateUtils.getRelativeTimeSpanString(timeCreated * 1000L,
        System.currentTimeMillis(), 0, DateUtils.FORMAT_NO_YEAR).toString();
  }

  public long getTimeModifiedSec() {
    return timeModifiedSec;
  }

  public Topic getTopic() {
    return topic;
  }

  public long getTopicId() {
    return topicId;
  }

  public void setLikesCnt(int n) {
    nLikes = n;
  }

  public void setLowRating(boolean b) {
    lowRating = b;
  }

  /**
   * The count moves only when the liked flag flips: true to false takes one off, false to true
   * adds one, and an unchanged flag leaves it as it is, so repeated calls with the same value do
   * not drift; disliked is stored but never touches the count.
   */
  public void updateLikeData(boolean liked, boolean disliked) {
    if (this.liked && !liked) {
      nLikes--;
    } else if (!this.liked && liked) {
      nLikes++;
    }

    this.liked = liked;
    this.disliked = disliked;
  }


  public Intent createShareIntent(Context context) {
    Intent intent = new Intent();
    intent.setAction(Intent.ACTION_SEND);
    intent.setType("text/plain");
    // The share text is a string resource filled with the reply's plain text and a web link built
    // from its topic id.
    intent.putExtra(Intent.EXTRA_TEXT,
        context.getString(R.string.community_share_text, getPureText(),
            Topic.makeWebUrlFromTopicId(getTopicId(), true)));
    return intent;
  }
}
