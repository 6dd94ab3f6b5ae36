package com.weldetra.android.baby.data;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

public class LoaderId {

  /**
   * Id of the loader managed by {@link #initOrRestart}.
   */
  public static final int MAIN_LOADER = 10000;

  /**
   * Restarts the loader if it has been reset, otherwise destroys and initialises it again.
   */
  public static void initOrRestart(LoaderManager.LoaderCallbacks callback,
                                   LoaderManager loaderManager) {
    Loader l = loaderManager.getLoader(LoaderId.MAIN_LOADER);
    boolean restart = false;
    // With no existing loader, l is null and the destroy-then-init path is taken.
    if (l != null && l.isReset()) {
      restart = true;
    }
    if (restart) {
      //noinspection unchecked
      loaderManager.restartLoader(LoaderId.MAIN_LOADER, null, callback);
    } else {
      // Destroying first makes initLoader create a fresh loader instead of reconnecting to the old
      // one and its data.
      loaderManager.destroyLoader(LoaderId.MAIN_LOADER);
      //noinspection unchecked
      loaderManager.initLoader(LoaderId.MAIN_LOADER, null, callback);
    }
  }
}
