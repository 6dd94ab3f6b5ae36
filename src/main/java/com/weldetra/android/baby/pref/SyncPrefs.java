package com.weldetra.android.baby.pref;

import android.content.Context;

import com.weldetra.android.auto.pref.BasePrefs;

/**
 * GCMReceiverService sets keySyncNeeded here when a push of type 100000 arrives.
 */
public class SyncPrefs extends BasePrefs {
  public static final String PREFS_NAME = "syncPrefs";

  public SyncPrefs(Context context) {
    super(context, PREFS_NAME);
  }

  /** Forgets the sync tokens and flags, so the next pull fetches everything again. */
  public void reset() {
    clear();
  }
}
