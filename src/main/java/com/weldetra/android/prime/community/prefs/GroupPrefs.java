package com.weldetra.android.prime.community.prefs;

import android.content.Context;

import com.weldetra.android.auto.pref.BasePrefs;

/**
 * The preferences file name comes from the caller, not PREFS_NAME.
 */
public class GroupPrefs extends BasePrefs {
  public static final String PREFS_NAME = "GroupPrefs";

  public GroupPrefs(Context context, String name) {
    super(context, name);
  }
}
