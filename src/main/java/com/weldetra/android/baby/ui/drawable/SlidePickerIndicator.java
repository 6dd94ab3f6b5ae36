/*
 * Paints a slide picker's indicator: an optional flat background, then a bar across the bottom of
 * the bounds and a triangular arrow standing on that bar's top edge. One Paint fills both bar and
 * arrow, so setAlpha and setColorFilter change them together but leave the background color
 * untouched.
 */
package com.weldetra.android.baby.ui.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Background of a horizontal slide picker: the background color (0 for none), a line of strokeWidth
 * along the bottom and an arrow of arrowHeight at the horizontal center, both in arrowColor.
 */
public class SlidePickerIndicator extends Drawable {
  private final float strokeWidth;
  private final float arrowHeight;
  private final int background;
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

  public SlidePickerIndicator(float strokeWidth, float arrowHeight, int arrowColor, int background) {
    this.strokeWidth = strokeWidth;
    this.arrowHeight = arrowHeight;
    this.background = background;
    paint.setColor(arrowColor);
    paint.setStyle(Paint.Style.FILL);
  }

  @Override
  public void draw(Canvas canvas) {
    Rect bounds = getBounds();
    // Zero is fully transparent, so it means no fill; drawColor fills the whole clip, not just the
    // bounds.
    if (background != 0) {
      canvas.drawColor(background);
    }
    canvas.drawRect(bounds.left, bounds.bottom - strokeWidth, bounds.right, bounds.bottom, paint);
    float centerX = bounds.exactCenterX();
    Path arrow = new Path();
    // The arrow's base is twice arrowHeight wide and its tip sits arrowHeight above the bar: with
    // centerX 100 and arrowHeight 10 the base runs from 90 to 110.
    arrow.moveTo(centerX - arrowHeight, bounds.bottom - strokeWidth);
    arrow.lineTo(centerX, bounds.bottom - strokeWidth - arrowHeight);
    arrow.lineTo(centerX + arrowHeight, bounds.bottom - strokeWidth);
    arrow.close();
    canvas.drawPath(arrow, paint);
  }

  @Override
  public void setAlpha(int alpha) {
    paint.setAlpha(alpha);
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
    paint.setColorFilter(colorFilter);
  }

  @Override
  public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }
}
