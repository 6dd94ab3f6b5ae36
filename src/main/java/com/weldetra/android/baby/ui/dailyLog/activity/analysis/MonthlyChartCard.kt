/*
 * Shows one month of an activity as a card: a title, then either an empty state with a sample
 * image and a log button, or totals, averages and a chart. setData picks the state from the count
 * alone. The log button posts a LogEvent through the default EventBus rather than calling back to
 * the caller.
 */
package com.weldetra.android.baby.ui.dailyLog.activity.analysis

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.LayoutActivityAnalysisChartMonthBinding
import com.weldetra.android.baby.util.TimeUtil
import com.weldetra.android.trion.data.SimpleDate

import java.util.regex.Pattern

import org.greenrobot.eventbus.EventBus

class MonthlyChartCard(
  context: Context,
  attrs: AttributeSet?
) : LinearLayout(context, attrs) {
  /**
   * Inflated straight into this card, so the layout's views follow its vertical orientation.
   */
  private val binding =
    LayoutActivityAnalysisChartMonthBinding.inflate(LayoutInflater.from(context), this)

  init {
    orientation = VERTICAL
  }

  fun setData(data: MonthlyChartData) {
    binding.detailLabel.setText(data.title)

    val contentView = binding.contentView
    val emptyView = binding.emptyView
    val sampleChart = binding.sampleChart
    val logButton = binding.logButton

    val detailSummaryTotal = binding.detailSummaryTotal
    val detailSummaryAverage = binding.detailSummaryAverage
    val detailChart = binding.detailChart

    // A count of zero selects the empty state whatever the other totals hold. Each such call sets
    // the listener again, capturing this data's title, color and key.
    if (data.count == 0) {
      contentView.visibility = View.GONE
      emptyView.visibility = View.VISIBLE
      sampleChart.setImageResource(data.emptyRes)
      logButton.setOnClickListener {
        EventBus.getDefault().post(
          LogEvent(
            data.title,
            data.color,
            data.key
          )
        )
      }
    } else {
      emptyView.visibility = View.GONE
      contentView.visibility = View.VISIBLE

      // Joins the formatted sumTime and the count with the _dot_ format. For a count of 3, the
      // second part is "3x".
      var str = resources.getString(
        R.string._dot_,
        TimeUtil.formatHoursMinutesPack(context, data.sumTime.toLong()),
        "${data.count}x"
      )
      // Numbers in the summary are shown larger and bold
      val p = Pattern.compile("[0-9]+")
      var m = p.matcher(str)
      val ssSub1 = SpannableString(str)
      // Each run of digits gets an 18 dip size span and a bold span over the same range. Letters
      // such as the x of "3x" keep the normal style.
      while (m.find()) {
        ssSub1.setSpan(
          AbsoluteSizeSpan(18, true), m.start(), m.end(),
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ssSub1.setSpan(
          StyleSpan(Typeface.BOLD), m.start(), m.end(),
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
      }
      detailSummaryTotal.text = ssSub1
      val per_session = resources.getString(
        R.string._per_session,
        TimeUtil.formatHoursMinutesPack(
          context,
          data.timePerSession.toLong()
        )
      )
      val per_date = resources.getString(
        R.string._per_day,
        TimeUtil.formatHoursMinutesPack(
          context,
          data.timePerDay.toLong()
        )
      )
      // Reuses the _dot_ format and the same digit pattern, so the per-session and per-day numbers
      // are styled like the total.
      str = resources.getString(R.string._dot_, per_session, per_date)
      m = p.matcher(str)
      val ss1 = SpannableString(str)
      while (m.find()) {
        ss1.setSpan(
          AbsoluteSizeSpan(18, true), m.start(), m.end(),
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ss1.setSpan(
          StyleSpan(Typeface.BOLD), m.start(), m.end(),
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
      }
      detailSummaryAverage.text = ss1
      // The chart receives the color, the month's start day and the chartData rows as given.
      detailChart.setData(data.color, data.startDay, data.chartData)
    }
  }

  data class MonthlyChartData(
    @StringRes val title: Int,
    val sumTime: Int,
    val count: Int,
    val timePerSession: Int,
    val timePerDay: Int,
    val chartData: List<List<Int>>,
    val startDay: SimpleDate,
    @ColorInt val color: Int,
    @DrawableRes val emptyRes: Int,
    val key: String
  )
}
