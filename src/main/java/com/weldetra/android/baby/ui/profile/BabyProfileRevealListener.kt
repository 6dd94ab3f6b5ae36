package com.weldetra.android.baby.ui.profile

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * Ends the baby switch: once the switching view has collapsed, the profile screen closes with the
 * result ProfileActionCallback set.
 */
class BabyProfileRevealListener(private val activity: BabyProfileActivity) : AnimatorListenerAdapter() {
  override fun onAnimationEnd(animation: Animator) {
    activity.finish()
  }
}
