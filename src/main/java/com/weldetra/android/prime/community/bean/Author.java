/*
 * Plain data holder for a forum member. Gson fills the private fields from the JSON keys named in
 * the annotations, and the getters return them, with defaults applied for a missing badge and a
 * missing badge description. Only the id and the hide-posts flag can be changed after parsing.
 */
package com.weldetra.android.prime.community.bean;

import android.content.Context;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.data.UnStripable;
import com.weldetra.android.prime.utils.Identifiable;
import com.google.gson.annotations.SerializedName;

/** A community member as the forum server describes them, filled from JSON by Gson. */
public class Author extends UnStripable implements Identifiable {

  /** The badge shown next to a member's name; NORMAL shows none. */
  public enum TypeBadge {
    NORMAL(0, R.color.community_black),
    /**
     * EXPERT and ADMIN use the same icon and colour, so they look alike wherever only these two
     * values are drawn.
     */
    EXPERT(R.drawable.ic_pop_insight_badge, R.color.community_blue),
    ADMIN(R.drawable.ic_pop_insight_badge, R.color.community_blue);

    /** The icon drawn before the badge text (0 for none), and the badge text's color. */
    public final int iconRes;
    public final int colorRes;

    /**
     * Gson does not construct badges; it picks one of the three constants, each built once here.
     */
    TypeBadge(int iconRes, int colorRes) {
      this.iconRes = iconRes;
      this.colorRes = colorRes;
    }
  }

  /**
   * Keys absent from the JSON leave fields at Java defaults: 0 for numbers, false for flags and
   * null for strings.
   */
  @SerializedName("id")
  private long id;
  @SerializedName("first_name")
  private String firstName;
  @SerializedName("last_name")
  private String lastName;
  @SerializedName("profile_image")
  private String profileImage;
  @SerializedName("background_image")
  private String backgroundImage;
  @SerializedName("bio")
  private String bio;
  @SerializedName("location")
  private String location;
  @SerializedName("website")
  private String website;
  @SerializedName("phone_number")
  private String phoneNum;
  @SerializedName("age")
  private int age;
  @SerializedName("brief1")
  private String brief1;
  @SerializedName("brief2")
  private String brief2;
  @SerializedName("is_premium")
  private boolean premiumUser;
  @SerializedName("profile_visit_count")
  private int profileVisitCount;
  @SerializedName("hide_posts")
  private boolean hidePosts;
  @SerializedName("signature_on")
  private boolean signatureOn;
  @SerializedName("chat_off")
  private boolean chatOff;
  @SerializedName("lock_chat")
  private boolean lockChat;
  @SerializedName("badge")
  private TypeBadge badgeInfo;
  @SerializedName("badge_description")
  private String badgeDescription;
  @SerializedName("count_followed_groups")
  private int followedGroupCnt;
  @SerializedName("count_following")
  private int followingCnt;
  @SerializedName("count_followers")
  private int followerCnt;
  @SerializedName("count_up_votes")
  private int upVoteCount;
  @SerializedName("count_posts")
  private int postsCount;

  /**
   * Gson can build instances through this no-argument constructor.
   */
  public Author() {
  }

  @Override public long getId() {
    return id;
  }

  /**
   * The only setters are this one and setHidePosts; both change this object alone.
   */
  public void setId(long id) {
    this.id = id;
  }

  public String getFirstName() {
    return firstName;
  }

  public String getLastName() {
    return lastName;
  }

  public String getProfileImage() {
    return profileImage;
  }

  public String getBackgroundImage() {
    return backgroundImage;
  }

  public String getBio() {
    return bio;
  }

  public String getLocation() {
    return location;
  }

  public String getWebsite() {
    return website;
  }

  public String getPhoneNum() {
    return phoneNum;
  }

  public int getAge() {
    return age;
  }

  public String getBrief1() {
    return brief1;
  }

  public String getBrief2() {
    return brief2;
  }

  /**
   * A false or absent is_premium both read as not premium.
   */
  public boolean isPremiumUser() {
    return premiumUser;
  }

  public int getProfileVisitCount() {
    return profileVisitCount;
  }

  /**
   * Mirrors hide_posts from the server unless setHidePosts has changed it since.
   */
  public boolean shouldHidePosts() {
    return hidePosts;
  }

  public void setHidePosts(boolean hidePosts) {
    this.hidePosts = hidePosts;
  }

  public boolean isSignatureOn() {
    return signatureOn;
  }

  public boolean isChatOff() {
    return chatOff;
  }

  public boolean isLockChat() {
    return lockChat;
  }

  /** A member without a badge, or with one this app doesn't know, is NORMAL. */
  public TypeBadge getBadgeInfo() {
    return badgeInfo == null ? TypeBadge.NORMAL : badgeInfo;
  }

  public String getBadgeDescription(Context context) {
    // A missing description becomes an empty string, so callers can show it without a null check.
    return badgeDescription == null ? "" : badgeDescription;
  }

  public int getFollowedGroupCnt() {
    return followedGroupCnt;
  }

  public int getFollowingCnt() {
    return followingCnt;
  }

  public int getFollowerCnt() {
    return followerCnt;
  }

  /**
   * Counts are as the server sent them; nothing in this class updates them.
   */
  public int getUpVoteCount() {
    return upVoteCount;
  }

  public int getPostsCount() {
    return postsCount;
  }
}
