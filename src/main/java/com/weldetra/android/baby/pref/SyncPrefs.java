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

  /** When Puller last pulled, in ms; 0 before the first pull. */
  public final long getLastPullTime() {
    return getLong2("keyUserLastSyncTime", 0L);
  }

  public final long getLastSyncTime() {
    return getLastPullTime();
  }

  /** Set by a sync push until the next pull: that pull may not wait. */
  public final boolean isForceFullPull() {
    return getBoolean2("keySyncNeeded", false);
  }

  /** Forgets the sync tokens and flags, so the next pull fetches everything again. */
  public void reset() {
    clear();
  }
}
