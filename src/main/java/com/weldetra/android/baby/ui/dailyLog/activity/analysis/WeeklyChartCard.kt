/*
 * Shows a weekly summary card for one activity, filled by setData from a WeeklyChartData. A count
 * of zero shows an empty state with a sample image and a button that opens the tracker. Otherwise
 * it shows the total time and session count, the per-session and per-day averages, and a
 * histogram. Every run of digits in the two summary lines is drawn at 18dip and bold through text
 * spans. The binding is created when the card is constructed, so setData can be called any time
 * after that.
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
import com.weldetra.android.baby.databinding.LayoutActivityAnalysisChartWeekBinding
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.ui.dailyLog.activity.tracker.ActTrackerActivity
import com.weldetra.android.baby.util.TimeUtil
import com.weldetra.android.trion.data.SimpleDate
import java.util.regex.Pattern

class WeeklyChartCard(
  context: Context,
  attrs: AttributeSet?
) : LinearLayout(context, attrs, 0) {

  /**
   * Inflating with this card as the parent puts the layout's views straight inside the card.
   */
  val binding = LayoutActivityAnalysisChartWeekBinding.inflate(
      LayoutInflater.from(context), this
  )

  init {
    orientation = VERTICAL
  }

  fun setData(data: WeeklyChartData) {
    binding.detailLabel.setText(data.title)
    val count = data.count
    val contentView = binding.contentView
    val emptyView = binding.emptyView
    // The empty branch returns early, so the summary texts and histogram keep whatever they last
    // held, hidden inside contentView.
    if (count == 0) {
      contentView.visibility = View.GONE
      emptyView.visibility = View.VISIBLE
      binding.sampleChart.setImageResource(data.emptyRes)
      binding.logButton.setOnClickListener {
        // The baby id is read from BabyPref when the button is clicked, falling back to 0L, and
        // data.key picks the tracker tab.
        val intent = ActTrackerActivity.createTabIntent(
            context, BabyPref(context).getBabyId(0L), data.key, null
        )
        context.startActivity(intent)
      }
      return
    }
    emptyView.visibility = View.GONE
    contentView.visibility = View.VISIBLE
    val totalTimeString = TimeUtil.formatHoursMinutesPack(context, data.sumTime.toLong())
    // The count gets an x suffix, so 3 becomes "3x", and the _dot_ string joins it with the
    // formatted total.
    val totalLabel = resources.getString(R.string._dot_, totalTimeString, "${count}x")

    // every number in the summary is shown larger and bold
    val pattern = Pattern.compile("[0-9]+")
    val totalMatcher = pattern.matcher(totalLabel)
    val totalSpannable = SpannableString(totalLabel)
    // Each digit run gets its own new span objects; in a label such as "12 · 3x", both "12" and
    // "3" are enlarged and bolded.
    while (totalMatcher.find()) {
      // The second argument true makes the size 18dip rather than 18px, and EXCLUSIVE_EXCLUSIVE
      // stops the span from spreading onto text inserted at its edges.
      totalSpannable.setSpan(
          AbsoluteSizeSpan(18, true), totalMatcher.start(), totalMatcher.end(),
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
      )
      totalSpannable.setSpan(
          StyleSpan(Typeface.BOLD), totalMatcher.start(), totalMatcher.end(),
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
      )
    }
    binding.detailSummaryTotal.text = totalSpannable

    val eachTimeString = TimeUtil.formatHoursMinutesPack(context, data.timePerSession.toLong())
    val eachLabel = resources.getString(R.string._per_session, eachTimeString)
    val dailyTimeString = TimeUtil.formatHoursMinutesPack(context, data.timePerDay.toLong())
    val dailyLabel = resources.getString(R.string._per_day, dailyTimeString)
    val avgLabel = resources.getString(R.string._dot_, eachLabel, dailyLabel)

    // The compiled pattern is reused, but a new matcher is needed for each string.
    val avgMatcher = pattern.matcher(avgLabel)
    val avgSpannable = SpannableString(avgLabel)
    while (avgMatcher.find()) {
      avgSpannable.setSpan(
          AbsoluteSizeSpan(18, true), avgMatcher.start(), avgMatcher.end(),
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
      )
      avgSpannable.setSpan(
          StyleSpan(Typeface.BOLD), avgMatcher.start(), avgMatcher.end(),
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
      )
    }
    binding.detailSummaryAverage.text = avgSpannable

    binding.histogram.run {
      visibility = View.VISIBLE
      // Null day values become 0 so the histogram gets only non-null values; one color is passed,
      // and startDay sets the first column.
      setChartData(data.chartData.mapValues { e -> e.value.map { it ?: 0 } }, listOf(data.color), data.startDay)
    }

  }

  /**
   * Times are Ints, converted to Long only for formatting, and key names the tracker tab opened
   * from the empty state.
   */
  data class WeeklyChartData(
    @StringRes val title: Int,
    val sumTime: Int,
    val count: Int,
    val timePerSession: Int,
    val timePerDay: Int,
    val chartData: Map<SimpleDate, List<Int?>>,
    val startDay: SimpleDate,
    @ColorInt val color: Int,
    @DrawableRes val emptyRes: Int,
    val key: String
  )
}
