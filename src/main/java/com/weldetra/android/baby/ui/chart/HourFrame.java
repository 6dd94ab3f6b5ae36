/*
 * Draws hour labels from "1 AM" to "11 PM" down a 24-hour column, centring each label on its hour
 * line. When the view is too short for every label, it draws only every third hour.
 */
package com.weldetra.android.baby.ui.chart;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.util.BabyCompat;

public class HourFrame extends View {
  public Rect textBounds;
  public Paint textPaint;
  public int width;
  public int height;

  public HourFrame(Context context, AttributeSet attrs) {
    super(context, attrs);
    textBounds = new Rect();

    textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Resources resources = getResources();
    textPaint.setTextSize(resources.getDimensionPixelSize(R.dimen.font_size_12sp));
    textPaint.setColor(BabyCompat.getColor(resources, R.color.grey_500));
  }

  @Override
  public final void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    int y = 0;

    // width and height come from onSizeChanged. Example: a height of 480 gives 20, so hour i sits
    // at y = 20·i.
    int spacing = height / 24;

    textPaint.getTextBounds("1 am", 0, 4, textBounds);
    int textHeight = textBounds.height();
    int spacing2 = 1;
    // If the measured text height times 72 exceeds the canvas height, only hours divisible by 3
    // are labelled (3 AM, 6 AM, … 9 PM).
    if (textHeight * 72 > canvas.getHeight()) {
      spacing2 = 3;
    }
    for (int i = 1; i < 24; i++) {
      y += spacing;
      if (i % spacing2 != 0) continue;
      String amPm;

      if (i < 12) {
        amPm = i + " AM";
      } else if (i == 12) {
        amPm = i + " PM";
      } else {
        amPm = (i - 12) + " PM";
      }
      textPaint.getTextBounds(amPm, 0, amPm.length(), textBounds);
      int centerX = (width - textBounds.width()) / 2;

      // Subtracting textBounds.left and bottom corrects for glyph bearing, so the text box is
      // centred horizontally and vertically on y.
      canvas.drawText(amPm, centerX - textBounds.left,
          y + (textBounds.height() / 2 - textBounds.bottom), textPaint);
    }
  }

  @Override
  public final void onSizeChanged(int w, int h, int oldw, int oldh) {
    width = w;
    height = h;
    super.onSizeChanged(w, h, oldw, oldh);
  }
}
