package com.weldetra.android.baby.ui.widget;

import android.animation.ValueAnimator;

class TwinPlayPauseView$4 implements ValueAnimator.AnimatorUpdateListener {
  public final TwinPlayPauseView view;

  public TwinPlayPauseView$4(TwinPlayPauseView arg1) {
    super();
    this.view = arg1;
  }

  /**
   * Only the right edge moves, and the rest stays at the measured bounds. An animated value of
   * 74.6 rounds to 75.
   */
  public void onAnimationUpdate(ValueAnimator animator) {
    float val = ((Float)animator.getAnimatedValue()).floatValue();
    this.view.rightButton.getBackground().setBounds(this.view.rightBounds.left, this.view.rightBounds.top, Math.round(val), this.view.rightBounds.bottom);
    this.view.rightButton.invalidate();
  }
}
