/*
 * Shows a health tip card and three growth thumbnails on a single card. setGrowthData builds one
 * ChartHolder for each chart view, with indices 0, 1 and 2. The index picks the chart's tab title,
 * its background, the analytics event sent on click and the format of its last value. bindInsight
 * fills the tip section when an insight exists and hides it otherwise. getHealthTipEmptyBinding
 * returns null, so this card provides no empty-tip view.
 */
package com.weldetra.android.baby.ui.insight.cards

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.clicks.MultiActionClickListener
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.CompactFreeHealthTipCardBinding
import com.weldetra.android.baby.databinding.CompactFreeHealthTipEmptyCardBinding
import com.weldetra.android.baby.databinding.HealthTipCardGrowthBinding
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.storage.db.Insight
import com.weldetra.android.baby.triggerpref.reviewcard.ConfirmClickListener
import com.weldetra.android.baby.ui.chart.GrowthActivity
import com.weldetra.android.baby.ui.chart.GrowthChartFragment
import com.weldetra.android.baby.ui.home.GrowthThumbnailView
import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataType
import com.weldetra.android.baby.util.BabyCompat
import com.weldetra.android.prime.ui.widget.OnSingleClickListener
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.log.Blaster

class GrowthCard(context: Context) :
  BaseFreeCard(context, null, 0) {

  /**
   * The percentile curves are keyed by percentile number. bindChart reads the keys 1, 50, 99 and
   * 75, so these entries are expected to be present.
   */
  class GrowthChartData(
    logs: ArrayList<BabyLog>,
    val percentileValues: SparseArray<FloatArray>
  ) {
    /**
     * The logs are stored behind the read-only List type, although the constructor takes an
     * ArrayList.
     */
    val logs: List<BabyLog> = logs
  }

  val binding = HealthTipCardGrowthBinding.inflate(LayoutInflater.from(context), this, true)

  override fun getHealthTipEmptyBinding(): CompactFreeHealthTipEmptyCardBinding? = null

  override fun getHealthTipBinding(): CompactFreeHealthTipCardBinding = binding.healthTipCard

  /**
   * Each call creates new holders, which set their click listeners, titles and backgrounds again.
   * The Triple's first, second and third items go to chartOne, chartTwo and chartThree, with
   * indices 0, 1 and 2.
   */
  fun setGrowthData(data: Triple<GrowthChartData, GrowthChartData, GrowthChartData>) {
    binding.titleView.setOnClickListener(MultiActionClickListener(this, 12))
    ChartHolder(binding.chartOne.root, 0).bindChart(data.first)
    ChartHolder(binding.chartTwo.root, 1).bindChart(data.second)
    ChartHolder(binding.chartThree.root, 2).bindChart(data.third)
  }

  override fun bindInsight(insight: Insight?, showNewLabel: Boolean, source: String) {
    getHealthTipBinding().run {
      if (insight != null) {
        rootCard.visibility = View.VISIBLE
        val date = SimpleDate.fromEpochSeconds(insight.timeCreated)
        // A tip created today shows the plain label. An older tip shows its date as "MMM dd".
        val isToday = date == SimpleDate.now()

        healthTipLabel.text = if (isToday) {
          resources.getString(R.string.health_tip)
        } else {
          resources.getString(R.string.health_tip_with_date, date.format("MMM dd"))
        }

        newLabel.visibility = if (showNewLabel) View.VISIBLE else View.INVISIBLE
        healthTipTitle.text = insight.title
        healthTipContent.text = insight.body

        // The binding has no setOnClickListener, so this call sets the listener on the GrowthCard
        // view itself.
        setOnClickListener(ConfirmClickListener(source, this@GrowthCard, getHealthTipBinding(), insight, 2))
      } else {
        rootCard.visibility = View.GONE
      }
    }
  }

  override fun getComparativeType(): ComparativeDataType = ComparativeDataType.GROWTH

  /**
   * ChartHolder is an inner class so it can use the card's context and resources.
   */
  inner class ChartHolder(root: RelativeLayout, val index: Int) {
    val title: TextView = root.findViewById(R.id.chart_title)
    val sampleText: TextView = root.findViewById(R.id.sampleText)
    val thumbnail: GrowthThumbnailView = root.findViewById(R.id.thumbnail)
    val lastDate: TextView = root.findViewById(R.id.chart_last_date)
    val lastValue: TextView = root.findViewById(R.id.chart_last_value)

    init {
      root.setOnClickListener(object : OnSingleClickListener() {
        override fun onSingleClick(v: View) {
          val intent = GrowthActivity.createIntent(context, index, "insight")
          (context as Activity).startActivityForResult(intent, 10003)
          // An index outside 0..2 opens the activity but logs no event.
          when (index) {
            0 -> Blaster.logEvent("button_click_home_growth_chart_weight", null)
            1 -> Blaster.logEvent("button_click_home_growth_chart_height", null)
            2 -> Blaster.logEvent("button_click_home_growth_chart_headcirc", null)
          }
        }
      })
      // The index also selects the chart's title, so it must fall inside the growth_chart_tabs
      // array.
      title.text = resources.getStringArray(R.array.growth_chart_tabs)[index]

      // Charts 0 and 2 get the light purple fill and chart 1 gets opaque white (-0x1). The
      // thumbnail is given the same colour as its container.
      if (index == 0 || index == 2) {
        val fillColor = BabyCompat.getColor(resources, R.color.bg_light_purple)
        root.setBackgroundColor(fillColor)
        thumbnail.setBgColor(fillColor)
      } else {
        val fillColor = -0x1
        root.setBackgroundColor(fillColor)
        thumbnail.setBgColor(fillColor)
      }
    }

    fun bindChart(chartInfo: GrowthChartData) {
      val referenceValues = arrayOf(
        chartInfo.percentileValues[1],
        chartInfo.percentileValues[50],
        chartInfo.percentileValues[99]
      )
      // The thumbnail is drawn against the 1st, 50th and 99th percentile curves. setData returns
      // the last log to display, or null when there is none.
      val lastLog = thumbnail.setData(
        chartInfo.logs,
        referenceValues
      )
      if (lastLog == null) {
        // With no log to show, the thumbnail keeps the reference curves and the key-75 values but
        // gets no points. The text views get placeholders, and the sample note becomes visible.
        thumbnail.referenceValues = chartInfo.percentileValues[75]
        thumbnail.percentileCurves = referenceValues
        thumbnail.points.clear()
        thumbnail.invalidate()
        lastDate.text = "-- --"
        lastValue.text = "--, -- %"
        sampleText.visibility = View.VISIBLE
      } else {
        // The log's dateLabel must parse, because the !! throws on a null result.
        lastDate.text = SimpleDate.parse(lastLog.dateLabel)!!.format("MMM d")
        val value =
          GrowthChartFragment.formatValueWithPercentile(index, lastLog, context)
        // Everything after the first comma is bolded. For example, "7.2 kg, 60%" bolds " 60%".
        // With no comma, i is -1, so the span starts at 0 and the whole text is bold.
        val i = value.indexOf(",")
        val spannableString = SpannableString(value)
        spannableString.setSpan(
          StyleSpan(Typeface.BOLD), i + 1, value.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        lastValue.text = spannableString
        sampleText.visibility = View.GONE
      }
    }
  }

  companion object
}
