/*
 * Draws a bar chart of per-day values grouped into columns of up to seven bars. It adds a dashed
 * grid, y-axis labels, a year and month label under each column, a dashed average line per column
 * and a "Today" marker. setData stores the nested list, picks the y scale from the largest value,
 * derives column and bar widths from the current width and then invalidates. onDraw reads those
 * fields and reuses the currentX, currentY, rightX and bottomY fields as scratch positions across
 * its drawing passes. Paints and dp sizes are created lazily on first access.
 */
package com.weldetra.android.baby.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View

import com.weldetra.android.baby.util.TimeUtil
import com.weldetra.android.swerve.util.PixelUtils
import com.weldetra.android.trion.data.SimpleDate

class MonthlyHistogramView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

  /**
   * Dashed stroke of 12 px on and 12 px off, shared with the average line's style.
   */
  private val gridPaintLazy = lazy {
    Paint().apply {
      color = Color.parseColor("#d3d6dd")
      style = Paint.Style.STROKE
      strokeWidth = PixelUtils.dpToPx(resources, 1)
      pathEffect = DashPathEffect(floatArrayOf(12f, 12f), 0f)
    }
  }

  private val gridPaint by gridPaintLazy

  private val labelPaintLazy = lazy {
    Paint().apply {
      color = Color.parseColor("#8e8e93")
      style = Paint.Style.FILL_AND_STROKE
      strokeWidth = 1f
      textSize = PixelUtils.dpToPx(resources, 12)
      isAntiAlias = true
    }
  }

  private val labelPaint by labelPaintLazy

  private val averageLinePaintLazy = lazy {
    Paint().apply {
      color = Color.parseColor("#fd4343")
      style = Paint.Style.STROKE
      strokeWidth = PixelUtils.dpToPx(resources, 1)
      pathEffect = DashPathEffect(floatArrayOf(12f, 12f), 0f)
    }
  }

  private val averageLinePaint by averageLinePaintLazy

  private val averageLabelPaintLazy = lazy {
    Paint().apply {
      color = Color.parseColor("#fd4343")
      style = Paint.Style.FILL_AND_STROKE
      strokeWidth = 1f
      textSize = PixelUtils.dpToPx(resources, 10)
      isAntiAlias = true
    }
  }

  private val averageLabelPaint by averageLabelPaintLazy

  private val todayPaintLazy = lazy {
    Paint().apply {
      color = Color.parseColor("#5b62d2")
      style = Paint.Style.FILL_AND_STROKE
      strokeWidth = 1f
      textSize = PixelUtils.dpToPx(resources, 10)
      isAntiAlias = true
      textAlign = Paint.Align.CENTER
    }
  }

  private val todayPaint by todayPaintLazy

  private val fillPaint = Paint().apply {
    style = Paint.Style.FILL
  }

  private val topSpaceHeightLazy = lazy {
    PixelUtils.dpToPx(resources, 30)
  }

  private val topSpaceHeight by topSpaceHeightLazy
  private val rightSpaceWidthLazy = lazy {
    PixelUtils.dpToPx(resources, 16)
  }

  private val rightSpaceWidth by rightSpaceWidthLazy
  private val labelWidthLazy = lazy {
    PixelUtils.dpToPx(resources, 25)
  }

  private val labelWidth by labelWidthLazy
  private val labelHeightLazy = lazy {
    PixelUtils.dpToPx(resources, 40)
  }

  private val labelHeight by labelHeightLazy
  private val labelPaddingLazy = lazy {
    PixelUtils.dpToPx(resources, 2)
  }

  private val labelPadding by labelPaddingLazy

  /**
   * Evaluated from the view height on first access, which happens in onDraw, and then cached. A
   * later height change does not update the spacing between y labels.
   */
  private val labelGapHeightLazy = lazy {
    (height - labelHeight - topSpaceHeight) / (YLABEL_COUNT - 1)
  }

  private val labelGapHeight by labelGapHeightLazy

  private val labelTextHeightLazy = lazy {
    // Full line height of the label font, used to stack the two x-axis label lines and to offset y
    // labels.
    labelPaint.fontMetrics.let { it.bottom - it.top }
  }

  private val labelTextHeight by labelTextHeightLazy

  private val radiusLazy = lazy {
    PixelUtils.dpToPx(resources, 2)
  }

  private val radius by radiusLazy

  private val arrowSizeLazy = lazy {
    PixelUtils.dpToPx(resources, 8)
  }

  private val arrowSize by arrowSizeLazy

  private var currentX = 0f
  private var rightX = 0f
  private var currentY = 0f
  private var bottomY = 0f

  private var columnWidth = 0f
  private var barWidth = 0f
  private var barSpacing = 0f

  /**
   * Each inner list is one column of day values; by default there are four columns of seven zeros.
   */
  var histogramData: List<List<Int>> = List(4) { List(7) { 0 } }
  var columnCount = 4
  var gridStep = 10
  var scaleMax = 40

  var startDay = SimpleDate.now()
  var currentDay = SimpleDate.now()

  /**
   * Five y labels span four equal gaps between the bottom and top grid lines.
   */
  private val YLABEL_COUNT = 5

  private val todayArrowPath = Path()

  init {
    // draw in a software layer
    setLayerType(View.LAYER_TYPE_SOFTWARE, null)
  }

  /**
   * columnWidth is computed from the view width at the time of this call, and onDraw does not
   * recompute it.
   */
  fun setData(chartColor: Int, date: SimpleDate, data: List<List<Int>>) {
    histogramData = data
    startDay = date
    fillPaint.color = chartColor

    val dataList = data.flatten()
    val maxValue = dataList.maxOrNull() ?: 0
    // grow the grid step by 10 until the top y axis label reaches the max value
    gridStep = 10
    // Example: a largest value of 95 gives 40 and 80, both too small, then stops at step 30, so
    // the top label is 120. Empty data gives a max of 0, so the step stays 10 and scaleMax is 40.
    while (gridStep * (YLABEL_COUNT - 1) < maxValue) {
      gridStep += 10
    }
    scaleMax = gridStep * (YLABEL_COUNT - 1)

    // At least four columns are laid out even when fewer lists are given; missing columns are
    // skipped when bars are drawn.
    columnCount = maxOf(4, data.size)
    columnWidth = (width - labelWidth - rightSpaceWidth) / columnCount
    // Seven bars plus seven equal gaps make fourteen units, so one week of bars fills the column
    // exactly.
    barWidth = columnWidth / 14
    barSpacing = barWidth

    invalidate()
  }

  override fun onDraw(canvas: Canvas?) {
    super.onDraw(canvas)
    if (canvas == null) {
      return
    }
    // CLEAR mode wipes the software layer to transparent, so the color passed has no visible
    // effect.
    canvas.drawColor(Color.WHITE, PorterDuff.Mode.CLEAR)

    currentX = labelWidth
    rightX = width - rightSpaceWidth
    currentY = topSpaceHeight
    bottomY = height - labelHeight

    // draw grid paint
    // horizontal line
    canvas.drawLine(currentX, currentY, rightX, currentY, gridPaint)
    canvas.drawLine(currentX, bottomY, rightX, bottomY, gridPaint)
    // vertical line
    for (i in 0..columnCount) {
      // The closing right-hand line stops at the plot bottom, while the others extend two text
      // heights lower to separate the x labels.
      if (i == columnCount) {
        canvas.drawLine(currentX, currentY, currentX, bottomY, gridPaint)
      } else {
        canvas.drawLine(
            currentX,
            currentY,
            currentX,
            bottomY + labelTextHeight * 2,
            gridPaint
        )
      }
      currentX += columnWidth
    }

    // draw label text
    currentX = labelPadding
    // Y labels run from 0 at the plot bottom upward, each baseline offset by half a text height to
    // sit near its grid level.
    currentY = (height - labelHeight) + labelTextHeight / 2f
    // draw y axis label
    labelPaint.textAlign = Paint.Align.LEFT
    for (i in 0 until YLABEL_COUNT) {
      canvas.drawText("${i * gridStep}", currentX, currentY, labelPaint)
      currentY -= labelGapHeight
    }
    // After the loop the cursor is one gap above the top label; stepping back a gap and up one
    // text height puts "mins" just above it.
    currentY += labelGapHeight - labelTextHeight
    canvas.drawText("mins", currentX, currentY, labelPaint)

    currentX = labelWidth + labelPadding
    currentY = (height - labelHeight + labelTextHeight + labelPadding)
    // draw x axis label
    labelPaint.textAlign = Paint.Align.LEFT
    for (i in 0 until columnCount) {
      // Each column is labeled with the date that many weeks after startDay, shown as the year
      // above a short month name.
      currentDay = startDay.plusWeeks(i)
      canvas.drawText(currentDay.year.toString(), currentX, currentY, labelPaint)
      canvas.drawText(currentDay.format("MMM"), currentX, currentY + labelTextHeight, labelPaint)
      currentX += columnWidth
    }

    // draw chart
    for (section in 0 until columnCount) {
      // Columns beyond the supplied data keep their grid and labels but get no bars or average.
      if (section >= histogramData.size) {
        continue
      }
      val dataList = histogramData[section]
      // Half a spacing inset centers the seven bars and their gaps inside the column.
      currentX = labelWidth + columnWidth * section + barSpacing / 2f
      currentY = topSpaceHeight
      bottomY = height - labelHeight
      // Bar height scales linearly: with a plot 200 px tall and scaleMax 120, a value of 60 gives
      // a 100 px bar.
      dataList.size.let { size ->
        for (i in 0 until size) {
          currentDay = startDay.plusDays(i)
          // draw roundRect
          canvas.drawRoundRect(
              currentX,
              bottomY - (dataList[i].toFloat() * (bottomY - currentY) / scaleMax),
              currentX + barWidth,
              bottomY,
              radius,
              radius,
              fillPaint
          )
          // draw today arrow
          if (section * 7 + i == SimpleDate.now().daysUntil(startDay)) {
            // The marker is drawn when the flat day index, column times seven plus bar index,
            // equals the day count returned by daysUntil. The text is centered over the bar's left
            // edge.
            canvas.drawText(
                "Today",
                currentX,
                topSpaceHeight - arrowSize - labelPadding * 2,
                todayPaint
            )
            todayArrowPath.apply {
              reset()
              // Downward-pointing triangle whose tip rests labelPadding above the top grid line,
              // with the "Today" text drawn above it.
              moveTo(currentX - arrowSize / 2, topSpaceHeight - arrowSize * 4 / 5 - labelPadding)
              lineTo(currentX + arrowSize / 2, topSpaceHeight - arrowSize * 4 / 5 - labelPadding)
              lineTo(currentX, topSpaceHeight - labelPadding)
              close()
            }
            canvas.drawPath(todayArrowPath, todayPaint)
          }
          currentX += barWidth + barSpacing
        }
        // draw average line
        // weekly average
        val average = histogramData[section].filter { it > 0 }.average().toInt()
        // Returning from let skips only this column's average line and label; the loop moves on to
        // the next column.
        if (average == 0) {
          // hide week with no data
          return@let
        }
        // draw average line
        currentX = labelWidth + columnWidth * section
        // Uses the same scale as the bars, so the line meets the top of a bar whose value equals
        // the average.
        currentY = (height - labelHeight) - (
            (height - labelHeight - topSpaceHeight) * average / scaleMax)

        // The last data column's line runs to near the view's right edge with a right-aligned
        // "AVG" tag; other columns end at their own boundary.
        rightX = if (section == histogramData.size - 1) {
          // draw label at the right
          val label = "AVG"
          averageLabelPaint.textAlign = Paint.Align.RIGHT
          canvas.drawText(
              label,
              width - labelPadding - labelPadding,
              currentY - labelPadding,
              averageLabelPaint
          )
          width - labelPadding
        } else {
          currentX + columnWidth
        }
        canvas.drawLine(
            currentX,
            currentY,
            rightX,
            currentY,
            averageLinePaint
        )

        // draw string always in the center
        averageLabelPaint.textAlign = Paint.Align.CENTER
        // The integer average is multiplied by 60 before TimeUtil formats it; the text is centered
        // over the column just above the line.
        val averageString = TimeUtil.formatHoursMinutesPack(context, (average * 60).toLong())
        // draw average label
        canvas.drawText(
            averageString,
            currentX + columnWidth / 2f,
            currentY - labelPadding,
            averageLabelPaint
        )
      } // end of draw average line by weeks
    } // end of columnCount
  }
}
