/*
 * Fills and outlines a triangle that fills the view's bounds and points in one of four directions.
 * Each draw rebuilds the vertices from the current size and direction.
 */
package com.weldetra.android.baby.ui.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.weldetra.android.baby.R;

public class TriangleView extends View {

  public static enum Direction {
    LEFT,
    RIGHT,
    UP,
    DOWN
  }

  public final Point pointA = new Point();
  public final Point pointB = new Point();
  public final Point pointC = new Point();
  public final Path path = new Path();
  /**
   * A new value takes effect at the next draw; unlike setColorResources, assigning it does not
   * call invalidate.
   */
  public Direction direction = Direction.DOWN;
  public Paint strokePaint;
  public Paint fillPaint;

  public TriangleView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    strokePaint = new Paint();
    strokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
    strokePaint.setStyle(Paint.Style.STROKE);
    strokePaint.setColor(ContextCompat.getColor(getContext(), R.color.grey_500));

    fillPaint = new Paint();
    fillPaint.setStyle(Paint.Style.FILL);
    fillPaint.setColor(ContextCompat.getColor(getContext(), R.color.grey_fa));
  }

  public final void setColorResources(int strokeRes, int fillRes) {
    strokePaint.setColor(ContextCompat.getColor(getContext(), strokeRes));
    fillPaint.setColor(ContextCompat.getColor(getContext(), fillRes));
    invalidate();
  }

  @Override public final void onDraw(Canvas canvas) {
    int w = getWidth();
    int h = getHeight();
    if (direction == Direction.RIGHT) {
      pointA.set(0, 0);
      pointB.set(0, h);
      // Integer halves round down. For example, w=20 and h=31 put the tip C at (20,15).
      pointC.set(w, h / 2);
    } else if (direction == Direction.LEFT) {
      pointA.set(w, 0);
      pointB.set(0, h / 2);
      pointC.set(w, h);
    } else if (direction == Direction.UP) {
      pointA.set(0, h);
      pointB.set(w / 2, 0);
      pointC.set(w, h);
    } else if (direction == Direction.DOWN) {
      pointA.set(0, 0);
      pointB.set(w / 2, h);
      pointC.set(w, 0);
    }

    // The path is never closed, so the fill closes it implicitly, but the stroke covers only A–B
    // and B–C. For DOWN, that outlines just the two slanted sides.
    path.reset();
    path.moveTo(pointA.x, pointA.y);
    path.lineTo(pointB.x, pointB.y);
    path.lineTo(pointC.x, pointC.y);
    path.setFillType(Path.FillType.EVEN_ODD);
    // Filling before stroking keeps the outline drawn on top of the fill.
    canvas.drawPath(path, fillPaint);
    canvas.drawPath(path, strokePaint);
  }
}
