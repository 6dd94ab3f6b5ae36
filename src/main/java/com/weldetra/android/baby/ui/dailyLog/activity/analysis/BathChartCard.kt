/*
 * Renders a bath-tracking card that switches between an empty state and a summary with a
 * seven-column day grid. During construction the layout is inflated into the card itself, and its
 * children are gathered into a binding by hand, failing fast if any of them is missing. Callers
 * pass a BathChartData to setData, which derives the total and averages and shows them as text
 * with enlarged digits. It then hands the start date and per-day counts to TimesViewAdapter, which
 * labels each cell by date and marks it as future, logged or not logged.
 */
package com.weldetra.android.baby.ui.dailyLog.activity.analysis

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.ItemTimesViewBinding
import com.weldetra.android.baby.databinding.LayoutActivityAnalysisBathChartBinding
import com.weldetra.android.trion.data.SimpleDate
import app.clicks.MultiActionClickListener
import java.util.regex.Pattern

class BathChartCard(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

  private val binding: LayoutActivityAnalysisBathChartBinding

  init {
    orientation = VERTICAL
    LayoutInflater.from(context).inflate(R.layout.layout_activity_analysis_bath_chart, this)
    // Throws with the missing view's resource name instead of returning null, so a layout lacking
    // any listed ID fails while the card is constructed.
    fun <T : View> findRequiredView(id: Int): T =
      ViewBindings.findChildViewById<T>(this, id)
        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
    val averageLabel = findRequiredView<TextView>(R.id.averageLabel)
    val contentView = findRequiredView<ConstraintLayout>(R.id.contentView)
    val detailLabel = findRequiredView<TextView>(R.id.detailLabel)
    val detailSummaryAverage = findRequiredView<TextView>(R.id.detailSummaryAverage)
    val detailSummaryTotal = findRequiredView<TextView>(R.id.detailSummaryTotal)
    val emptyHint = findRequiredView<TextView>(R.id.emptyHint)
    val emptyView = findRequiredView<ConstraintLayout>(R.id.emptyView)
    val logButton = findRequiredView<TextView>(R.id.logButton)
    val sampleChart = findRequiredView<ImageView>(R.id.sampleChart)
    val timesView = findRequiredView<RecyclerView>(R.id.timesView)
    val totalLabel = findRequiredView<TextView>(R.id.totalLabel)
    binding = LayoutActivityAnalysisBathChartBinding(
      this, averageLabel, contentView, detailLabel, detailSummaryAverage, detailSummaryTotal,
      emptyHint, emptyView, logButton, sampleChart, timesView, totalLabel
    )
  }

  fun setData(data: BathChartData) {
    // A zero count takes the empty branch, which also keeps the per-bath division below from
    // running with a zero divisor.
    if (data.totalCount == 0) {
      binding.contentView.visibility = GONE
      binding.emptyView.visibility = VISIBLE
      binding.sampleChart.setImageResource(data.emptyRes)
      // The log button is only given a listener in the empty state.
      binding.logButton.setOnClickListener(MultiActionClickListener(this, 2))
    } else {
      binding.emptyView.visibility = GONE
      binding.contentView.visibility = VISIBLE
      binding.detailSummaryTotal.text = "${data.totalCount}x".textWithLargeNumbers()
      // Integer division truncates: a total duration of 95 over 2 baths gives 47, shown as "47m".
      val perBath = resources.getString(R.string._per_bath, "${data.totalDuration / data.totalCount}m")
      val weeks = data.weeks
      // Only computed when weeks is positive, which avoids dividing by zero; for example, 9 baths
      // in full weeks over 4 weeks gives 2, shown as "2x".
      val weekLast =
        if (weeks > 0) resources.getString(R.string._per_week, "${data.countFullWeeks / weeks}x")
        else ""
      // When weeks is positive, the per-bath and per-week strings are joined through the _dot_
      // format; otherwise the per-bath string stands alone.
      val avg = perBath.let { if (weeks > 0) resources.getString(R.string._dot_, it, weekLast) else it }
      binding.detailSummaryAverage.text = avg.textWithLargeNumbers()
      // A new layout manager and adapter are set on every call, so each setData rebuilds the grid,
      // with seven cells per row.
      binding.timesView.layoutManager = GridLayoutManager(context, 7)
      binding.timesView.adapter = TimesViewAdapter(context, data.startDay, data.logs)
    }
  }

  // Every run of digits is shown larger and bold.
  private fun String.textWithLargeNumbers(): SpannableString {
    val matcher = Pattern.compile("[0-9]+").matcher(this)
    val spannable = SpannableString(this)
    while (matcher.find()) {
      // An 18 with dip set to true means 18dp; both spans cover the same digit run, for example
      // "12" in "12x".
      spannable.setSpan(AbsoluteSizeSpan(18, true), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
      spannable.setSpan(StyleSpan(Typeface.BOLD), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return spannable
  }

  data class BathChartData(
    val totalCount: Int,
    val totalDuration: Int,
    val countFullWeeks: Int,
    val weeks: Int,
    val logs: List<Int>,
    val emptyRes: Int,
    val startDay: SimpleDate
  )

  private class TimesViewAdapter(
    private val context: Context,
    private val startDay: SimpleDate,
    private val logs: List<Int>
  ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      val view = LayoutInflater.from(context).inflate(R.layout.item_times_view, parent, false)
      fun <T : View> findRequiredView(id: Int): T =
        ViewBindings.findChildViewById<T>(view, id)
          ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
      val checkedLayout = findRequiredView<FrameLayout>(R.id.checkedLayout)
      val dateText = findRequiredView<TextView>(R.id.dateText)
      val futureView = findRequiredView<View>(R.id.futureView)
      val timesText = findRequiredView<TextView>(R.id.timesText)
      val uncheckedLayout = findRequiredView<TextView>(R.id.uncheckedLayout)
      val binding = ItemTimesViewBinding(
        view as RelativeLayout, checkedLayout, dateText, futureView, timesText, uncheckedLayout
      )
      return TimesViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      val itemView = (holder as TimesViewHolder).binding
      // Each position is a day offset from startDay, so logs must hold one entry per consecutive
      // day starting on that date.
      val rowDate = startDay.plusDays(position)
      val value = logs[position]
      // The first cell and the first day of each month show month and day ("MMM d") so that month
      // changes are visible in the grid; every other cell shows only the day number.
      val itemDate = if (position != 0 && rowDate.dayOfMonth != 1) {
        rowDate.dayOfMonth.toString()
      } else {
        rowDate.format("MMM d")
      }
      itemView.dateText.text = itemDate
      // All three states are hidden first because recycled holders keep the visibility left by
      // their previous binding.
      itemView.checkedLayout.visibility = GONE
      itemView.uncheckedLayout.visibility = GONE
      itemView.futureView.visibility = GONE

      val now = SimpleDate.now()
      // Future days win over any logged value, so only today or earlier show the count or the
      // unchecked mark.
      if (rowDate.date.isAfter(now.date)) {
        itemView.futureView.visibility = VISIBLE
      } else if (value > 0) {
        itemView.checkedLayout.visibility = VISIBLE
        itemView.timesText.text = value.toString()
      } else {
        itemView.uncheckedLayout.visibility = VISIBLE
      }
    }

    override fun getItemCount() = logs.size
  }

  private class TimesViewHolder(val binding: ItemTimesViewBinding)
    : RecyclerView.ViewHolder(binding.root)

  companion object {
    const val initialValue = 0
  }
}
