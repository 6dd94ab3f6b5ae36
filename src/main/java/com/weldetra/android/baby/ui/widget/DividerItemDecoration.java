/*
 * Draws a 2-pixel line in the given color across the full RecyclerView width at the bottom of each
 * laid-out child except the last, on top of the items.
 */
package com.weldetra.android.baby.ui.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

  public final Paint paint;

  public DividerItemDecoration(int color) {
    paint = new Paint();

    paint.setColor(color);
    paint.setStrokeWidth(2);
    paint.setStyle(Paint.Style.STROKE);
  }

  @Override
  public final void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
    super.onDraw(c, parent, state);

    final int size = parent.getChildCount();
    // Stopping at size - 1 leaves the last child without a line. With zero or one child nothing is
    // drawn.
    for (int i = 0; i < size - 1; i++) {
      final View view = parent.getChildAt(i);
      final float bottom = view.getBottom();

      c.drawLine(0, bottom, parent.getWidth(), bottom, paint);
    }
  }
}
