/*
 * Draws a bar chart with one count per day, plus a dashed grid, a count axis on the left, day and
 * month labels under the columns and a marker above today's column. Callers set startDate, which
 * fixes todayIndex. They also set data, which fixes the column count and rounds the axis maximum
 * up to a multiple of the four grid rows. onLayout splits the padded area into text bands above
 * and below a plot rectangle. onDraw sizes the columns and bars from that rectangle on every pass.
 */
package com.weldetra.android.baby.ui.dailyLog.solid.analysis

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

import com.weldetra.android.baby.R
import com.weldetra.android.trion.data.SimpleDate

import kotlin.math.ceil

class CountXDateHistogram(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {
  var startDate: SimpleDate? = null
    set(value) {
      field = value
      // todayIndex is today.daysUntil(startDate), using the date taken when the view was built. A
      // null startDate gives -1, which onDraw never marks.
      todayIndex = value?.let {
        today.daysUntil(value)
      } ?: -1
    }

  var data: List<Int>?
    get() = counts
    set(value) {
      // A non-null list must be non-empty, since maxOrNull()!! throws on an empty list.
      counts = value
      value?.let {
        dayCount = it.size
        maxCount = it.maxOrNull()!!
        // Example: a highest count of 9 gives step ceil(9/4) = 3 and maxCount 12, so the axis
        // reads 12, 9, 6, 3, 0. All-zero counts give step 1 and maxCount 4.
        step = maxOf(1, ceil(maxCount.toFloat() / gridRows).toInt())
        maxCount = step * gridRows
      } ?: run {
        // step keeps its previous value when data is cleared.
        dayCount = 0
        maxCount = 0
      }
    }

  private var counts: List<Int>? = null
  private var dayCount: Int = 0
  private var step: Int = 0
  private var maxCount: Int = 0

  private var barWidth: Float = 0f

  private val labelPaint = TextPaint()
  private val todayPaint = TextPaint()
  private val markerPaint = Paint()
  val barPaint = Paint()
  private val gridPaint = Paint()

  private val today = SimpleDate.now()
  private var todayIndex: Int = -1

  private val gridRows = 4

  private val outerRect = RectF()
  private val plotRect = RectF()

  private val textHeight: Float
  private val maxBarWidth: Float
  private val leftPadding: Float
  private val labelGap: Float

  private val barRect = RectF()
  private val barRadius: Float
  private val markerSize: Float
  private val markerPath = Path()

  init {
    barPaint.isAntiAlias = true
    barPaint.style = Paint.Style.FILL

    gridPaint.isAntiAlias = true
    gridPaint.style = Paint.Style.STROKE
    gridPaint.color = Color.parseColor("#d3d6dd")
    gridPaint.pathEffect = DashPathEffect(floatArrayOf(10f, 20f), 0f)

    markerPaint.isAntiAlias = true
    markerPaint.style = Paint.Style.FILL
    markerPaint.color = Color.parseColor("#5b62d2")

    labelPaint.isAntiAlias = true
    labelPaint.color = Color.parseColor("#8e8e93")

    todayPaint.isAntiAlias = true
    todayPaint.style = Paint.Style.FILL
    todayPaint.color = Color.parseColor("#5b62d2")

    val sixteen = TypedValue.applyDimension(
      TypedValue.COMPLEX_UNIT_DIP, 12F, resources.displayMetrics
    )
    labelPaint.textSize = sixteen

    val eleven = TypedValue.applyDimension(
      TypedValue.COMPLEX_UNIT_DIP, 10F, resources.displayMetrics
    )
    todayPaint.textSize = eleven

    // ascent is negative, so this is the positive height of label text above its baseline.
    textHeight = -labelPaint.fontMetrics.ascent
    val textBaseline = -todayPaint.fontMetrics.bottom + todayPaint.fontMetrics.top

    maxBarWidth = 10 * resources.displayMetrics.density
    leftPadding = 20 * resources.displayMetrics.density
    labelGap = 4 * resources.displayMetrics.density

    barRadius = 1 * resources.displayMetrics.density
    markerSize = 4 * resources.displayMetrics.density
  }

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)

    outerRect.apply {
      this.left = paddingLeft.toFloat()
      this.right = (width - paddingRight).toFloat()
      this.top = paddingTop.toFloat()
      this.bottom = (height - paddingBottom).toFloat()
    }
    plotRect.apply {
      this.left = outerRect.left + leftPadding
      this.right = outerRect.right
      // Two text heights above the plot leave room for the axis caption and the today label. Below
      // it, two text heights plus labelGap hold the day line and the month line.
      this.top = 2 * textHeight + outerRect.top
      this.bottom = outerRect.bottom - (2 * textHeight + labelGap)
    }
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)

    val rowHeight = plotRect.height() / gridRows
    val columnWidth = plotRect.width() / dayCount
    // Example: 30 columns over 300px give 10px columns. At density 3 the halved width of 15px is
    // still too wide, so bars become 8px.
    barWidth = if (dayCount > 7) maxBarWidth / 2 else maxBarWidth
    if (barWidth > columnWidth) {
      barWidth = columnWidth * 0.8f
    }

    // draw
    // 1.1 label for the horizontal
    labelPaint.textAlign = Paint.Align.LEFT
    val timesLabel = context.getString(R.string.solid_analysis_times)
    canvas.drawText(
      timesLabel,
      0,
      timesLabel.length,
      outerRect.left,
      plotRect.top - textHeight,
      labelPaint
    )

    // 1.2 grid for the horizontal
    labelPaint.textAlign = Paint.Align.RIGHT
    val xForLabel = plotRect.left - labelGap
    // The inclusive range draws gridRows + 1 lines. Row i is labelled maxCount - step*i, so the
    // top line shows maxCount and the bottom line shows 0.
    for (i in 0..gridRows) {
      val yForGrid = plotRect.top + rowHeight * i
      canvas.drawLine(plotRect.left, yForGrid, plotRect.right, yForGrid, gridPaint)
      val label = (maxCount - 1 * step * i).toString()
      // Adding half the text height roughly centers each label on its grid line.
      canvas.drawText(label, 0, label.length, xForLabel, yForGrid + textHeight / 2, labelPaint)
    }

    // 2.1 label for the vertical
    labelPaint.textAlign = Paint.Align.LEFT
    // xOffset centers each bar in its column. Date labels start at the same x, so they line up
    // with the bar's left edge.
    val xOffset = (columnWidth - barWidth) / 2
    val yForLabel = plotRect.bottom + textHeight
    // The inclusive range also draws the closing line at the plot's right edge.
    for (i in 0..dayCount) {
      val xForGrid = plotRect.left + columnWidth * i
      canvas.drawLine(xForGrid, plotRect.top, xForGrid, plotRect.bottom, gridPaint)
      startDate?.let {
        val date = it.plusDays(i)
        // Up to 7 days, every column is labelled. Beyond that, only every fifth column is
        // labelled.
        if (dayCount <= 7 || i % 5 == 0) {
          // Each labelled column gets a tick that extends its grid line down through the label
          // band.
          canvas.drawLine(xForGrid, plotRect.bottom, xForGrid, outerRect.bottom, gridPaint)
          val numberLabel = date.toStringByFormat("d")
          canvas.drawText(
            numberLabel, 0, numberLabel.length,
            xForGrid + xOffset, yForLabel, labelPaint
          )
          val monthLabel = date.toStringByFormat("MMM")
          canvas.drawText(
            monthLabel, 0, monthLabel.length,
            xForGrid + xOffset, yForLabel + textHeight, labelPaint
          )
        }
      }
    }

    // 2.2 bars for the vertical
    if (maxCount != 0) {
      val maxBarHeight = plotRect.height()
      // Each bar's height is count / maxCount of the plot height, so a count of 6 with maxCount 12
      // fills half.
      counts?.forEachIndexed { index, i ->
        val barHeight = i.toFloat() / maxCount * maxBarHeight
        // The barRect field is reused, so drawing bars allocates no rectangles per frame.
        val barRect = barRect.apply {
          left = plotRect.left + columnWidth * index + xOffset
          right = left + barWidth
          bottom = plotRect.bottom
          top = bottom - barHeight
        }
        canvas.drawRect(barRect, barPaint)
        (i > 0 && barHeight > barRadius).also { isAboveZero ->
          if (isAboveZero) {
            // rounded cap on top of the bar
            barRect.bottom = barRect.top - barRadius
            barRect.top = barRect.bottom + 2 * barRadius
            canvas.drawRoundRect(barRect, barRadius, barRadius, barPaint)
          }
        }
      }
    }

    // 3. label and marker for today
    if (todayIndex in 1 until dayCount) {
      // The label and marker are drawn only when todayIndex is from 1 to dayCount - 1.
      todayPaint.textAlign = Paint.Align.CENTER
      val todayLabel = context.getString(R.string.today)
      // The label is centered over today's column, in the band above the plot.
      val xForToday = plotRect.left + todayIndex * columnWidth + columnWidth / 2f
      canvas.drawText(
        todayLabel, 0, todayLabel.length,
        xForToday, plotRect.top - textHeight, todayPaint
      )
      // The marker's top sits at the label's bottom font metric. The path is a downward triangle
      // 2·markerSize wide and markerSize tall.
      val y1 = plotRect.top - textHeight + todayPaint.fontMetrics.bottom
      markerPath.apply {
        reset()
        moveTo(xForToday - markerSize, y1)
        lineTo(xForToday + markerSize, y1)
        lineTo(xForToday, y1 + markerSize)
        close()
      }
      canvas.drawPath(markerPath, markerPaint)
    }
  }
}
