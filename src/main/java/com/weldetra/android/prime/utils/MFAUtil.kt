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

}
