package com.weldetra.android.baby.ui.newsignup

import android.view.View

/**
 * Checks the email once the user leaves the field after editing it.
 */
class EmailFocusListener(private val fragment: NewUserInfoFragment) : View.OnFocusChangeListener {
  override fun onFocusChange(v: View, hasFocus: Boolean) {
    if (!hasFocus && fragment.emailEdited) {
      fragment.validateEmail(false)
    }
  }
}
