package com.weldetra.android.prime.community.prefs;

import android.content.Context;

import com.weldetra.android.auto.pref.BasePrefs;

/**
 * The preferences file name comes from the caller, or is PREFS_NAME.
 */
public class ForumPrefs extends BasePrefs {
  public static final String PREFS_NAME = "ForumPrefs";

  public ForumPrefs(Context context) {
    this(context, PREFS_NAME);
  }

  public ForumPrefs(Context context, String name) {
    super(context, name);
  }
}
