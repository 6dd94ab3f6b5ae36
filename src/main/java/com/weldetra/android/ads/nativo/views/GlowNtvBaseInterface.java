package com.weldetra.android.ads.nativo.views;

import android.app.Activity;

/**
 * What every Nativo template and landing page of the app does with a tap on its "more" or
 * sponsored mark: open the ad-free offer. message and link make up the page source.
 */
public interface GlowNtvBaseInterface {
  void openAdFree(Activity activity, String message, String link);
}
