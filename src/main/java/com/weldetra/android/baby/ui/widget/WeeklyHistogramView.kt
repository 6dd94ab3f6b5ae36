/*
 * Draws a seven-day bar chart of per-day minute values, one colored bar per list entry, with
 * dashed grid lines, axis labels, a "Today" marker and an optional average line. setChartData
 * stores the data, rounds the y-axis scale and calls invalidate; onDraw then draws the grid, calls
 * drawLabels (which calls drawToday), and draws the bars and average line. All of these share the
 * mutable cursors startX, startY and tempDate, so drawToday relies on drawLabels having just
 * placed startX at the current column. Layout sizes are lazy and are computed from width and
 * height on their first access, during the first draw.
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
import com.weldetra.android.baby.R
import com.weldetra.android.baby.util.TimeUtil
import com.weldetra.android.swerve.util.PixelUtils
import com.weldetra.android.trion.data.SimpleDate

/**
 * Subclasses can change the label layout through drawLabels, drawToday, bottomSpace and topSpace,
 * but not the drawing order, because onDraw is final.
 */
open class WeeklyHistogramView : View {

  private var dailyData: Map<SimpleDate, List<Int>> = emptyMap()
  private var colors: List<Int> = listOf(Color.BLACK)

  var startX = 0f
  private var endX = 0f
  var startY = 0f
  private var baselineY = 0f
  private var barHeight = 0f
  private val path = Path()

  private var averageMinutes = 0

  private var barCount = 1
  var yAxisGap = 10
  private var yAxisMax = 40
  private var averageText = ""
  private val showAverage: Boolean

  var startDate: SimpleDate = SimpleDate.now()
  var tempDate: SimpleDate = SimpleDate.now()

  open val bottomSpace: Float
    get() = PixelUtils.dpToPx(resources, 40)

  open val topSpace: Float
    get() = PixelUtils.dpToPx(resources, 30)

  /**
   * Caches the first value of the overridable topSpace, so later changes in a subclass getter are
   * not seen.
   */
  private val topSpaceHeight: Float by lazy {
    topSpace
  }
  private val rightSpaceWidth: Float by lazy {
    PixelUtils.dpToPx(resources, 16)
  }
  val labelWidth: Float by lazy {
    PixelUtils.dpToPx(resources, 25)
  }

  val labelHeight: Float by lazy {
    bottomSpace
  }
  val labelPadding: Float by lazy {
    PixelUtils.dpToPx(resources, 2)
  }
  private val spaceWidth: Float by lazy {
    PixelUtils.dpToPx(resources, 2)
  }
  val colWidth: Float by lazy {
    (width - labelWidth - rightSpaceWidth) / xLabelCount
  }
  val labelGapHeight: Float by lazy {
    (height - labelHeight - topSpaceHeight) / (yLabelCount - 1)
  }
  val labelTextHeight: Float by lazy {
    val metrics = labelPaint.fontMetrics
    metrics.bottom - metrics.top
  }
  // at least three bar slots per column, so few bars don't get too wide
  private val barWidth: Float by lazy {
    // With two bars in a column, the width still comes from three slots: for a colWidth of 40 and
    // spacing of 2, each bar is (40 - 8) / 3 ≈ 10.67.
    if (barCount > 3) {
      (colWidth - spaceWidth * (barCount + 1)) / barCount
    } else {
      (colWidth - spaceWidth * 4) / 3
    }
  }
  /**
   * This spreads the leftover width evenly around the real bars, so a narrow layout gets wider
   * gaps: for the example above, (40 - 21.33) / 3 ≈ 6.22.
   */
  private val actualSpaceWidth: Float by lazy {
    (colWidth - barWidth * barCount) / (barCount + 1)
  }
  private val radius: Float by lazy {
    PixelUtils.dpToPx(resources, 2)
  }
  private val arrowSize: Float by lazy {
    PixelUtils.dpToPx(resources, 8)
  }

  val yLabelCount = 5
  val xLabelCount = 7

  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
  constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
    context, attrs,
    defStyle
  ) {
    setLayerType(LAYER_TYPE_SOFTWARE, null)
    val array = context.obtainStyledAttributes(attrs, R.styleable.WeeklyHistogramView)
    // barCount sets how many bars each day's list is laid out for, and defaults to 1 when the
    // attribute is absent.
    barCount = array.getInt(R.styleable.WeeklyHistogramView_columnCount, 1)
    showAverage = array.getBoolean(R.styleable.WeeklyHistogramView_showAverage, false)
    array.recycle()
  }

  private val barPaint: Paint = Paint().apply {
    style = Paint.Style.FILL
  }

  open fun drawLabels(canvas: Canvas) {
    startX = labelPadding
    startY = height - labelHeight + labelTextHeight / 2
    labelPaint.textAlign = Paint.Align.LEFT
    // Y labels are drawn from the baseline upward, one labelGapHeight apart, showing multiples of
    // yAxisGap.
    for (i in 0 until yLabelCount) {
      val index = yAxisGap * i
      canvas.drawText(index.toString(), startX, startY, labelPaint)
      startY -= labelGapHeight
    }
    // After the loop, startY sits one gap above the top label, so stepping back and up one text
    // height places "mins" just above that label.
    startY += labelGapHeight - labelTextHeight
    canvas.drawText("mins", startX, startY, labelPaint)

    startX = labelWidth + colWidth / 2
    startY = height - labelHeight + labelTextHeight + labelPadding
    labelPaint.textAlign = Paint.Align.CENTER
    // Each column shows the day number with the month abbreviation beneath it, centered at the
    // column's midpoint.
    for (i in 0 until xLabelCount) {
      tempDate = startDate.plusDays(i)
      canvas.drawText(tempDate.format("d"), startX, startY, labelPaint)
      canvas.drawText(
        tempDate.format(
          "MMM"
        ), startX, startY + labelTextHeight, labelPaint
      )

      // draw today
      if (tempDate == SimpleDate.now()) drawToday(canvas)
      startX += colWidth
    }
  }

  /**
   * This depends on startX having been set to the current column's center by drawLabels. It draws
   * a filled, downward-pointing triangle whose tip is at topSpaceHeight - labelPadding, with
   * "Today" above it.
   */
  open fun drawToday(canvas: Canvas) {
    canvas.drawText(
      "Today",
      startX,
      topSpaceHeight - arrowSize - 2 * labelPadding,
      todayPaint
    )
    path.reset()
    path.moveTo(
      startX - arrowSize / 2,
      topSpaceHeight - arrowSize * 4 / 5 - labelPadding
    )
    path.lineTo(startX + arrowSize / 2, topSpaceHeight - arrowSize * 4 / 5 - labelPadding)
    path.lineTo(startX, topSpaceHeight - labelPadding)
    path.close()
    canvas.drawPath(path, todayPaint)
  }

  fun setChartData(
    data: Map<SimpleDate, List<Int>>,
    c: List<Int>,
    startDay: SimpleDate
  ) {
    dailyData = data
    colors = c
    startDate = startDay
    // An empty map gives a max of 0, which keeps the smallest scale of 0-40.
    var max = data.values.flatten().maxOrNull() ?: 0
    yAxisGap = 10
    var newYAxisMax = yAxisGap * (yLabelCount - 1)
    // The gap grows in steps of 10 until four gaps cover the maximum. For a max of 55, a gap of 10
    // gives 40 (too small) and a gap of 20 gives 80, so the labels read 0, 20, 40, 60 and 80.
    while (newYAxisMax < max) {
      yAxisGap += 10
      newYAxisMax = yAxisGap * (yLabelCount - 1)
    }
    yAxisMax = newYAxisMax

    if (showAverage) {
      // The average covers every value of every day. With no values it is NaN, which toInt turns
      // into 0, so onDraw skips the average line.
      averageMinutes = data.values.flatten().average().toInt()
      averageText =
        TimeUtil.formatHoursMinutesPack(context, (averageMinutes * 60).toLong())
    }
    invalidate()
  }

  final override fun onDraw(canvas: Canvas?) {
    super.onDraw(canvas)
    canvas ?: return
    // Clearing to transparent removes the previous frame before anything is redrawn.
    canvas.drawColor(Color.WHITE, PorterDuff.Mode.CLEAR)
    // draw grid
    startX = labelWidth
    endX = width - rightSpaceWidth
    startY = topSpaceHeight
    baselineY = height - labelHeight
    canvas.drawLine(startX, startY, endX, startY, gridPaint)
    canvas.drawLine(startX, baselineY, endX, baselineY, gridPaint)
    // There is one more vertical line than columns, so both outer edges of the seven columns are
    // closed.
    for (i in 0 until xLabelCount + 1) {
      canvas.drawLine(startX, startY, startX, baselineY, gridPaint)
      startX += colWidth
    }
    // draw labels
    drawLabels(canvas)

    // draw bars
    startX = labelWidth
    startY = topSpaceHeight
    baselineY = height - labelHeight
    // For a day with data, startX moves forward by actualSpaceWidth plus one barWidth and one gap
    // per entry. This totals exactly colWidth only when the list has barCount entries, so other
    // sizes shift the following columns.
    for (i in 0 until xLabelCount) {
      tempDate = startDate.plusDays(i)
      startX += actualSpaceWidth
      val list = dailyData[tempDate]
      if (list != null) {
        for ((index, value) in list.withIndex()) {
          // Bar height scales the value against yAxisMax: a plot 200 px tall, a value of 30 and a
          // maximum of 80 give a bar 75 px tall.
          barHeight = (baselineY - startY) * value / yAxisMax
          // colors needs at least as many entries as the longest day list.
          barPaint.color = colors[index]
          canvas.drawRoundRect(
            startX, baselineY - barHeight, startX + barWidth,
            baselineY, radius, radius, barPaint
          )
          startX += barWidth + actualSpaceWidth
        }
      }
      // A day without data still advances startX by one full column, after taking back the gap
      // added at the top of the loop.
      if (dailyData[tempDate] == null) {
        startX -= actualSpaceWidth
        startX += colWidth
      }
    }

    // draw average line
    if (showAverage && averageMinutes != 0) {
      startX = labelWidth
      // Uses the same scale as the bars, so a value equal to yAxisMax lands on the top grid line.
      startY = height - labelHeight - (height - labelHeight - topSpaceHeight) * averageMinutes / yAxisMax
      // The average line runs to the full view width, past the right margin of the grid.
      endX = width.toFloat()
      canvas.drawLine(startX, startY, endX, startY, averageLinePaint)

      // Both texts are right-aligned at the line's end, with "AVG" above the line and the
      // formatted average below it, offset by one text height.
      canvas.drawText("AVG", endX - labelPadding, startY - labelPadding, averageLabelPaint)
      val metrics = averageLabelPaint.fontMetrics
      canvas.drawText(
        averageText, endX - labelPadding,
        startY + (metrics.bottom - metrics.top) - labelPadding, averageLabelPaint
      )
    }
  }

  private val gridPaint: Paint by lazy {
    Paint().apply {
      color = Color.parseColor("#d3d6dd")
      style = Paint.Style.STROKE
      strokeWidth = PixelUtils.dpToPx(resources, 1)
      pathEffect = DashPathEffect(
        floatArrayOf(12f, 12f), 0f
      )
    }
  }

  val labelPaint: Paint by lazy {
    Paint().apply {
      color = Color.parseColor("#8e8e93")
      style = Paint.Style.FILL_AND_STROKE
      strokeWidth = 1f
      textSize = PixelUtils.dpToPx(resources, 12)
      isAntiAlias = true
    }
  }

  private val averageLinePaint: Paint by lazy {
    Paint().apply {
      color = Color.parseColor("#fd4343")
      style = Paint.Style.STROKE
      strokeWidth = PixelUtils.dpToPx(resources, 1)
      pathEffect = DashPathEffect(
        floatArrayOf(12f, 12f), 0f
      )
    }
  }

  private val averageLabelPaint: Paint by lazy {
    Paint().apply {
      color = Color.parseColor("#fd4343")
      style = Paint.Style.FILL_AND_STROKE
      strokeWidth = 1f
      textSize = PixelUtils.dpToPx(resources, 10)
      isAntiAlias = true
      textAlign = Paint.Align.RIGHT
    }
  }

  private val todayPaint: Paint by lazy {
    Paint().apply {
      color = Color.parseColor("#5b62d2")
      style = Paint.Style.FILL_AND_STROKE
      strokeWidth = 1f
      textSize = PixelUtils.dpToPx(resources, 10)
      isAntiAlias = true
      textAlign = Paint.Align.CENTER
    }
  }
}
