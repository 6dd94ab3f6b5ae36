/*
 * Opens a package's Play Store page, tagged with a referrer that names the calling app. It tries
 * the market: scheme first, then the https store page, and shows a long toast if neither intent
 * finds an activity.
 */
package com.weldetra.android.prima;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class PrimaIntentUtils {
  public static void openPlayStore(Context context, String packageName) {
    String referralParameter = "utm_source=" + context.getPackageName() + "&utm_medium=app";
    Uri intentData = Uri.parse("market://details?id=" + packageName)
      .buildUpon()
      .appendQueryParameter("referrer", referralParameter)
      .build();
    Intent intent = new Intent(Intent.ACTION_VIEW, intentData);
    try {
      context.startActivity(intent);
    } catch (ActivityNotFoundException e1) {
      // This fallback runs only when no app handles market: URIs. It sends the same referrer to
      // the web page.
      Uri webIntentData = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)
        .buildUpon()
        .appendQueryParameter("referrer", referralParameter)
        .build();
      Intent webIntent = new Intent(Intent.ACTION_VIEW, webIntentData);
      try {
        context.startActivity(webIntent);
      } catch (ActivityNotFoundException e2) {
        // Reached only when both intents fail, so the user still gets feedback.
        Toast.makeText(context, R.string.cannot_open_play_store, Toast.LENGTH_LONG).show();
      }
    }
  }
}
