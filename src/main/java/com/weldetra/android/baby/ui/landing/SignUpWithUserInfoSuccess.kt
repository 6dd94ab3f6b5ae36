/*
 * Success handler for signUpWithUserInfo. On rc 0 it runs, in order inside the activity's
 * lifecycleScope: the conductor handling, the registration events, dismissing the dialog, then
 * finishing the activity, so the activity closes only after handleSignUpSuccess returns. rc
 * 4000101 dismisses the dialog and runs the caller's callback. Any other rc dismisses it and shows
 * the server message when it is non-empty. A null response throws NullPointerException at the !!,
 * and a response that is not a JsonDataResponse throws ClassCastException.
 */
package com.weldetra.android.baby.ui.landing

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.appsflyer.AppsFlyerLib
import com.facebook.appevents.AppEventsLogger
import com.weldetra.android.prime.mfa.rest.MFASuccessAction
import com.weldetra.android.trion.rest.JsonDataResponse
import com.weldetra.android.trion.rest.JsonResponse
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.JsonObject
import kotlinx.coroutines.launch

class SignUpWithUserInfoSuccess(
    private val activity: BoardingActivity,
    private val callback: () -> Unit
) : MFASuccessAction() {

  override fun onSuccess(response: JsonResponse) {
    val jsonResponse = (response as JsonDataResponse<JsonObject>?)!!
    when (jsonResponse.rc) {
      0 -> activity.lifecycleScope.launch {
        activity.conductor.handleSignUpSuccess(activity, jsonResponse.data)
        AppsFlyerLib.getInstance().logEvent(activity, "af_complete_registration", null)
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity)
        mFirebaseAnalytics.logEvent("sign_up", Bundle())
        AppEventsLogger.newLogger(activity).logEvent("fb_mobile_complete_registration")
        activity.dismissProgress()
        activity.finish()
      }
      4000101 -> {
        activity.dismissProgress()
        callback()
      }
      else -> {
        activity.dismissProgress()
        if (jsonResponse.message.isNotEmpty()) {
          activity.showOnUiThread(0, jsonResponse.message)
        }
      }
    }
  }
}
