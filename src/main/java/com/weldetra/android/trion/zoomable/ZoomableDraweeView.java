/*
 * Scales the image view's whole drawing by a pinch factor held between 1 and 4. The gesture
 * detector updates the scale and the pinch centre, then asks for a redraw, and onDraw applies both
 * to the canvas around the drawee's own drawing.
 */
package com.weldetra.android.trion.zoomable;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.view.SimpleDraweeView;

/** A drawee view the user can pinch to zoom, between 1x and 4x, around the pinch point. */
public class ZoomableDraweeView extends SimpleDraweeView {
  private float scale = 1f;
  private float focusX;
  private float focusY;
  private final ScaleGestureDetector detector;

  public ZoomableDraweeView(Context context) {
    this(context, null);
  }

  public ZoomableDraweeView(Context context, AttributeSet attrs) {
    super(context, attrs);
    detector = new ScaleGestureDetector(context,
        new ScaleGestureDetector.SimpleOnScaleGestureListener() {
          @Override public boolean onScale(ScaleGestureDetector d) {
            // The pinch factor multiplies the current scale before the clamp, so scale 3 with a
            // 1.5 pinch gives 4.5, which is kept at 4.
            scale = Math.max(1f, Math.min(4f, scale * d.getScaleFactor()));
            focusX = d.getFocusX();
            focusY = d.getFocusY();
            invalidate();
            return true;
          }
        });
  }

  @Override public boolean onTouchEvent(MotionEvent event) {
    detector.onTouchEvent(event);
    // Returning true for every touch keeps the rest of the gesture coming to this view.
    return true;
  }

  @Override protected void onDraw(Canvas canvas) {
    int count = canvas.save();
    canvas.scale(scale, scale, focusX, focusY);
    super.onDraw(canvas);
    // Restoring to the saved count undoes the scale before any later drawing.
    canvas.restoreToCount(count);
  }
}
