/*
 * Turns a server GDPR status into a navigation decision. If the user has not accepted and the
 * caller is resumed, GDPRActivity opens with the caller's return intent, URL suffix and restart
 * flag. If the user has accepted, the locally stored state decides whether the agree event and
 * onAccepted fire, and onDone always runs.
 */
package com.weldetra.android.prime.gdpr

import android.content.Intent
import android.text.TextUtils
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.rest.JsonDataResponse
import timber.log.Timber

class GdprStatusCheckLambda(
  private val response: JsonDataResponse<GDPRResponse>,
  private val activity: BaseActivity,
  private val urlSuffix: String?,
  private val forceRebirth: Boolean,
  private val onAccepted: () -> Unit,
  private val onDone: () -> Unit,
  private val showOnlyIfNotAccepted: Boolean,
  private val intent: Intent?
) {

  suspend fun run() {
    // A not-accepted response never calls onDone, and nothing happens while the caller is not
    // resumed; the page only appears on a later check.
    if (!response.data.accepted) {
      if (activity.resumed) {
        val gdprIntent = Intent(activity, GDPRActivity::class.java)
            // When the gdpr page is finished, go back to the desired page
            .putExtra("GDPRActivity.fromIntent", intent ?: activity.intent)
        // TextUtils.isEmpty is true for both null and "", so the extra is left out and
        // GDPRActivity loads its base page.
        if (!TextUtils.isEmpty(urlSuffix)) {
          gdprIntent.putExtra("GDPRActivity.urlSuffix", urlSuffix)
        }
        gdprIntent.putExtra("GDPRActivity.forceRebirth", forceRebirth)
        Timber.d("put data, intent: ${gdprIntent.hashCode()}, urlSuffix: $urlSuffix, force rebirth: $forceRebirth")

        activity.startActivity(gdprIntent)
      }
    } else {
      // Null means no local state was ever stored.
      val gdprStatus = GlobLocalStore(activity).checkExtratermsStatus("is_agreed_sensitive")
      if (gdprStatus != null) {
        Train.getInstance().post(GDPRAgreeEvent())

        // The event is posted only when a local state was already stored; that choice is kept.
        if (showOnlyIfNotAccepted) {
          onAccepted()
        }
      }
      // Runs for every accepted response, whether or not local state exists.
      onDone()
    }
  }
}
