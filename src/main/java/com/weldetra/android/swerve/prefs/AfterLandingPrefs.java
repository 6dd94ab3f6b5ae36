package com.weldetra.android.swerve.prefs;

import android.content.Context;

import com.weldetra.android.auto.pref.BasePrefs;

/** What is kept after landing about the onboarding popup ("is_showed", "show_time"). */
public class AfterLandingPrefs extends BasePrefs {
  public AfterLandingPrefs(Context context) {
    super(context, "AfterLanding");
  }
}
