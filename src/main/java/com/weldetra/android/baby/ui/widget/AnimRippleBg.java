/*
 * FrameLayout that keeps a ripple color resource id and invalidates itself on size changes,
 * startRipple and stopRipple. Its drawing is the inherited FrameLayout drawing.
 */
package com.weldetra.android.baby.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.compose.material.ripple.TargetTaskRunnable;
import androidx.core.content.ContextCompat;

import com.weldetra.android.baby.R;

public class AnimRippleBg extends FrameLayout {

  /**
   * Holds a color resource id, not a resolved color. setRippleColor replaces it.
   */
  public int rippleColor = R.color.colorPrimary;

  public AnimRippleBg(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs, -1);
    new TargetTaskRunnable(this, 11);
    Paint paint = new Paint();
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(ContextCompat.getColor(context, rippleColor));
    paint.setAlpha(160);

    new Handler();
    // FrameLayout skips drawing by default, so this flag is needed for draw to run for this view.
    setWillNotDraw(false);
  }

  @Override
  public final void onSizeChanged(int w, int h, int oldW, int oldH) {
    super.onSizeChanged(w, h, oldW, oldH);
    Math.max(w, h);
    invalidate();
  }

  @Override
  public final void draw(Canvas canvas) {

    super.draw(canvas);
  }

  public void setProgress(float value) {
  }

  public void startRipple() {
    invalidate();
  }

  public void stopRipple() {
    invalidate();
  }

  public void setRippleColor(int rippleColor) {
    this.rippleColor = rippleColor;
  }
}
