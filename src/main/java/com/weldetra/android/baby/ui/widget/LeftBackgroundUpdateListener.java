/*
 * Per-frame callback for the left animation started by animateBounds: it moves only the left edge
 * of the left button's background to the rounded value, keeping leftBounds' top, right and bottom.
 */
package com.weldetra.android.baby.ui.widget;

import android.animation.ValueAnimator;

class LeftBackgroundUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  public final TwinPlayPauseView view;

  public LeftBackgroundUpdateListener(TwinPlayPauseView view) {
    super();
    this.view = view;
  }

  public void onAnimationUpdate(ValueAnimator animator) {
    float val = ((Float)animator.getAnimatedValue()).floatValue();
    // Rounded to whole pixels, e.g. 99.6 becomes 100.
    this.view.leftButton.getBackground().setBounds(Math.round(val), this.view.leftBounds.top, this.view.leftBounds.right, this.view.leftBounds.bottom);
    this.view.leftButton.invalidate();
  }
}
