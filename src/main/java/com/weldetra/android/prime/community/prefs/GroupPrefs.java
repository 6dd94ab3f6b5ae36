package com.weldetra.android.prime.community.prefs;

import android.content.Context;

import com.weldetra.android.auto.pref.BasePrefs;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The preferences file name comes from the caller, or is PREFS_NAME.
 */
public class GroupPrefs extends BasePrefs {
  public static final String PREFS_NAME = "GroupPrefs";

  public GroupPrefs(Context context) {
    this(context, PREFS_NAME);
  }

  public GroupPrefs(Context context, String name) {
    super(context, name);
  }

  public final Gson gson = new Gson();

  /** Adds the value to the string set stored under key (the topic and reply blacklists). */
  public final void addToStringSet(String key, String value) {
    Set<String> set = new HashSet<>(getStringSet(key, Collections.<String>emptySet()));
    set.add(value);
    putStringSet(key, set);
  }

  public final boolean isReplyHidden(long replyId) {
    return stringSetContains("replyIdBlacklist", String.valueOf(replyId));
  }

  /** The group ids in the order the member saved on the my-groups screen. */
  public final long[] getMyGroupsOrder() {
    long[] ids = gson.fromJson(getString("myGroupsOrder", "[]"), long[].class);
    return ids == null ? new long[0] : ids;
  }

  /** Seconds until which the group's disclaimer stays hidden. */
  public final long getDisclaimerLimitTime(long groupId) {
    return getLong("groupDisclaimerLimitTime" + groupId, 0);
  }
}
