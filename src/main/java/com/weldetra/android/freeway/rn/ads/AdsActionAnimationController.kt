/*
 * Animates the text of the first TextView found in view. It sets startTextColor, then runs a 500
 * ms animator from 0 to 1 whose updates are handled by TextAnimationUpdateListener. At most one
 * animator exists at a time. pause keeps it, startAdAnimationIfNeed resumes a paused one or starts
 * fresh, and stop discards it so the next start builds a new one.
 */
package com.weldetra.android.freeway.rn.ads

import android.animation.ValueAnimator
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.animator.TextAnimationUpdateListener

/**
 * Animates the action text of a shown ad from startTextColor to defaultTextColor. offsetY and
 * actionHeight are the on-screen limits the ad views pass for their action area.
 */
class AdsActionAnimationController(
    val view: View,
    val offsetY: Int,
    val actionHeight: Int,
    val startTextColor: Int,
    val defaultTextColor: Int
) {
  private var animator: ValueAnimator? = null

  fun startAnimation() {
    // Any existing animator, whether running, paused or finished, blocks a restart until
    // stopAnimation clears it.
    if (animator != null) return
    // With no TextView in the tree, nothing is animated.
    val text = findTextView(view) ?: return
    text.setTextColor(startTextColor)
    animator = ValueAnimator.ofFloat(0f, 1f).apply {
      duration = 500L
      addUpdateListener(TextAnimationUpdateListener(1, this@AdsActionAnimationController, text))
      start()
    }
  }

  fun stopAnimation() {
    animator?.cancel()
    animator = null
  }

  fun pauseAnimation() {
    animator?.pause()
  }

  fun startAdAnimationIfNeed() {
    val running = animator
    // A paused animator resumes. Otherwise startAnimation runs, which does nothing if an unpaused
    // animator already exists.
    if (running != null && running.isPaused) running.resume() else startAnimation()
  }

  fun start() = startAnimation()

  fun stop() = stopAnimation()

  companion object {
    fun updateColorFilter(view: TextView, color: Int) {
      // Tints each relative compound drawable with SRC_IN; empty slots are skipped.
      view.compoundDrawablesRelative.forEach {
        it?.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
      }
    }

    // Searches depth-first and returns the first TextView found. For example, in [Image,
    // Group[Text]] it returns that nested Text.
    private fun findTextView(view: View): TextView? {
      if (view is TextView) return view
      if (view is ViewGroup) {
        for (i in 0 until view.childCount) {
          findTextView(view.getChildAt(i))?.let { return it }
        }
      }
      return null
    }
  }
}
