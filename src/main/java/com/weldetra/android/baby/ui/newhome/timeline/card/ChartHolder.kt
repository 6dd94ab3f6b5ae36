/*
 * Fills one growth chart tile on the home timeline. The first bindChart call adopts the tile view,
 * and bindViews then caches its child views, wires the tap that opens the growth screen and logs a
 * click event, and applies the title and the dark or light colors. Each bindChart call after that
 * draws three percentile curves and the baby's records in the thumbnail. It then shows the latest
 * record's date and value, or placeholders when there is no record.
 */
package com.weldetra.android.baby.ui.newhome.timeline.card

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.chart.GrowthActivity
import com.weldetra.android.baby.ui.chart.GrowthChartFragment
import com.weldetra.android.baby.ui.home.GrowthThumbnailView
import com.weldetra.android.baby.ui.newhome.timeline.output.GrowthChartData
import com.weldetra.android.prime.ui.widget.OnSingleClickListener
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.log.Blaster

/**
 * chartType indexes both the tab title array and the click event choice; codes 0, 1 and 2 each log
 * one event, and any other code logs none.
 */
class ChartHolder(
    private val pageSource: String,
    private val context: Context?,
    private val dark: Boolean,
    private val chartType: Int) {

  private var titleView: TextView? = null
  private var sampleView: TextView? = null
  private var thumbnailView: GrowthThumbnailView? = null
  private var lastDateView: TextView? = null
  private var lastValueView: TextView? = null
  var chartView: View? = null

  fun bindViews() {
    titleView = chartView?.findViewById(R.id.chart_title)
    sampleView = chartView?.findViewById(R.id.sampleText)
    thumbnailView = chartView?.findViewById(R.id.thumbnail)
    lastDateView = chartView?.findViewById(R.id.chart_last_date)
    lastValueView = chartView?.findViewById(R.id.chart_last_value)

    chartView?.setOnClickListener(object : OnSingleClickListener() {
      override fun onSingleClick(v: View) {
        val data = GrowthActivity.createIntent(context, chartType, pageSource)
        (context as Activity).startActivityForResult(data, 10003)
        // Chart index: 0 weight, 1 height, 2 head circumference
        when (chartType) {
          0 ->
            Blaster.logEvent("button_click_home_growth_chart_weight", null)
          1 ->
            Blaster.logEvent("button_click_home_growth_chart_height", null)
          2 ->
            Blaster.logEvent("button_click_home_growth_chart_headcirc", null)
        }
      }
    })

    // Requires a non-null context, because the !! throws otherwise, and chartType must be a valid
    // index into the tabs array.
    titleView?.text = context!!.resources.getStringArray(R.array.growth_chart_tabs)[chartType]
    val defaultColor =  if (dark) Color(0xFF3A3A3D).toArgb() else Color(0xFFF9F9FD).toArgb()
    chartView?.setBackgroundColor(defaultColor)

    if(dark){
      lastDateView?.setTextColor(Color.White.toArgb())
      lastValueView?.setTextColor(Color.White.toArgb())
      titleView?.setTextColor(Color.White.toArgb())
    }
  }

  /**
   * Binds the percentile curves and the latest record of this chart.
   */
  @SuppressLint("SetTextI18n")
  fun bindChart(chartView: View, data: GrowthChartData) {
    // Only the first view passed in is adopted; later calls keep drawing into the child views
    // cached from that first view.
    if (this.chartView == null) {
      this.chartView = chartView
      bindViews()
    }

    val percentiles = data.percentileLines
    val curves = arrayOf(
      percentiles[1], percentiles[50], percentiles[99]
    )
    // A null result selects the empty state below, and this includes the case where the thumbnail
    // view is absent.
    val log = thumbnailView?.setData(data.babyLogs, curves)
    if (log == null) {
      thumbnailView?.apply {
        referenceValues = percentiles[75]
        percentileCurves = curves
        points.clear()
        invalidate()
      }
      if(lastDateView != null)
        lastDateView?.text = "-- --"
      if(lastValueView != null)
        lastValueView?.text = "--, -- %"
      sampleView?.visibility = View.VISIBLE
    } else {
      if(lastDateView != null)
        lastDateView?.text = SimpleDate.parse(log.dateLabel)!!.format("MMM d")
      val formatValuesString = GrowthChartFragment.formatValueWithPercentile(chartType, log, context)
      // set Percentile string bold
      val index = formatValuesString.indexOf(",")
      val sp = SpannableString(formatValuesString)
      sp.setSpan(StyleSpan(Typeface.BOLD), index + 1, formatValuesString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

      lastValueView?.text = sp
      sampleView?.visibility = View.GONE

    }
  }
}
