/*
 * Shared base for onboarding screens built on the React Native activity. It holds the onboarding
 * manager, implementation and store, which must be assigned before use, plus an optional progress
 * dialog. Analytics go through logEvent, which passes each event to manager.log inside the
 * activity's lifecycle coroutine scope. The email-exists dialog logs an impression when shown and
 * a click event from each button.
 */
package com.weldetra.android.prime.onboarding

import android.app.ProgressDialog
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.weldetra.android.freeway.rn.BaseRNActivity
import com.weldetra.android.prime.R
import com.weldetra.android.prime.di.OnboardingImpl
import com.weldetra.android.prime.onboarding.util.OnboardingManager
import com.weldetra.android.prime.onboarding.util.OnboardingStore
import kotlinx.coroutines.launch

open class BaseOnboardingActivity: BaseRNActivity() {

  lateinit var manager: OnboardingManager

  lateinit var onboardingImpl: OnboardingImpl

  lateinit var onboardingStore: OnboardingStore

  fun showEmailExistsDialog(
    entry: Int,
    stepIndex: Int,
    pageSource: String
  ) {
    // One map serves the impression and both button handlers. Each click adds click_type to it
    // before logging, so button events also carry page_type and page_source.
    val extra = HashMap<String, String>().apply {
      put("page_type", "email_existing")
      put("page_source", pageSource)
    }
    logEvent("page_impression_onboarding", extra, stepIndex)
    // entry 0 selects the purchase-flow wording of the message; any other value selects the
    // general one.
    AlertDialog.Builder(this)
        .setMessage(if (entry == 0)
          R.string.onboarding_email_exist_purchase_title else R.string.onboarding_email_exist_title )
      .setCancelable(true)
      .setNegativeButton(R.string.choose_a_different_email) { _, _ ->
        extra["click_type"] = "try_again"
        logEvent("button_click_onboarding", extra, stepIndex)
      }
      .setPositiveButton(R.string.login) { _, _ ->
        extra["click_type"] = "login"
        logEvent("button_click_onboarding", extra, stepIndex)
      }
      .show()
  }

  var progressDialog: ProgressDialog? = null

  fun dismissProgressDialog() {
    // A null or hidden dialog is left alone.
    if (progressDialog?.isShowing == true) {
      progressDialog?.dismiss()
    }
  }

  fun logEvent(event: String, extra: Map<String, String>, stepIndex: Int) {
    lifecycleScope.launch {
      manager.log(event, stepIndex, extra)
    }
  }

}
