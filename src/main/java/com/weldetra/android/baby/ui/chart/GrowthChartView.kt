/*
 * Plots a baby's logged measurements against age in months, over percentile curves, in a
 * horizontally scrollable chart with tap selection. setBabyLogs turns logs into PointData sorted
 * by age, and recomputeRange derives the value range and content width on the drawer. onDraw lays
 * out the axes, grid, curves, today marker and points, and stores each point's pixel position,
 * which taps and selection read afterwards. Touches pass through onTouchEvent into
 * gestureDetector, where onScroll decides once per gesture whether the chart or its parent owns
 * the drag. config, drawer, scrollHelper and flinger must be assigned before drawing or touch
 * handling.
 */
package com.weldetra.android.baby.ui.chart

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.graphics.RectF
import android.os.Handler
import android.util.AttributeSet
import android.util.Range
import android.util.SparseArray
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.OverScroller
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.ViewCompat
import com.weldetra.android.baby.R
import com.weldetra.android.baby.pref.LocalPrefs
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.util.TimeUtil
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.log.Blaster
import com.google.common.base.Objects
import de.greenrobot.event.EventBus
import java.util.Collections
import java.util.HashMap
import timber.log.Timber

class GrowthChartView(context: Context, attrs: AttributeSet?) : View(context, attrs)  {

  inner class Unilogger {

  }

  /**
   * pixelPos is rewritten by every onDraw and stays (0,0) until the first draw, so hit tests and
   * prompt placement use positions from the last frame.
   */
  class PointData(val log: BabyLog, val ageMonths: Float) {
    val pixelPos = PointF(0f, 0f)
  }

  val unilogger = Unilogger()
  /**
   * setBabyLogs sets this to round(max(12, age + 6)); for example, an age of 20.3 months gives 26.
   * recomputeRange copies it into drawer.tickCount.
   */
  var xAxisMonths: Int = 12

  val localPrefs = LocalPrefs(getContext())

  val gestureDetector: GestureDetectorCompat
  /**
   * Keyed by percentile. onDraw reads keys 1, 50 and 99, and recomputeRange reads valueAt(0)[0].
   * Array index i is plotted at the same x spacing as month i.
   */
  @JvmField var percentileCurves: SparseArray<FloatArray>? = null

  val pointDataList = ArrayList<PointData>()
  /**
   * scrollChart keeps this within [-overscrollLimit.x, contentWidth - width + overscrollLimit.x].
   */
  @JvmField
  var scrollX = Int.MIN_VALUE  // offset of visible area origin; initialized next frame
  @JvmField var chartType = 0
  /**
   * Set by recomputeRange. contentWidth - width is the furthest scroll position that does not
   * overscroll.
   */
  var contentWidth = 0
  /**
   * Both are in the log's own units. onDraw draws nothing unless maxValue > minValue and maxValue
   * > 0.
   */
  var maxValue = 0f
  var minValue = 0f
  /**
   * Non-zero only when the birthday is more than 20 days before the due date. It is then the gap
   * in months, and it shifts the percentile curves and the 40-week marker.
   */
  var gestationalOffset = 0f
  var gestationalWeeks = 0
  var selectedPoint: PointData? = null
  var logSelectedListener: OnLogSelectedListener? = null
  var gestureListener: OnChartGestureListener? = null
  /**
   * Runs at the end of each full onDraw, after the pixel positions are refreshed. selectByLogId
   * clears it, so a runnable that calls that method runs only once.
   */
  @JvmField var pendingSelection: Runnable? = null

  /**
   * TBD is set on ACTION_DOWN. RES means the chart is handling the horizontal drag, and NO_RES
   * means the drag was handed back to the parent.
   */
  enum class ResolveState {
    TBD, RES, NO_RES
  }

  /**
   * The runnable polls the scroller every 20 ms and pushes the change currX - scrollX through
   * scrollChart, so clamping and listener side effects apply to flings too. For example, currX 350
   * with scrollX 300 scrolls by 50. It stops once computeScrollOffset reports the scroll as
   * finished.
   */
  inner class Flinger {
    val handler = Handler()
    val scroller = OverScroller(this@GrowthChartView.context)
    val flingRunnable = object: Runnable {
      override fun run() {
        Timber.d("Flinger.runnable.run")
        if (scroller.computeScrollOffset()) {
          Timber.d("Flinger.runnable.run#canComputerOffset x:%s", scroller.currX)
          scrollChart(this@GrowthChartView, (scroller.currX - scrollX).toFloat())
          handler.postDelayed(this, 20)
        } else {
          handler.removeCallbacks(this)
        }
      }
    }
  }

  /**
   * Both are dereferenced by the gesture callbacks and scrollChart, so they must be assigned
   * before the first touch.
   */
  lateinit var scrollHelper: ScrollHelper
  lateinit var flinger: Flinger

  var currentAgeMonths = 0f

  @JvmField var config: GrowthChartViewConfig? = null
  @JvmField var drawer: GrowthChartViewDrawer? = null

  init {
    gestureDetector = GestureDetectorCompat(context, object : GestureDetector.SimpleOnGestureListener() {
      override fun onDown(e: MotionEvent): Boolean {
        Timber.d("gDetector.onDown")
        // Stops any running fling; the next runnable tick then sees the scroll finished. Returning
        // true is required for the detector to deliver the scroll and fling events that follow.
        flinger.scroller.forceFinished(true)
        return true
      }

      override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        handleSingleTap(this@GrowthChartView, e)
        return true
      }

      override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        // On the first move of a gesture, if the chart is already at an edge and the move pushes
        // past it, the parent may intercept the drag. NO_RES does not stick: a later move that can
        // scroll falls through and switches the state to RES.
        if (scrollHelper.resolveState === ResolveState.TBD && !scrollHelper.canScrollBy(distanceX)) {
          parent.requestDisallowInterceptTouchEvent(false)
          scrollHelper.resolveState = ResolveState.NO_RES
          return false
        }

        // Once in RES, every move scrolls even at an edge, and scrollChart's clamp allows up to
        // overscrollLimit.x pixels of overscroll.
        val res = if (scrollHelper.resolveState === ResolveState.RES || scrollHelper.canScrollBy(distanceX)) {
          scrollHelper.resolveState = ResolveState.RES
          parent.requestDisallowInterceptTouchEvent(true)
          true
        } else
          false

        if (res) {
          scrollChart(this@GrowthChartView, distanceX)
          return true
        } else {
          return false
        }
      }

      override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        Timber.d("gDetector.onFling#velX:%s", velocityX)
        flinger.scroller.run {
          forceFinished(true)
          // The velocity is negated because scrollX grows as content moves left. The range is 0 to
          // contentWidth - width, with overscroll of overscrollLimit.
          fling(
              scrollX, 0, (-velocityX).toInt(), 0,
              0, contentWidth - width, 0, 0, scrollHelper.overscrollLimit.x, scrollHelper.overscrollLimit.y)
        }
        flinger.handler.post(flinger.flingRunnable)
        return true
      }
    })
  }

  inner class ScrollHelper {
    var resolveState = ResolveState.TBD

    val overscrollLimit = Point(200, 0)

    /**
     * Returns false only when at or before the start and moving further back, or at or past the
     * end and moving further on. For example, with contentWidth 1500 and width 1000, scrollX 500
     * with dx 10 gives false, while dx -10 gives true.
     */
    fun canScrollBy(dx: Float): Boolean = (scrollX + dx).run {
      !(scrollX <= 0 && this < scrollX) && !(scrollX >= contentWidth - width && this > scrollX)
    }
  }

  /**
   * With no listener set, nothing happens at all, and not even selectedPoint is stored. A null pd
   * clears the selection and reports no neighbours.
   */
  private fun setSelectedItem(pd: PointData?): Unit {
    logSelectedListener?.run {
      this@GrowthChartView.selectedPoint = pd
      invalidate()
      val hasPreviousPoint: Boolean
      val hasNextPoint: Boolean
      val promptX: Float
      if (pd == null) {
        hasPreviousPoint = false
        hasNextPoint = false
        promptX = 0f
      } else {
        // pointDataList is sorted by age, so the previous and next points are the earlier and
        // later measurements.
        val index: Int = this@GrowthChartView.pointDataList.indexOf(pd)
        hasPreviousPoint = index > 0
        hasNextPoint = index < this@GrowthChartView.pointDataList.size - 1
        val promptWidth = resources.getDimensionPixelSize(R.dimen.growth_chart_selected_prompt_left).toFloat()
        val pxPos = pd.pixelPos
        // pixelPos.x - startX + scrollX is the point's x in content coordinates. When it is less
        // than promptWidth, the prompt moves right by 0.6 × promptWidth; for example, 40 < 100
        // gives x + 60.
        promptX = pxPos.x.let { if ((it - this@GrowthChartView.drawer!!.startX + this@GrowthChartView.scrollX) < promptWidth)  it + promptWidth * 0.6f else it }
      }
      onLogSelected(pd?.log, promptX, hasPreviousPoint, hasNextPoint)
    }
  }

  /**
   * Negative values are skipped as absent. The top of the range is at least a fixed floor for each
   * chart type, and the bottom also covers the first curve's first value. Padding of 1/16 of the
   * span is added only above; for example, a range of 3 to 30 becomes 3 to 31.6875.
   */
  fun recomputeRange() {
    maxValue = 0f
    for (pd in pointDataList) {
      if (pd.log.valFloat >= 0) {
        maxValue = Math.max(maxValue, pd.log.valFloat)
      }
    }

    maxValue = Math.max(maxValue, when (chartType) {
      0 -> 30
      1 -> 125
      2 -> 55
      else -> throw IllegalStateException("Unsupported chart type")
    }.toFloat())
    // Starting at maxValue means that with no usable logs and no curves, min equals max, and the
    // flat-case padding below applies: 30 becomes 15 to 45.
    minValue = maxValue

    for (pd in pointDataList) {
      if (pd.log.valFloat >= 0) {
        minValue = Math.min(minValue, pd.log.valFloat)
      }
    }

    if (percentileCurves != null) {
      // Includes the first value of the first curve, in key order, so that curve's start stays in
      // view.
      minValue = Math.min(minValue, percentileCurves!!.valueAt(0)[0])
    }

    // Handle the degenerate case where the curves are all flat and we don't
    // end up with any padding. Add a fixed amount of padding relative to the value.
    if (maxValue == minValue) {
      val pad = maxValue / 2
      maxValue += pad
      minValue -= pad
    }

    val pad = (maxValue - minValue) / 16
    maxValue += pad

    // circleStrokeWidth carries the current age in months, which onDraw reads for the today line.
    // The content width is startX + (tickCount + 1.4) × unitScale; for example, 60 + 13.4 × 80 =
    // 1132.
    drawer!!.run {
      tickCount = xAxisMonths
      circleStrokeWidth = currentAgeMonths
      val f = (tickCount + 1.4f) * config.unitScale

      contentWidth = (startX + f).toInt()
    }
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)

    if (maxValue <= minValue || maxValue <= 0)
      return

    // w holds the view height and h the view width. chartTop receives the width and serves as the
    // right end of the horizontal lines and the x-axis.
    val w = height
    val h = width.toFloat()

    drawer!!.run {
      val drawHeight = w.toFloat()
      val metricUnitSelected = when (this@GrowthChartView.chartType) {
        0 -> localPrefs.weightUnit == 0
        1 -> localPrefs.heightUnit == 0
        2 -> localPrefs.headUnit == 0
        else -> throw IllegalStateException("Unsupported chart type")
      }
      val offset = this@GrowthChartView.scrollX
      // Leaves room for three text lines, guideLineTop and the bottom margin.
      chartHeight = drawHeight - textExtent.y * 3 - guideLineTop - config.bottomMargin
      chartBottom = drawHeight - config.bottomMargin
      chartTop = h
      useMetric = metricUnitSelected
      ready = true

      // round the displayed range to a step that fits its size
      val displayMin = toDisplayUnit(minValue)
      val displayMax = toDisplayUnit(maxValue)
      var displayStep = 5
      // For example, displayMin 3.2 and displayMax 31.7 give roundedMin 0, roundedMax 35 and a
      // range of 28.5, so step 5. Then start is 0 and end is 35 - 5/2 (integer) = 33, so the grid
      // lines fall at 5 through 30.
      val roundedMin = Math.floor(displayMin / 5.0).toInt() * 5
      val roundedMax = Math.ceil(displayMax / 5.0).toInt() * 5
      val displayRange = displayMax - displayMin
      if (displayRange < 20f) {
        displayStep = 2
      } else if (displayRange > 100f) {
        displayStep = 10
      }
      yAxisMetrics.startValue = Math.floor(roundedMin / displayStep.toDouble()).toInt() * displayStep
      yAxisMetrics.endValue = Math.ceil(roundedMax / displayStep.toDouble()).toInt() * displayStep - displayStep / 2
      yAxisMetrics.interval = displayStep
      plotOffset = offset

      // The first frame only picks the initial scroll so that age + 2 months reaches the right
      // edge, clamped at 0. For example, age 20, unitScale 80 and a plot width of 1020 give 22 ×
      // 80 - 1020 = 740. It then requests another frame, which draws with that offset.
      if (this@GrowthChartView.scrollX == Int.MIN_VALUE) {
        val birthday = SimpleDate.parse(BabyPref(getContext()).getBirthday(""))
        scrollX = if (birthday != null) {
          Math.max(0f, (TimeUtil.monthsFromDays(SimpleDate.now().daysUntil(birthday)) + 2) * config.unitScale - (chartTop - startX)).toInt()
        } else {
          0
        }
        ViewCompat.postInvalidateOnAnimation(this@GrowthChartView)
        return
      }

      // horizontal grid lines
      val start = yAxisMetrics.startValue
      val end = yAxisMetrics.endValue
      val axisStep = yAxisMetrics.interval
      // Pixels per display unit. Lines are placed upward from chartBottom.
      val unitHeight = chartHeight / (end - start)
      // Saving and restoring in try/finally returns gridPaint to its earlier state even if drawing
      // throws.
      DrawUtil.savePaintState(gridPaint, savedPaint)
      try {
        gridPaint.color = config.gridColor
        gridPaint.strokeWidth = config.hairlineWidth.toFloat()
        for (value in (start + axisStep)..end step axisStep) {
          val lineY = chartBottom - (value - start) * unitHeight
          canvas.drawLine(startX, lineY, chartTop, lineY, gridPaint)
        }
      } finally {
        DrawUtil.restorePaintState(savedPaint, gridPaint)
      }

      // vertical grid lines with month labels on every other month
      DrawUtil.savePaintState(gridPaint, savedPaint)
      try {
        gridPaint.color = config.gridColor
        gridPaint.strokeWidth = config.hairlineWidth.toFloat()
        // (tickCount + 1.4).toInt() equals tickCount + 1 months. Only even months get labels, and
        // month 0 gets no line because the y-axis sits there.
        val monthCount = (tickCount + 1.4f).toInt()
        for (month in 0 until monthCount) {
          if (month % 2 != 1) {
            val monthX = month / scale + startX
            if (month > 0) {
              canvas.drawLine(monthX - plotOffset, baseY, monthX - plotOffset, chartBottom, gridPaint)
            }
            val label = month.toString()
            axisTextPaint.getTextBounds(label, 0, label.length, textBounds)
            val labelX = monthX - textBounds.width() / 2 - textBounds.left - plotOffset
            canvas.drawText(label, labelX, textExtent.y * 1.75f + chartBottom, axisTextPaint)
          }
        }
      } finally {
        DrawUtil.restorePaintState(savedPaint, gridPaint)
      }
      canvas.drawLine(startX, chartBottom, chartTop, chartBottom, axisTextPaint)
      val xAxisUnit = stringProvider.monthLabel
      axisTextPaint.getTextBounds(xAxisUnit, 0, xAxisUnit.length, textBounds)
      canvas.drawText(xAxisUnit, chartTop - (textBounds.width() * 1.2).toInt(), xAxisLabelY, axisTextPaint)

      val gestationalOffset = this@GrowthChartView.gestationalOffset
      // The marker stands at gestationalOffset months and is labelled "40" weeks. The origin gets
      // 40 - weeks; for example, 6 weeks early shows "34".
      if (gestationalOffset > 0) {
        // marker at week 40, labeled with the weeks born early
        val weeks = this@GrowthChartView.gestationalWeeks
        path.reset()
        val markerX = gestationalOffset / scale + startX - plotOffset
        path.moveTo(markerX, 0f)
        path.lineTo(markerX, chartBottom)
        canvas.drawPath(path, guideLinePaint)
        axisTextPaint.getTextBounds("40", 0, 2, textBounds)
        val labelWidth = textBounds.width() * 1.0f
        canvas.drawText("40", markerX - labelWidth / 2, xAxisLabelY, axisTextPaint)
        canvas.drawText(stringProvider.weekLabel, textBounds.width() * 1.0f / 2 + markerX, xAxisLabelY, axisTextPaint)
        val weeksLabel = (40 - weeks).toString()
        axisTextPaint.getTextBounds(weeksLabel, 0, weeksLabel.length, textBounds)
        canvas.drawText(weeksLabel, startX - textBounds.width() / 2 - plotOffset, xAxisLabelY, axisTextPaint)
      }

      // The curves are translated by the same shift as the marker, so curve index 0 lands on the
      // 40-week line rather than on birth.
      val curves = this@GrowthChartView.percentileCurves
      if (curves != null) {
        drawingPercentiles = true
        val shift = gestationalOffset / scale
        val save = canvas.save()
        val rangeStart = 0f
        canvas.translate(shift, 0f)
        try {
          for (percentile in intArrayOf(1, 50, 99)) {
            val values = curves.get(percentile)
            path.reset()
            var labelX = canvas.width - gestationalOffset / scale
            // points on both sides of the label position, used to place the label on the curve
            val before = PointF()
            val after = PointF()
            // Limited both by the array length and by the months of content left after the shift;
            // for example, tickCount 12 and offset 1.0 give index 12.
            val lastIndex = Math.min((tickCount + 1.4f - gestationalOffset).toInt(), values.size - 1)
            for (i in 0..lastIndex) {
              val pointX = i / scale + startX - plotOffset
              val pointY = chartBottom - (values[i] - fromDisplayUnit(yAxisMetrics.startValue.toFloat())) /
                  ((fromDisplayUnit(yAxisMetrics.endValue.toFloat()) - fromDisplayUnit(yAxisMetrics.startValue.toFloat())) / chartHeight)
              // Even indices are path endpoints. Each odd index is kept in startPoint as the
              // control point of the next quadTo.
              if (i == 0) {
                path.moveTo(pointX, pointY)
              } else if (i % 2 == 1) {
                startPoint.set(pointX.toInt(), pointY.toInt())
              } else {
                path.quadTo(startPoint.x.toFloat(), startPoint.y.toFloat(), pointX, pointY)
              }
              // Because of the canvas translation, labelX starts at the canvas's right edge.
              // before is the point within one unitScale to its left, and after is the point
              // within one unitScale to its right; (0,0) means unset.
              if (Range(rangeStart, config.unitScale.toFloat()).contains(labelX - pointX)) {
                before.set(pointX, pointY)
              } else if (Range(rangeStart, config.unitScale.toFloat()).contains(pointX - labelX)) {
                after.set(pointX, pointY)
              }
              // If a neighbour is still unset at the last index, the label anchors on that last
              // point with ±1 px neighbours, giving ratio 0.5 and y equal to pointY.
              if ((before.equals(0f, 0f) || after.equals(0f, 0f)) && i == lastIndex) {
                val nudge = 1f
                before.set(pointX - nudge, pointY)
                after.set(nudge + pointX, pointY)
                labelX = pointX
              }
              endPoint.set(pointX.toInt(), pointY.toInt())
            }
            controlLinePaint.style = Paint.Style.STROKE
            // The median is drawn at 2 px. A width of 0 is Android's hairline stroke.
            controlLinePaint.strokeWidth = if (percentile == 50) 2f else 0f
            canvas.drawPath(path, controlLinePaint)
            val label = "$percentile%"
            textPaint.getTextBounds(label, 0, label.length, textBounds)
            val labelLeft = labelX - textBounds.width() - textBounds.left
            // This interpolates y linearly between the two neighbours; for example, before.x 980,
            // after.x 1060 and labelX 1000 give a ratio of 0.25.
            val ratio = (labelX - before.x) / (after.x - before.x)
            val labelY = (after.y - before.y) * ratio + before.y
            canvas.drawText(label, labelLeft, labelY - textBounds.bottom, textPaint)
          }
          // handleSingleTap uses the same condition to detect a tap on this marker.
          if (chartType == 1 && tickCount > 24) {
            drawMissingValueMarker(canvas)
          }
        } finally {
          canvas.restoreToCount(save)
        }
        drawingPercentiles = false

        // current age line with its label bubble
        val ageX = circleStrokeWidth / scale + startX - plotOffset
        val bubbleY = chartBottom - config.chartBottomOffset
        val lineColor = config.accentColor
        DrawUtil.savePaintState(gridPaint, savedPaint)
        val bubbleScale = config.pointScaleFactor
        try {
          gridPaint.color = lineColor
          gridPaint.strokeWidth = config.highlightStrokeWidth.toFloat()
          canvas.drawLine(ageX, baseY, ageX, chartBottom, gridPaint)
        } finally {
          DrawUtil.restorePaintState(savedPaint, gridPaint)
        }
        val bubbleSave = canvas.save()
        canvas.translate(ageX, bubbleY)
        try {
          DrawUtil.savePaintState(pointPaint, savedPaint)
          try {
            pointPaint.textSize = axisTextPaint.textSize
            pointPaint.color = lineColor
            val ageLabel = stringProvider.todayLabel
            // labelBounds is measured once and reused. bubbleDirection is chosen once and then
            // kept.
            if (labelBounds.width() == 0) {
              pointPaint.getTextBounds(ageLabel, 0, ageLabel.length, labelBounds)
            }
            // bubble points left unless it would cross the y-axis
            var direction = bubbleDirection
            if (direction == 0) {
              direction = if (ageX - labelBounds.width() > startX) -1 else 1
            }
            bubbleDirection = direction
            val bubbleWidth = labelBounds.width() * bubbleScale
            val bubbleHeight = labelBounds.height() * bubbleScale
            val gap = config.hairlineWidth
            DrawUtil.buildMarkerPath(path, gap * bubbleDirection, bubbleDirection == 1, bubbleWidth, bubbleHeight,
                config.bubblePadding, config.bubbleArrowLength, bubbleHeight / 2)
            canvas.drawPath(path, pointPaint)
            pointPaint.color = config.helpTextColor
            // The text is centred past the gap, arrow and padding, on the side given by the sign
            // of the direction.
            val textX = (bubbleWidth / 2 + (gap + config.bubbleArrowLength + config.bubblePadding)) * bubbleDirection
            DrawUtil.drawCenteredText(labelBounds, pointPaint, canvas, ageLabel, textX, 0f)
          } finally {
            DrawUtil.restorePaintState(savedPaint, pointPaint)
          }
        } finally {
          canvas.restoreToCount(bubbleSave)
        }
      }

      // user data
      val selected = selectedPoint
      path.reset()
      for (data in pointDataList) {
        val dataX = startX + data.ageMonths / scale - plotOffset
        val dataY = chartBottom - (data.log.valFloat - fromDisplayUnit(yAxisMetrics.startValue.toFloat())) /
            ((fromDisplayUnit(yAxisMetrics.endValue.toFloat()) - fromDisplayUnit(yAxisMetrics.startValue.toFloat())) / chartHeight)
        data.pixelPos.x = dataX
        data.pixelPos.y = dataY
        if (!path.isEmpty) {
          path.lineTo(dataX, dataY)
        }
        path.moveTo(dataX, dataY)
      }
      if (!path.isEmpty) {
        canvas.drawPath(path, linePaint)
      }
      // Each point is drawn as an outline circle of radius pointSize + selectedPointOutlineSize,
      // then a filled circle of radius pointSize.
      for (data in pointDataList) {
        canvas.drawCircle(data.pixelPos.x, data.pixelPos.y, (config.pointSize + config.selectedPointOutlineSize).toFloat(), pointPaint)
        canvas.drawCircle(data.pixelPos.x, data.pixelPos.y, config.pointSize.toFloat(), fillPaint)
      }
      // The selected point is drawn again on top with a vertical line, so it stays visible over
      // overlapping points.
      if (selected != null) {
        controlLinePaint.style = Paint.Style.FILL
        val pos = selected.pixelPos
        canvas.drawLine(pos.x, baseY, pos.x, chartBottom, fillPaint)
        canvas.drawCircle(pos.x, pos.y, (config.pointSize + config.selectedPointOutlineSize).toFloat(), controlLinePaint)
        canvas.drawCircle(pos.x, pos.y, config.pointSize.toFloat(), fillPaint)
      }

      // y-axis: cover the scrolled plot behind it, then labels
      val minLabelY = guideLineTop + config.labelPadding * 3
      canvas.drawRect(0f, 0f, startX, config.pointSize + chartBottom, backgroundPaint)
      val coverTop = config.pointSize + chartBottom
      canvas.drawRect(0f, coverTop, startX - textExtent.x / 3, xAxisLabelY + chartBottom, backgroundPaint)
      val yLabelX = config.leftMargin
      for (value in (start + axisStep)..end step axisStep) {
        val lineY = chartBottom - (value - start) * unitHeight
        val label = value.toString()
        axisTextPaint.getTextBounds(label, 0, label.length, textBounds)
        val labelY = textBounds.height() * 1.0f / 2 + lineY - textBounds.bottom
        if (labelY > minLabelY) {
          canvas.drawText(label, yLabelX.toFloat(), labelY, axisTextPaint)
        }
      }
      canvas.drawLine(startX, baseY, startX, chartBottom, axisTextPaint)
      canvas.drawText(chartTitle, yLabelX.toFloat(), guideLineTop + config.labelPadding, axisTextPaint)
      val prefs = stringProvider.localPrefs
      // The unit text follows stringProvider.chartType. A unit setting of 1 selects lb or inch,
      // and anything else selects kg or cm.
      val unitLabel = when (stringProvider.chartType) {
        0 -> prefs.context.getString(if (prefs.weightUnit == 1) R.string.lb else R.string.kg)
        1 -> prefs.context.getString(if (prefs.heightUnit != 1) R.string.cm else R.string.inch)
        2 -> prefs.context.getString(if (prefs.headUnit != 1) R.string.cm else R.string.inch)
        else -> throw IllegalStateException("Unsupported chart type")
      }
      canvas.drawText("($unitLabel)", yLabelX.toFloat(), guideLineTop + config.labelPadding * 2, axisTextPaint)

      pendingSelection?.run()
    }
  }


  /**
   * Returns true for every event. ACTION_DOWN blocks parent interception and resets the state to
   * TBD, so each gesture is decided again in onScroll.
   */
  @SuppressLint("ClickableViewAccessibility")
  override fun onTouchEvent(event: MotionEvent): Boolean {
    Timber.d("GrowthChartView onTouchEvent")
    val recognized = true

    if (event.actionMasked == MotionEvent.ACTION_DOWN) {
      parent.requestDisallowInterceptTouchEvent(true)
      scrollHelper.resolveState = ResolveState.TBD
    }

    gestureDetector.onTouchEvent(event)
    return recognized
  }

  /**
   * Returns without change if there is no parseable birthday. For example, a gap of 45 days from
   * birthday to due date gives ceil(6.43) = 7 weeks. Logs with unparseable dates or negative age
   * are dropped. recomputeRange requires drawer to be set.
   */
  fun setBabyLogs(logs: List<BabyLog>): Unit {
    val pref = BabyPref(context)
    val birthday = SimpleDate.parse(pref.getBirthday("")) ?: return
    val dueDate = SimpleDate.parse(pref.birthDueDate)
    if (dueDate != null && dueDate.daysUntil(birthday) > 20) {
      val gestDays = dueDate.daysUntil(birthday)
      gestationalWeeks = Math.ceil((gestDays / 7f).toDouble()).toInt()
      gestationalOffset = TimeUtil.monthsFromDays(gestDays)
    } else
      gestationalOffset = 0f
    val items = pointDataList
    items.clear()
    for (log in logs) {
      val date = SimpleDate.parse(log.dateLabel) ?: continue
      val ageMonths = TimeUtil.monthsFromDays(date.daysUntil(birthday))
      if (ageMonths < 0)
        continue
      items.add(PointData(log, ageMonths))
    }
    Collections.sort(items, compareBy<PointData> { it.ageMonths })
    currentAgeMonths = TimeUtil.monthsFromDays(SimpleDate.now().daysUntil(birthday))
    xAxisMonths = Math.round(Math.max(12f, currentAgeMonths + 6f))

    recomputeRange()
    invalidate()
  }

  /**
   * Selects the first log with that dateLabel; with no match, the selection is cleared.
   */
  fun focusOnLog(dateLabel: String) {
    setSelectedItem(pointDataList.firstOrNull { it.log.dateLabel == dateLabel })
  }

  fun setOnChartGestureListener(listener: OnChartGestureListener) {
    this.gestureListener = listener
  }

  interface OnChartGestureListener

  fun setOnLogSelectedListener(listener: OnLogSelectedListener) {
    this.logSelectedListener = listener
  }

  interface OnLogSelectedListener {
    fun onLogSelected(babyLog: BabyLog?, x: Float, leftSelected: Boolean, rightSelected: Boolean)
  }

  companion object {

    const val DEFAULT_CHART_TYPE = 0

    /**
     * Objects.equal compares the uuids null-safely. With no match, the selection is cleared.
     */
    fun selectByLogId(chartView: GrowthChartView, logId: String?) {
      chartView.pendingSelection = null
      for (pd in chartView.pointDataList) {
        val id = pd.log.uuid
        if (Objects.equal(id, logId)) {
          chartView.setSelectedItem(pd)
          return
        }
      }
      chartView.setSelectedItem(null)
    }

    /**
     * The float sum is truncated, then clamped. For example, with contentWidth 1500, width 1000
     * and overscroll 200, the range is [-200, 700], so 650 + 100 becomes 700.
     */
    fun scrollChart(chartView: GrowthChartView, distanceX: Float): Unit {
      Timber.d("onChartScroll")
      chartView.scrollX = (chartView.scrollX + distanceX).toInt().let {
        minOf(chartView.contentWidth - chartView.width + chartView.scrollHelper.overscrollLimit.x, maxOf(0 - chartView.scrollHelper.overscrollLimit.x, it))
      }
      ViewCompat.postInvalidateOnAnimation(chartView)

      // The gesture listener must be a GrowthChartFragment, because it is cast unconditionally.
      // Scrolling clears and hides its log detail.
      chartView.gestureListener?.run {
        if ((this as GrowthChartFragment).binding.mLogWrapper != null) {
          this.binding.setLogWrapper(null);
          this.binding.contentLayout.visibility = View.GONE
        }
      }

      // A selected point within -2 to 3 view widths is reselected so the listener gets a fresh
      // prompt x; any other selected point is deselected. The positions come from the previous
      // frame.
      chartView.selectedPoint?.run {
        if (this.pixelPos.x > - 2 * chartView.width && this.pixelPos.x < 3 * chartView.width) {
          chartView.setSelectedItem(chartView.selectedPoint)
        } else {
          chartView.setSelectedItem(null)
        }
      }
    }

    /**
     * Each point's hit box is a square of ±2 × pointSize around its last drawn position, and the
     * first match in age order wins and is logged as an analytics event. A miss clears the
     * selection, then checks the height-chart marker, within ±selectedPointSize of its centre, and
     * posts TapHfaHintEvent when it is hit.
     */
    fun handleSingleTap(chartView: GrowthChartView, event: MotionEvent): Unit {
      val pointerIndex = event.actionIndex
      val tapX = event.getX(pointerIndex)
      val tapY = event.getY(pointerIndex)
      val logTappedSize = chartView.config!!.pointSize
      val bounds = RectF()
      for (pd in chartView.pointDataList) {
        val pixelPos = pd.pixelPos
        val left = pixelPos.x - logTappedSize * 2
        val top = pixelPos.y - logTappedSize * 2
        val right = pixelPos.x + logTappedSize * 2
        val bottom = pixelPos.y + logTappedSize * 2

        bounds.set(left, top, right, bottom)
        if (bounds.contains(tapX, tapY)) {
          chartView.setSelectedItem(pd)

          val log = pd.log
          if (log != null) {
            val params = HashMap<String, String>()
            params.put("baby_data_name", log.key ?: "")
            params.put("date", log.dateLabel)
            Blaster.logEvent("button_click_growth_data_select", params)
          }

          return
        }
      }

      chartView.setSelectedItem(null)

      val gestationalOffset = chartView.gestationalOffset
      val drawer = chartView.drawer!!
      chartView.run {
        var hfaAccessory = false
        if (drawer.chartType == 1 && drawer.tickCount > 24) {
          val originOffset = (24 + gestationalOffset) / drawer.scale
          val drawX = drawer.startX + originOffset - drawer.plotOffset

          val indicatorSize = drawer.config.selectedPointSize
          val drawY = drawer.baseY + indicatorSize * 3.5f
          if (Math.abs(tapX - drawX) < indicatorSize && Math.abs(tapY - drawY) < indicatorSize)
            hfaAccessory = true
        }

        if (hfaAccessory) {
          EventBus.getDefault().post(GrowthActivity.TapHfaHintEvent())
        }
      }
    }
  }

}
