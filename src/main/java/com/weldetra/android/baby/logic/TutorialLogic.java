package com.weldetra.android.baby.logic;

import android.content.Context;

/**
 * Only holds the application context and the local client for later use.
 */
public class TutorialLogic {

  public final Context appContext;
  public final LocalClient localClient;

  public TutorialLogic(Context appContext,
      LocalClient localClient) {
    this.appContext = appContext;
    this.localClient = localClient;
  }

  /** Marks the summary chart tutorial as seen: bit 2 of the user's tutorial status. */
  public final void finishSummaryTutorial() {
    com.weldetra.android.baby.storage.pref.UserPref userPref =
        new com.weldetra.android.baby.storage.pref.UserPref(appContext);
    userPref.putLong(userPref.getTutorialStatus() | 2L, "tutorial_status");
  }
}
