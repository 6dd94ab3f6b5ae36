package com.weldetra.android.baby.ui.newsignup

import android.view.View

/**
 * Checks the password rules once the user leaves the field after editing it; unmet rules turn red.
 */
class PasswordFocusListener(private val fragment: NewUserInfoFragment) : View.OnFocusChangeListener {
  override fun onFocusChange(v: View, hasFocus: Boolean) {
    if (!hasFocus && fragment.passwordEdited) {
      fragment.validatePassword(false)
    }
  }
}
