package com.weldetra.android.meditation

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat

object RevealAnimationHelper {
  /** Starts [intent] with the new screen revealed from the bounds of [view]. */
  fun startActivityWithReveal(activity: Activity, intent: Intent, view: View) {
    val options = ActivityOptionsCompat.makeClipRevealAnimation(view, 0, 0, view.width, view.height)
    ContextCompat.startActivity(activity, intent, options.toBundle())
  }
}
