/*
 * Builds and fills a bath comparison card. The init block inflates the layout, stops with an error
 * if any required child view is missing, and puts the bound views into `binding`.
 * `bindComparativeData` then fills a two-series bar chart, the session counts and the per-session
 * values. The population values and the lock overlay depend on `hasPremiumAccess()` and
 * `lockVisibility` from the base class, so `super.bindComparativeData` runs before any of this.
 * The two format helpers turn floats into resource strings: zero shows a dash, and an amount that
 * formats to exactly "1" picks the singular string.
 */
package com.weldetra.android.baby.ui.insight.cards

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.ComparativeCardBathBinding
import com.weldetra.android.baby.databinding.ComparativeChartContentBinding
import com.weldetra.android.baby.databinding.ComparativeDataCardHeaderBinding
import com.weldetra.android.baby.ui.insight.comparative.ComparativeChartData
import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataType
import com.weldetra.android.baby.ui.widget.BigNumberTextView
import com.weldetra.android.baby.util.BabyCompat
import kotlin.math.ceil
import kotlin.math.round

class BathCard(context: Context) : BaseComparativeCard(context, null, 0) {

  /**
   * Payload read by `bindComparativeData`. `chartData` feeds the bar chart and the population
   * session count. `sessions` is the baby's own count. The two minute fields are passed through
   * `formatMinutesPerSession`, which divides them by 60.
   */
  class BathComparativeData(
      count: Int,
      rank: Int,
      target: Int,
      val chartData: ComparativeChartData,
      val sessions: Float,
      val glowBabyMinutes: Float,
      val yourBabyMinutes: Float
  ) : BaseComparativeData(count, rank, target)

  val binding: ComparativeCardBathBinding

  init {
    // The view is inflated without attaching (`false`) and then added by hand, so this card
    // becomes its parent exactly once.
    val view = LayoutInflater.from(context).inflate(R.layout.comparative_card_bath, this, false)
    addView(view)

    // Binds the inflated layout; the first missing view fails with its resource name
    fun missingView(id: Int): Nothing =
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    // Views whose results are thrown away (the card, the data area, `chartContainer`, `glowBaby`,
    // `yourBaby`) are looked up only so that a layout missing them fails here rather than later.
    val bathChart = ComparativeChartContentBinding.bind(
        ViewBindings.findChildViewById<View>(view, R.id.bathChart) ?: missingView(R.id.bathChart))
    ViewBindings.findChildViewById<CardView>(view, R.id.bathComparativeCard)
        ?: missingView(R.id.bathComparativeCard)
    ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.bathComparativeData)
        ?: missingView(R.id.bathComparativeData)
    val bathComparativeHeader = ComparativeDataCardHeaderBinding.bind(
        ViewBindings.findChildViewById<View>(view, R.id.bathComparativeHeader)
            ?: missingView(R.id.bathComparativeHeader))
    ViewBindings.findChildViewById<LinearLayout>(view, R.id.chartContainer)
        ?: missingView(R.id.chartContainer)
    val chartTitle = ViewBindings.findChildViewById<TextView>(view, R.id.chartTitle)
        ?: missingView(R.id.chartTitle)
    ViewBindings.findChildViewById<LinearLayout>(view, R.id.glowBaby)
        ?: missingView(R.id.glowBaby)
    val glowBabyMinsPerSession = ViewBindings.findChildViewById<BigNumberTextView>(view, R.id.glowBabyMinsPerSession)
        ?: missingView(R.id.glowBabyMinsPerSession)
    ViewBindings.findChildViewById<LinearLayout>(view, R.id.yourBaby)
        ?: missingView(R.id.yourBaby)
    val yourBabyMinsPerSession = ViewBindings.findChildViewById<BigNumberTextView>(view, R.id.yourBabyMinsPerSession)
        ?: missingView(R.id.yourBabyMinsPerSession)

    // Built only after every lookup has succeeded, so `binding` is never seen half-filled.
    binding = ComparativeCardBathBinding(
        view as LinearLayout, bathChart, bathComparativeHeader, chartTitle,
        glowBabyMinsPerSession, yourBabyMinsPerSession
    )
  }

  override fun bindComparativeData(
      data: BaseComparativeData?,
      color: Int,
      icon: Int
  ) {
    super.bindComparativeData(data, color, icon)

    // Null or any other data type fails this check and returns, so the card-specific views keep
    // what they last showed.
    if (data !is BathComparativeData) return
    with(binding) {
      chartContent.apply {
        indicatorOne.setImageResource(R.drawable.ic_dot_blue)

        val yourSessionsStr = formatSessions(data.sessions)
        yourBabyValue.setAnimatedText(yourSessionsStr, false, false)

        val chartData = data.chartData
        // The population value is taken at `currentIndex`, the same index the chart highlights, so
        // that index has to be within `glowData`.
        val glowSessionsStr = formatSessions(chartData.glowData[chartData.currentIndex])
        populationValue.setAnimatedText(glowSessionsStr, true, !hasPremiumAccess())
        lockOverlay.visibility = lockVisibility

        val allData = listOf(chartData.yourData, chartData.glowData)
        // The y-axis top is the largest value across both series, rounded up: a maximum of 3.2
        // gives 4. Empty series give 0.
        val yMax = ceil(allData.flatten().maxOrNull() ?: 0f)
        // The colours follow the order of `allData`: the baby's series first, then the population
        // series.
        val colors = listOf(
            BabyCompat.getColor(resources, R.color.log_bath),
            BabyCompat.getColor(resources, R.color.purple)
        )
        barChart.setChartData(
            allData, yMax,
            labels = chartData.labels,
            colors = colors,
            highlightColor = BabyCompat.getColor(resources, R.color.bar_chart_light_blue),
            highlightFadedColor = BabyCompat.getColor(resources, R.color.bar_chart_light_blue_transparent),
            highlightIndex = chartData.currentIndex
        )
      }

      secondValue.setAnimatedText(formatMinutesPerSession(data.glowBabyMinutes), false, false)
      firstValue.apply {
        val yourMinutesStr = formatMinutesPerSession(data.yourBabyMinutes)
        setAnimatedText(yourMinutesStr, true, !hasPremiumAccess())
      }
    }
  }

  /**
   * Rounds `minutes / 60` to a whole number. For example, 70 gives 1.17, which rounds to "1" and
   * picks the singular string, while 100 gives 1.67, which rounds to "2". Kotlin's `round` sends
   * halves to the even number, so 150 gives 2.5, which becomes "2". Zero gives "-" with the plural
   * string.
   */
  fun formatMinutesPerSession(minutes: Float): String {
    val timeStr = if (minutes == 0f) "-" else round(minutes / 60).toInt().toString()
    val min =
      if (timeStr == "1") R.string._min_per_session
      else R.string._mins_per_session
    return resources.getString(min, timeStr)
  }

  /**
   * Zero returns fixed text without a resource lookup. Any other value is formatted by
   * `decimalFormat`, and the singular resource is chosen only when that text is exactly "1".
   */
  fun formatSessions(sessions: Float): String {
    val sessionsStr =
      if (sessions == 0f) "-sessions"
      else decimalFormat.format(sessions).let {
        val resId =
          if (it == "1") R.string._session
          else R.string._sessions
        resources.getString(resId, it)
      }
    return sessionsStr
  }

  override fun getComparativeType(): ComparativeDataType = ComparativeDataType.BATH

  override fun getCardHeaderBinding(): ComparativeDataCardHeaderBinding = binding.dataCardHeader
}
