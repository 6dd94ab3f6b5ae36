/*
 * Opens the Play Store page for a given package. It tries the market: scheme first, then the web
 * page, and shows a toast when neither can be opened. Both links carry a referrer naming the
 * calling app.
 */
package com.weldetra.android.prime.utils

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.facebook.react.bridge.ReactApplicationContext

class IntentUtil {
  companion object {
    fun openMarket(reactContext: ReactApplicationContext, packageName: String) {
      // For a caller whose package is com.example.host this gives
      // "utm_source=com.example.host&utm_medium=app". appendQueryParameter encodes it, so the &
      // and = stay inside the single referrer value.
      val adReferrer = "utm_source=${reactContext.packageName}&utm_medium=app"
      //try Google Play
      val uri: Uri = Uri.parse("market://details?id=$packageName")
        .buildUpon()
        .appendQueryParameter("referrer", adReferrer)
        .build()
      val goToMarket = Intent(Intent.ACTION_VIEW, uri)
      try {
        // The React application context is not an Activity, so the new activity needs its own
        // task.
        goToMarket.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        reactContext.startActivity(goToMarket)
      } catch (e: ActivityNotFoundException) {
        //market app not installed, use web
        val webUri: Uri = Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
          .buildUpon()
          .appendQueryParameter("referrer", adReferrer)
          .build()
        // This is reached only when no store app handles market: links and nothing handles the
        // https link either.
        try {
          val webWithReferrer = Intent(Intent.ACTION_VIEW, webUri)
          webWithReferrer.flags = Intent.FLAG_ACTIVITY_NEW_TASK
          reactContext.startActivity(webWithReferrer)
        } catch (anfe: ActivityNotFoundException) {
          //well this is awkward.
          Toast.makeText(reactContext, "Couldn't launch the market", Toast.LENGTH_LONG).show()
        }
      }
    }
  }
}
