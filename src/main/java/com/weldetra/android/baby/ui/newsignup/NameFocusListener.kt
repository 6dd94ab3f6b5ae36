package com.weldetra.android.baby.ui.newsignup

import android.view.View

/**
 * Checks the name once the user leaves the field after editing it.
 */
class NameFocusListener(private val fragment: NewUserInfoFragment) : View.OnFocusChangeListener {
  override fun onFocusChange(v: View, hasFocus: Boolean) {
    if (!hasFocus && fragment.nameEdited) {
      fragment.validateName(false)
    }
  }
}
