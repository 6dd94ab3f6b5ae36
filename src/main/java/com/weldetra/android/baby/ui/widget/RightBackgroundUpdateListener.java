/*
 * Per-frame callback for the right animation started by animateBounds: it moves only the right
 * edge of the right button's background to the rounded value, keeping rightBounds' left, top and
 * bottom.
 */
package com.weldetra.android.baby.ui.widget;

import android.animation.ValueAnimator;

class RightBackgroundUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  public final TwinPlayPauseView view;

  public RightBackgroundUpdateListener(TwinPlayPauseView view) {
    super();
    this.view = view;
  }

  public void onAnimationUpdate(ValueAnimator animator) {
    float val = ((Float)animator.getAnimatedValue()).floatValue();
    this.view.rightButton.getBackground().setBounds(this.view.rightBounds.left, this.view.rightBounds.top, Math.round(val), this.view.rightBounds.bottom);
    this.view.rightButton.invalidate();
  }
}
