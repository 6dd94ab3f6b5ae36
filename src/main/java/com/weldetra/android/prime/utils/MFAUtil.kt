package com.weldetra.android.prime.utils

import android.text.TextUtils

object MFAUtil {

  /**
   * For country code "1", the number must be exactly ten characters after trimming. Any other code
   * accepts any non-empty number.
   */
  fun isPhoneValid(countryCode: String, phoneNumber: String): Boolean {
    val isUSA = (countryCode == "1")
    return if (isUSA) {
      val trim = phoneNumber.trim()
      trim.length == 10
    } else !TextUtils.isEmpty(phoneNumber)
  }


  /** Sends the user to the MFA check; its result comes back under the exception's request code. */
  fun handleMFAException(activity: android.app.Activity, e: MFAException) {
    activity.startActivityForResult(
      android.content.Intent(activity, com.weldetra.android.prime.mfa.ui.MFACheckActivity::class.java)
        .putExtra("page_source", "onboarding"), e.requestCode
    )
  }
}
