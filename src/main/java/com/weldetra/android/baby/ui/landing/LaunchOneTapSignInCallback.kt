/*
 * Function object that takes a One Tap BeginSignInResult and opens its intent sender on the
 * activity under REQ_ONE_TAP_SIGNIN, so the credential comes back to onActivityResult. It logs the
 * impression with success "1". If the intent cannot be sent, it logs success "0" with the
 * exception message and clears activity.isOneTapInProgress, because no result will arrive and the
 * guard would otherwise block the next launch.
 */
package com.weldetra.android.baby.ui.landing

import android.content.IntentSender
import com.weldetra.log.Blaster
import com.google.android.gms.auth.api.identity.BeginSignInResult
import timber.log.Timber

class LaunchOneTapSignInCallback(
    private val activity: BoardingActivity
) : (BeginSignInResult) -> Unit {

  override fun invoke(result: BeginSignInResult) {
    try {
      activity.startIntentSenderForResult(
          result.pendingIntent.intentSender, REQ_ONE_TAP_SIGNIN,
          null, 0, 0, 0, null
      )

      Blaster.logEvent(
          "page_impression_onboarding_google_signin",
          mapOf("type" to activity.oneTapType, "success" to "1")
      )
    } catch (e: IntentSender.SendIntentException) {
      Timber.d("Couldn't start One Tap UI: ${e.localizedMessage}")
      Blaster.logEvent(
          "page_impression_onboarding_google_signin",
          mapOf(
              "type" to activity.oneTapType,
              "success" to "0",
              "additional_info" to e.localizedMessage
          )
      )
      activity.isOneTapInProgress = false
    }
  }
}
