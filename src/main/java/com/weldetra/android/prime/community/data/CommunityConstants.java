package com.weldetra.android.prime.community.data;

/** Limits of the community editors and fixed values the screens share. */
public class CommunityConstants {
  public static final int TITLE_MAX_LENGTH = 100;
  public static final int CONTENT_MAX_LENGTH = 5000;
  public static final int MAX_CONTENT_LENGTH = 5000;
  public static final int MIN_TEXT_LENGTH = 2;
  public static final int MIN_CONTENT_LENGTH = 2;
  /** Not a group type; DiscoverCategories.getCategoryTypeByIndex answers -1 the same way. */
  public static final int INVALID_GROUP_TYPE = -1;
  public static final String DEFAULT_REPLY_SOURCE = "default";
}
