/*
 * A popup that fades its content in and out. showAnimator raises the content's alpha from 0 to 1
 * over 500 ms once a caller starts it, and close() lowers the alpha back to 0 and then dismisses
 * the popup.
 */
package com.weldetra.android.baby.ui.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.widget.LinearLayout
import android.widget.PopupWindow

class TimerChangePopup : PopupWindow() {
    val showAnimator: ValueAnimator
    private val hideAnimator: ValueAnimator
    /**
     * Must be set through view before either animator runs, because their update listeners read it
     * and a lateinit read before assignment throws.
     */
    private lateinit var contentView: LinearLayout

    init {
        showAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 500
            interpolator = android.view.animation.AccelerateDecelerateInterpolator()
            addUpdateListener { contentView.alpha = it.animatedValue as Float }
        }
        hideAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
            duration = 500
            interpolator = android.view.animation.AccelerateDecelerateInterpolator()
            addUpdateListener { contentView.alpha = it.animatedValue as Float }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Dismissal waits until the fade finishes, so the content stays visible while
                    // fading out.
                    dismiss()
                }
            })
        }
    }

    /** The popup's content, faded in by showAnimator and out by close(). */
    var view: LinearLayout
        get() = contentView
        set(value) { contentView = value }

    /** Fades out, then dismisses. */
    fun close() = hideAnimator.start()
}
