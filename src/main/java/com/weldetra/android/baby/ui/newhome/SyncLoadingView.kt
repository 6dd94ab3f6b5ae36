/*
 * A loading overlay built on ConstraintLayout that inflates sync_loading_view into itself and
 * binds its three child views by hand. It starts hidden. Because it is clickable and focusable in
 * touch mode, it takes touches while visible instead of passing them on. startLoading spins the
 * bound image forever.
 */
package com.weldetra.android.baby.ui.newhome

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.SyncLoadingViewBinding
import com.weldetra.android.baby.ui.widget.AnimateTextView

class SyncLoadingView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
  /**
   * The flower's spin, set by startLoading.
   */
  var anim: ObjectAnimator? = null
  val binding: SyncLoadingViewBinding

  init {
    LayoutInflater.from(context).inflate(R.layout.sync_loading_view, this)
    // Each missing child ID throws NullPointerException with the resource name, so a broken layout
    // fails when the view is constructed.
    val view = ViewBindings.findChildViewById<ImageView>(this, R.id.loadingFlower)
        ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.loadingFlower)}")
    val view2 = ViewBindings.findChildViewById<TextView>(this, R.id.loadingText)
        ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.loadingText)}")
    val view3 = ViewBindings.findChildViewById<AnimateTextView>(this, R.id.loadingTextAnim)
        ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.loadingTextAnim)}")
    binding = SyncLoadingViewBinding(this, view, view2, view3)
    setBackgroundColor(-285212673)
    isFocusableInTouchMode = true
    isClickable = true
    // Starts GONE; startLoading does not change visibility.
    visibility = View.GONE
  }

  fun startLoading() {
    // Cancelling first stops an earlier spin from running alongside the new one when startLoading
    // is called twice.
    anim?.cancel()
    anim = ObjectAnimator.ofFloat(binding.imageView, View.ROTATION, 0f, 360f).apply {
      duration = 1000L
      // A full 0 to 360 degree turn every 1000 ms, repeated until the animator is cancelled.
      repeatCount = ObjectAnimator.INFINITE
      start()
    }
  }
}
