package com.weldetra.android.baby.ui.newsignup

import android.view.View

/**
 * Posted by NewUserInfoFragment on the first field that still needs input: gives it the focus.
 */
class FocusDelayedRunnable(private val view: View) : Runnable {
  override fun run() {
    view.requestFocus()
  }
}
