/*
 * Runs an action once on the view's next global layout, then unregisters itself; a dead observer
 * means nothing runs.
 */
package com.weldetra.android.baby.ui.ads

import android.view.View
import android.view.ViewTreeObserver

fun View.runOnNextLayout(action: () -> Unit) {
  if (viewTreeObserver.isAlive) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
      override fun onGlobalLayout() {
        action()
        viewTreeObserver.removeOnGlobalLayoutListener(this)
      }

    })
  }
}
