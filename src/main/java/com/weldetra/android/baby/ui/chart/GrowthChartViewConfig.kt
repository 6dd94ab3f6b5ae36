/*
 * Builds a fixed set of sizes, colors and numeric limits for the growth chart once, at
 * construction, from dimension and color resources plus dp-to-pixel conversions through
 * ResourceUtil. Every property is read-only after the init block, so a caller that needs different
 * values must build a new instance. The nested CoordinatedYAxisMetrics is a mutable holder whose
 * equality and hash cover all three of its fields.
 */
package com.weldetra.android.baby.ui.chart

import android.content.Context
import android.content.res.Resources
import androidx.core.content.ContextCompat
import com.weldetra.android.baby.R
import com.weldetra.android.prime.utils.ResourceUtil

class GrowthChartViewConfig(
  context: Context,
  resources: Resources
) {
  val accentColor : Int
  val axisStepValue = 15f
  val backgroundColor: Int
  val bottomMargin: Int
  val chartBottomOffset: Int
  val leftMargin : Int
  val gridColor : Int
  val helpTextColor : Int
  val labelPadding : Float
  val lineColor : Int
  val lineStrokeWidth : Int
  val hairlineWidth : Float
  val maxAxisValue : Float
  val maxPoints: Int
  val maxPlotValue : Float
  val minAxisValue : Float
  val baseScale = 1f
  val highlightColor : Int
  val highlightStrokeWidth : Float
  val pointScaleFactor = 1.2f
  val pointSize: Int
  val selectedPointOutlineSize: Int
  val selectedPointSize : Float
  val tickSpacing : Int
  val unitScale : Int
  /**
   * Both bubble sizes are recomputed on each read from labelPadding, which is 16dp in pixels,
   * giving 8dp and 4dp.
   */
  val bubbleArrowLength: Float get() = labelPadding / 2
  val bubblePadding: Float get() = labelPadding / 4

  /**
   * Mutable y-axis range, and equals and hashCode use startValue, endValue and interval together,
   * so changing any field after it is put in a hash-based collection breaks lookup.
   */
  class CoordinatedYAxisMetrics {
    var startValue = 0
    var endValue = 0
    var interval = 0

    override fun equals(other: Any?): Boolean {
      if (this === other)
        return true
      if (other is CoordinatedYAxisMetrics) {
        if (startValue != other.startValue) return false
        if (endValue != other.endValue) return false
        if (interval != other.interval) return false
        return true
      }
      return false
    }

    override fun hashCode(): Int {
      // Standard 31-multiplier combination: start 0, end 10, interval 2 gives (0 * 31 + 10) * 31 +
      // 2 = 312.
      var result = startValue
      result = 31 * result + endValue
      result = 31 * result + interval
      return result
    }

    override fun toString(): String {
      return "CoordinatedYAxisMetrics(startWithMetrics=$startValue, endWithMetrics=$endValue, interval=$interval)"
    }
  }

  init {
    val resourceUtil = ResourceUtil(context)
    pointSize = resources.getDimensionPixelSize(R.dimen.growth_chart_point)
    selectedPointOutlineSize = resources.getDimensionPixelSize(R.dimen.growth_chart_point_selected_outline)
    leftMargin = resources.getDimensionPixelSize(R.dimen.growth_chart_left_margin)
    bottomMargin = resources.getDimensionPixelSize(R.dimen.growth_chart_bottom_margin)

    // One chart unit is 32dp in pixels, and the drawer's scale is the reciprocal of this value.
    unitScale = resourceUtil.dpToPx(32)

    chartBottomOffset = resourceUtil.dpToPx(16)
    tickSpacing = resourceUtil.dpToPx(13)
    backgroundColor = ContextCompat.getColor(context, R.color.white)
    gridColor = ContextCompat.getColor(context, R.color.grey_250)
    lineColor = ContextCompat.getColor(context, R.color.purple)
    lineStrokeWidth = resourceUtil.dpToPx(2)
    accentColor = ContextCompat.getColor(context, R.color.purple)
    labelPadding = resourceUtil.dpToPx(16).toFloat()
    maxPoints = 80
    hairlineWidth = resourceUtil.dpToPx(1).toFloat()
    // The axis bounds and the plot ceiling are plain numbers rather than resources, so they do not
    // vary with screen density.
    maxAxisValue = 21.6f
    minAxisValue = 10f
    maxPlotValue = 25f
    highlightColor = ContextCompat.getColor(context, R.color.warm_pink)
    highlightStrokeWidth = resourceUtil.dpToPx(2).toFloat()
    selectedPointSize = resourceUtil.dpToPx(16).toFloat()
    helpTextColor = ContextCompat.getColor(context, R.color.white)
  }

  companion object
}
