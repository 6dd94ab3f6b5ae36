/*
 * Draws weekly histogram labels: y-axis values on the left with a "mins" unit over the top value,
 * and a date under each column. Both sets of labels are placed through the inherited startX/startY
 * cursor fields. The view also reserves a fixed 20dp of space above and below the chart.
 */
package com.weldetra.android.baby.ui.dailyLog.activity.analysis

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import com.weldetra.android.baby.ui.widget.WeeklyHistogramView
import com.weldetra.android.swerve.util.PixelUtils
import com.weldetra.android.trion.data.SimpleDate

class WeeklyDashboardView(
  context: Context,
  attrs: AttributeSet?
) : WeeklyHistogramView(context, attrs, 0) {

  override fun drawLabels(canvas: Canvas) {
    // Y labels are drawn from the bottom up, moving up by labelGapHeight each time; the value is i
    // times yAxisGap, so a gap of 30 gives 0, 30, 60 and so on.
    startX = labelPadding
    startY = height - labelHeight + labelTextHeight / 2

    labelPaint.textAlign = Paint.Align.LEFT
    for (i in 0 until yLabelCount) {
      if (i == yLabelCount - 1) {
        // The unit sits one line height above the top value, with the height taken as fontMetrics
        // bottom minus top.
        canvas.drawText(
            "mins", startX, startY - (labelPaint.fontMetrics.bottom - labelPaint.fontMetrics.top), labelPaint
        )
        canvas.drawText((i * yAxisGap).toString(), startX, startY, labelPaint)
      } else {
        canvas.drawText((i * yAxisGap).toString(), startX, startY, labelPaint)
      }
      startY -= labelGapHeight
    }
    // Adding half a column width after the y-label area centers each date under its column.
    startX = labelWidth + (colWidth / 2)
    startY = height - labelHeight + labelTextHeight + labelPadding

    labelPaint.textAlign = Paint.Align.CENTER
    for (i in 0 until xLabelCount) {
      tempDate = startDate.plusDays(i)
      canvas.drawText(tempDate.format("MMM d"), startX, startY, labelPaint)
      if (tempDate == SimpleDate.now()) {
      }
      startX += colWidth
    }
  }

  override fun drawToday(canvas: Canvas) {

  }

  /**
   * The top and bottom spaces are a fixed 20dp, converted to pixels for the current screen.
   */
  override val bottomSpace: Float get() {
    return PixelUtils.dpToPx(resources, 20)
  }

  override val topSpace: Float get() {
    return  PixelUtils.dpToPx(resources, 20)
  }
}
