package com.weldetra.android.trion.di;

import android.app.Activity;
import android.content.Intent;

/**
 * Turns an in-app link into the Intent that opens it.
 */
public interface LinkDispatcherIntentFactory {
  Intent create(Activity activity, String link);
}
