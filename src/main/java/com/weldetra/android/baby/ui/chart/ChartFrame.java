/*
 * Frame that pinch-zooms a chart vertically. Gestures with two or more fingers are taken from its
 * children and fed to a ScaleGestureDetector, whose listener changes scale, posts BeforeScale and
 * requests a layout. onMeasure then multiplies the frame's height by scale and stretches
 * MATCH_PARENT children to the new height.
 */
package com.weldetra.android.baby.ui.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

import de.greenrobot.event.EventBus;

public class ChartFrame extends FrameLayout {

  public final ScaleGestureDetector scaleDetector;
  /**
   * Height multiplier, kept between 1 and 5 in 0.1 steps by the listener; it starts at 3, or at 1
   * inside SummaryActivity.
   */
  public float scale = 3;

  public ChartFrame(Context context,
      AttributeSet attrs) {
    super(context, attrs);

    scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
    if (context instanceof SummaryActivity) {
      scale = 1;
    }
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    return event.getPointerCount() >= 2;
  }

  @Override
  public void onMeasure(int widthMeasureSpec,
      int heightMeasureSpec) {
    // Only the height is scaled: 600 px offered at scale 3 measures 1800 px. MATCH_PARENT children
    // get exactly that size minus their margins; other children are measured against the parent's
    // unscaled spec.
    setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
        (int) (getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec) * scale));
    final int count = getChildCount();
    for (int i = 0; i < count; i++) {
      final View child = getChildAt(i);
      MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

      int childWidthMeasureSpec;
      if (lp.width == LayoutParams.MATCH_PARENT) {
        final int width =
            Math.max(0, getMeasuredWidth() - lp.leftMargin - lp.rightMargin);
        childWidthMeasureSpec =
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
      } else {
        childWidthMeasureSpec =
            ChartFrame.getChildMeasureSpec(widthMeasureSpec,
                lp.leftMargin + lp.rightMargin,
                lp.width);
      }

      int childHeightMeasureSpec;
      if (lp.height == LayoutParams.MATCH_PARENT) {
        final int height =
            Math.max(0, getMeasuredHeight() - lp.topMargin - lp.bottomMargin);
        childHeightMeasureSpec =
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
      } else {
        childHeightMeasureSpec = ChartFrame.getChildMeasureSpec(heightMeasureSpec,
            lp.topMargin + lp.bottomMargin,
            lp.height);
      }

      child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    // Disallow the touch request for parent scroll on touch of child view
    if (ev.getPointerCount() > 1) {
      switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
          getParent().requestDisallowInterceptTouchEvent(true);
          break;
        case MotionEvent.ACTION_UP:
          getParent().requestDisallowInterceptTouchEvent(false);
          break;
        case MotionEvent.ACTION_CANCEL:
          getParent().requestDisallowInterceptTouchEvent(false);
          break;
        case MotionEvent.ACTION_MOVE:
          getParent().requestDisallowInterceptTouchEvent(true);
          break;
        default:
          break;
      }
    }
    scaleDetector.onTouchEvent(ev);
    // Returning true keeps this frame receiving the rest of the gesture.
    return true;
  }

  public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
      float oldScale = scale;
      // The raw product is clamped to [1, 5] and rounded to one decimal. At scale 3, factor 1.02
      // gives 3.06, which rounds to 3.1, a change. Factor 1.01 gives 3.03, which rounds back to
      // 3.0, so nothing changes.
      float newScale = (float) Math.round(10 * Math.max(1, Math.min(oldScale * detector.getScaleFactor(), 5))) / 10;
      if (newScale != oldScale) {
        scale = newScale;
        EventBus.getDefault().post(new BeforeScale());
        requestLayout();
      }
      // Small steps that round back to the old value stay unconsumed so they add up across events.
      float raw = oldScale * detector.getScaleFactor();
      // At a bound, for example scale 5 with factor 1.1 giving 5.5, the step is still consumed, so
      // overshoot does not build up.
      return newScale != oldScale || raw > 5 || raw < 1;
    }
  }

  /**
   * Empty event posted on the default EventBus just before the relayout for a new scale.
   */
  public static class BeforeScale {
  }
}
