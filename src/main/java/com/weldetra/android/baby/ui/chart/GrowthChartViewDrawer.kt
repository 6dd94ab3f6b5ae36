/*
 * Holds the paints, layout state and unit conversion used to draw one growth chart, whose kind is
 * chosen by chartType 0, 1 or 2 for weight, height or head. The init block styles every paint from
 * resources and dark-mode checks, measures a sample number into textExtent, and picks the title
 * from the string provider. Layout fields such as baseY, chartBottom, plotOffset and ready are
 * public vars that must be set before drawing, and drawMissingValueMarker checks ready first.
 * Drawing restyles a paint temporarily and restores it in a finally block through DrawUtil, using
 * the single savedPaint buffer.
 */
package com.weldetra.android.baby.ui.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.Rect
import androidx.core.content.ContextCompat
import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.homeredesign.getColorBackground
import com.weldetra.android.baby.ui.homeredesign.isDarkMode
import com.weldetra.android.baby.util.NumberUtil
import com.google.common.base.Preconditions

class GrowthChartViewDrawer(val chartType: Int, context: Context, val config: GrowthChartViewConfig, val stringProvider: GrowthChartViewStringProvider) {

  var circleStrokeWidth: Float = 0.toFloat()
  val labelSpacing: Int = config.tickSpacing
  var tickCount = 12
  var columnCount = 0

  var chartTop: Float = 0.toFloat()
  var baseY: Float = 0.toFloat()
  var lineY: Float = 0.toFloat()
  var plotOffset = 0
  var chartHeight = 0f
  var chartBottom = 0f
  var drawingPercentiles = false
  var bubbleDirection = 0
  val metrics = Metrics()
  var ready: Boolean = false

  /**
   * Scratch copy for DrawUtil.savePaintState and restorePaintState; save and restore pairs must
   * not nest because they all share this one Paint.
   */
  val savedPaint = Paint()
  private val sparePaint = Paint()

  val textPaint: Paint = Paint()
  val fillPaint: Paint = Paint()
  val linePaint: Paint = Paint()
  val controlLinePaint: Paint =  Paint()
  val backgroundPaint: Paint = Paint()
  val axisTextPaint: Paint = Paint()
  val gridPaint: Paint = Paint()
  val lightFillPaint: Paint = Paint()
  val pointPaint: Paint = Paint()
  val guideLinePaint: Paint = Paint()

  val chartTitle : String

  /**
   * Sized to a sample number string so that
   * we don't have to do heavy text measurement during a draw
   */
  val textExtent: Point

  val yAxisMetrics = GrowthChartViewConfig.CoordinatedYAxisMetrics()
  val textBounds = Rect()
  val labelBounds = Rect()


  /**
   * With useMetric false, weight is multiplied by 2.2046 and lengths are divided by 2.54, so
   * 10 becomes 22.046 and 3.937. Metric values pass through unchanged.
   */
  fun toDisplayUnit(value: Float): Float {

    // An unknown chartType throws IllegalStateException instead of returning the value unchanged.
    return when (chartType) {
      // weight
      0 -> {
        if (useMetric) {
          value
        } else {
          (value * 2.2046).toFloat()
        }
      }
      // height
      1 -> {
        if (useMetric) {
          value
        } else {
          NumberUtil.cmToInches(value.toDouble()).toFloat()
        }
      }
      // head
      2 -> {
        if (useMetric) {
          value
        } else {
          NumberUtil.cmToInches(value.toDouble()).toFloat()
        }
      }
      else -> {
        throw IllegalStateException("Unsupported chart type")
      }
    }
  }

  /**
   * Inverse of toDisplayUnit: with useMetric false, 22.046 pounds becomes 10 and 3.937 inches
   * becomes about 10 centimetres.
   */
  fun fromDisplayUnit(value: Float): Float {
    return when (chartType) {
      // weight
      0 -> {
        if (useMetric) {
          value
        } else {
          (value / 2.2046).toFloat()
        }
      }
      // height
      1 -> {
        if (useMetric) {
          value
        } else {
          (value * 2.54).toFloat()
        }
      }
      // head
      2 -> {
        if (useMetric) {
          value
        } else {
          (value * 2.54).toFloat()
        }
      }
      else -> {
        throw IllegalStateException("Unsupported chart type")
      }
    }
  }
  var useMetric = false

  init {
    textPaint.textSize = context.resources.getDimensionPixelSize(R.dimen.font_size_12sp).toFloat()
    textPaint.color = ContextCompat.getColor(context, R.color.grey_500)
    fillPaint.style = Paint.Style.FILL
    fillPaint.color = ContextCompat.getColor(context, R.color.dark_chart_yellow)
    fillPaint.strokeWidth = config.lineStrokeWidth.toFloat()
    linePaint.style = Paint.Style.STROKE
    linePaint.strokeWidth = context.resources.getDimension(R.dimen.growth_chart_line_width)
    linePaint.color = ContextCompat.getColor(context, R.color.dark_chart_yellow)
    controlLinePaint.style = Paint.Style.STROKE
    controlLinePaint.strokeWidth = context.resources.getDimension(R.dimen.growth_chart_control_line_width)
    controlLinePaint.color = ContextCompat.getColor(context, R.color.sun_yellow)
    backgroundPaint.style = Paint.Style.FILL
    // In dark mode the background and light fill both take the theme background from
    // getColorBackground instead of fixed resource colors.
    backgroundPaint.color = if (context.isDarkMode()) context.getColorBackground()  else ContextCompat.getColor(context, R.color.windowBackground)
    axisTextPaint.textSize = context.resources.getDimensionPixelSize(R.dimen.font_size_12sp).toFloat()
    axisTextPaint.color = ContextCompat.getColor(context, R.color.grey_250)
    gridPaint.style = Paint.Style.STROKE
    gridPaint.color = ContextCompat.getColor(context, R.color.heavy_yellow)
    gridPaint.pathEffect = DashPathEffect(floatArrayOf(15f, 12f), 0f)
    lightFillPaint.color = if (context.isDarkMode()) context.getColorBackground() else ContextCompat.getColor(context, R.color.grey_fa)
    lightFillPaint.style = Paint.Style.FILL
    pointPaint.style = Paint.Style.FILL
    pointPaint.color = ContextCompat.getColor(context, R.color.purple)
    pointPaint.isAntiAlias = true
    guideLinePaint.pathEffect = DashPathEffect(floatArrayOf(15f, 12f), 0f)
    guideLinePaint.isAntiAlias = true
    // Uses textBounds as scratch; drawCenteredText later overwrites the same Rect inside
    // drawMissingValueMarker.
    textPaint.getTextBounds("00.0", 0, 4, textBounds)
    textExtent = Point(textBounds.width(), textBounds.height())

    // The title is chosen by stringProvider.chartType, not by this drawer's chartType, so the two
    // must agree for the title to match the converted units.
    chartTitle = when(stringProvider.chartType) {
      0 -> stringProvider.context.getString(R.string.growth_chart_weight)
      1 -> stringProvider.context.getString(R.string.growth_chart_height)
      2 -> stringProvider.context.getString(R.string.growth_chart_head)
      else -> throw IllegalStateException("Unsupported chart type")
    }

  }


  val startPoint = Point()
  val endPoint = Point()
  val path = Path()

  fun drawMissingValueMarker(canvas: Canvas) {
    val config = config
    // Throws IllegalStateException until ready has been set true.
    Preconditions.checkState(ready)
    // Since scale is 1 / unitScale, this equals 24 * unitScale; a unitScale of 64 pixels gives
    // 1536.
    val scaledValue = 24 / scale

    // Position of the marker line
    val rectX = startX + scaledValue - plotOffset
    // The marker line runs from guideLineTop down to baseY, and a larger plotOffset moves it
    // further left.
    val rectY = guideLineTop

    val tempSavedPaint = savedPaint
    // Draw the line
    DrawUtil.savePaintState(guideLinePaint, tempSavedPaint)
    try {
      guideLinePaint.strokeWidth = config.highlightStrokeWidth
      guideLinePaint.color = config.highlightColor
      canvas.drawLine(rectX, rectY, rectX, baseY, guideLinePaint)
    } finally {
      DrawUtil.restorePaintState(tempSavedPaint, guideLinePaint)
    }

    DrawUtil.savePaintState(pointPaint, tempSavedPaint)
    try {
      pointPaint.color = config.accentColor
      val circleSize = config.selectedPointSize
      // The badge circle sits right of the line and 3.5 diameters below guideLineTop; with
      // selectedPointSize 32 pixels the center is 25.6 right and 112 down, with radius 20.8.
      val centerX = rectX + circleSize / 2 * 1.6f
      val centerY = rectY + 3.5f * circleSize
      canvas.drawCircle(centerX, centerY, circleSize / 2 * 1.3f, pointPaint)

      pointPaint.color = config.helpTextColor
      // The text size equals the configured point diameter so the question mark scales with the
      // badge; the finally block undoes the change.
      pointPaint.textSize = circleSize
      pointPaint.strokeWidth = 1f
      DrawUtil.drawCenteredText(textBounds, pointPaint, canvas, "?", centerX, centerY)
    } finally {
      DrawUtil.restorePaintState(tempSavedPaint, pointPaint)
    }

  }

  /**
   * The label area extends 3.1 text heights below baseY; for a textExtent.y of 20 that is baseY +
   * 62.
   */
  fun getLabelAreaHeight(): Float = baseY + textExtent.y * 3.1f

  /**
   * Baseline of the x-axis labels, below the month numbers.
   */
  val xAxisLabelY: Float
    get() = chartBottom + textExtent.y * 3

  val scale: Float
    get() = 1f / config.unitScale

  /**
   * The plot begins after the left margin plus the width of the sample number, leaving room for a
   * number of that width.
   */
  val startX: Float
    get() = textExtent.x + config.leftMargin.toFloat()

  val guideLineTop: Float
    get() = (config.chartBottomOffset + labelSpacing * 2).toFloat()

  inner class Metrics

}
