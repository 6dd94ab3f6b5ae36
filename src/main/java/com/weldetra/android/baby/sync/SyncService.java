package com.weldetra.android.baby.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * Service that instantiates the sync adapter and returns its IBinder.
 */
public class SyncService extends Service {
  private static final String TAG = "SyncService";
  /**
   * The adapter is static, so every instance of this service in the process shares one. The lock
   * makes sure it is created only once.
   */
  private static final Object lock = new Object();
  private static SyncAdapter syncAdapter = null;

  /**
   * Creates the shared sync adapter on first use.
   */
  @Override public void onCreate() {
    super.onCreate();
    Log.i(TAG, "Service created");
    synchronized (lock) {
      if (syncAdapter == null) {
        // The application context keeps the static adapter from holding on to this service.
        syncAdapter = new SyncAdapter(getApplicationContext());
      }
    }
  }

  @Override public void onDestroy() {
    Log.i(TAG, "Service destroyed");
    super.onDestroy();
  }

  @Override public IBinder onBind(Intent intent) {
    // Depends on onCreate having run first, which the Service lifecycle ensures before onBind.
    return syncAdapter.getSyncAdapterBinder();
  }
}
