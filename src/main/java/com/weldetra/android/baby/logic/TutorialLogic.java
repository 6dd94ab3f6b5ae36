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
}
