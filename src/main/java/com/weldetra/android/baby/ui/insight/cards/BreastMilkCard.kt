/*
 * Builds and fills a breast-milk comparison card with two bar charts: one for bottle volume and
 * one for breastfeeding time. The init block inflates and checks the layout the same way the other
 * cards do, then sets up a promo panel using the baby's first name. `bindComparativeData` runs the
 * base class first, then applies its lock visibility to both charts. It fills the sessions-per-day
 * values, the feed-time chart (in minutes, with the axis rounded up to tens) and the bottle chart.
 * The bottle chart shows millilitres or ounces depending on `LocalPrefs.milkUnit`, which is read
 * fresh on each bind.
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
import com.weldetra.android.baby.databinding.ComparativeCardBreastMilkBinding
import com.weldetra.android.baby.databinding.ComparativeChartContentBinding
import com.weldetra.android.baby.databinding.ComparativeDataCardHeaderBinding
import com.weldetra.android.baby.databinding.ComparativePromoForecastBinding
import com.weldetra.android.baby.pref.LocalPrefs
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.ui.insight.comparative.ComparativeChartData
import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataType
import com.weldetra.android.baby.ui.widget.BigNumberTextView
import com.weldetra.android.baby.util.BabyCompat
import com.weldetra.android.baby.util.TimeUtil
import kotlin.math.ceil

class BreastMilkCard(context: Context) : BaseComparativeCard(context, null, 0) {

  /**
   * Holds two separate chart datasets, `bottleChartData` and `breastFeedChartData`. Each is
   * indexed by its own `currentIndex`. Feed time values are divided by 60 before charting, and the
   * baby's own feed time is passed to `TimeUtil.formatDuration` as a `Long`.
   */
  class BreastMilkComparativeData(
      count: Int,
      rank: Int,
      target: Int,
      val yourBabySessionsPerDay: Float,
      val glowBabySessionsPerDay: Float,
      val bottleChartData: ComparativeChartData,
      val yourBabyBottleVolume: Float,
      val breastFeedChartData: ComparativeChartData,
      val yourBabyFeedTime: Float
  ) : BaseComparativeData(count, rank, target)

  val binding: ComparativeCardBreastMilkBinding

  init {
    val view = LayoutInflater.from(context).inflate(R.layout.comparative_card_breast_milk, this, false)
    addView(view)

    // Binds the inflated layout; the first missing view fails with its resource name
    fun missingView(id: Int): Nothing =
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    val breastBottleChart = ComparativeChartContentBinding.bind(
        ViewBindings.findChildViewById<View>(view, R.id.breastBottleChart)
            ?: missingView(R.id.breastBottleChart))
    val breastBottleLabel = ViewBindings.findChildViewById<TextView>(view, R.id.breastBottleLabel)
        ?: missingView(R.id.breastBottleLabel)
    val breastFeedChart = ComparativeChartContentBinding.bind(
        ViewBindings.findChildViewById<View>(view, R.id.breastFeedChart)
            ?: missingView(R.id.breastFeedChart))
    val breastFeedLabel = ViewBindings.findChildViewById<TextView>(view, R.id.breastFeedLabel)
        ?: missingView(R.id.breastFeedLabel)
    // Views whose results are discarded are looked up only to fail early when the layout lacks
    // them.
    ViewBindings.findChildViewById<CardView>(view, R.id.breastMilkComparativeCard)
        ?: missingView(R.id.breastMilkComparativeCard)
    ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.breastMilkComparativeData)
        ?: missingView(R.id.breastMilkComparativeData)
    val breastMilkComparativeHeader = ComparativeDataCardHeaderBinding.bind(
        ViewBindings.findChildViewById<View>(view, R.id.breastMilkComparativeHeader)
            ?: missingView(R.id.breastMilkComparativeHeader))
    val breastMilkPromoForecast = ComparativePromoForecastBinding.bind(
        ViewBindings.findChildViewById<View>(view, R.id.breastMilkPromoForecast)
            ?: missingView(R.id.breastMilkPromoForecast))
    ViewBindings.findChildViewById<LinearLayout>(view, R.id.chartContainer)
        ?: missingView(R.id.chartContainer)
    val chartTitle = ViewBindings.findChildViewById<TextView>(view, R.id.chartTitle)
        ?: missingView(R.id.chartTitle)
    ViewBindings.findChildViewById<LinearLayout>(view, R.id.glowBaby)
        ?: missingView(R.id.glowBaby)
    val glowBabySessions = ViewBindings.findChildViewById<BigNumberTextView>(view, R.id.glowBabySessions)
        ?: missingView(R.id.glowBabySessions)
    ViewBindings.findChildViewById<LinearLayout>(view, R.id.yourBaby)
        ?: missingView(R.id.yourBaby)
    val yourBabySessions = ViewBindings.findChildViewById<BigNumberTextView>(view, R.id.yourBabySessions)
        ?: missingView(R.id.yourBabySessions)

    // The order of arguments must match the generated binding's constructor. Swapping the two
    // chart bindings or the two labels would place data in the wrong views without any error.
    binding = ComparativeCardBreastMilkBinding(
        view as LinearLayout, breastBottleChart, breastBottleLabel, breastFeedChart, breastFeedLabel,
        breastMilkComparativeHeader, breastMilkPromoForecast, chartTitle, glowBabySessions, yourBabySessions
    )
    breastMilkPromoForecast.apply {
      forecastIcon.setImageResource(R.drawable.ic_breast_feed)
      // The name comes from `BabyPref` once, at construction, so a name changed later does not
      // appear until a new card is built.
      val babyName = BabyPref(context).getFirstName("your baby")
      forecastQuestion.text = resources.getString(R.string.insight_promo_breastmilk, babyName)
      // Forwards taps on the promo to `performClick()`, so they trigger whatever click handling is
      // attached there.
      rootView.setOnClickListener { performClick() }
    }
  }

  override fun bindComparativeData(
      data: BaseComparativeData?,
      color: Int,
      icon: Int
  ) {
    super.bindComparativeData(data, color, icon)
    // Null or any other data type stops here, after the base class has already bound its part.
    if (data !is BreastMilkComparativeData) return

    with(binding) {
      // Both charts share the same lock visibility, set before the values so that the overlay
      // matches the premium state.
      chartContent.lockOverlay.setVisibility(lockVisibility)
      secondChartContent.lockOverlay.setVisibility(lockVisibility)

      secondValue.apply {
        val yourSessionsPerDayStr = formatSessionsPerDay(data.yourBabySessionsPerDay)
        setAnimatedText(yourSessionsPerDayStr, false, false)
      }

      firstValue.apply {
        val glowSessionsPerDayStr = formatSessionsPerDay(data.glowBabySessionsPerDay)
        setAnimatedText(glowSessionsPerDayStr, true, !hasPremiumAccess())
      }

      secondChartContent.apply {
        indicatorOne.setImageResource(R.drawable.ic_dot_pink)
        yourBabyValue.setAnimatedText(TimeUtil.formatDuration(context, data.yourBabyFeedTime.toLong()), false, false)
        val chartData = data.breastFeedChartData
        // The `Float` is cut to a `Long`, dropping any fraction, before formatting. `currentIndex`
        // must be a valid index into `glowData`.
        val chartValue = chartData.glowData[chartData.currentIndex].toLong()
        populationValue.setAnimatedText(TimeUtil.formatDuration(context, chartValue), true, !hasPremiumAccess())

        // Both series are divided by 60 so that the chart works in minutes while the text values
        // above are formatted from the undivided figures.
        val allData = listOf(
            chartData.yourData.map { it / 60 },  // min
            chartData.glowData.map { it / 60 }  // min
        )
        val yMax = allData.flatten().maxOrNull() ?: 0f
        // Rounds the axis top up to the next multiple of ten: 23.5 gives ceil(2.35) × 10 = 30, an
        // exact 30 stays 30, and empty data gives 0.
        val yRoundedMax = 10 * ceil(yMax / 10f)
        val colors = listOf(
            BabyCompat.getColor(resources, R.color.log_breastfed),
            BabyCompat.getColor(resources, R.color.purple)
        )
        barChart.setChartData(
            allData, yRoundedMax,
            labels = chartData.labels,
            colors = colors,
            highlightColor = BabyCompat.getColor(resources, R.color.bar_chart_light_red),
            highlightFadedColor = BabyCompat.getColor(resources, R.color.bar_chart_light_red_transparent),
            highlightIndex = chartData.currentIndex
        )
      }

      val prefs = LocalPrefs(context)
      // A `milkUnit` of 0 selects millilitres. Any other value uses the ounce string, and this
      // choice matters only for the zero-volume text.
      val shouldShowMl = prefs.milkUnit == 0
      chartContent.apply {
        indicatorOne.setImageResource(R.drawable.ic_dot_yellow)

        val yourMilkStr = formatVolume(shouldShowMl, data.yourBabyBottleVolume, prefs)
        yourBabyValue.setAnimatedText(yourMilkStr, false, false)

        val chartData = data.bottleChartData

        val glowMilkStr = formatVolume(shouldShowMl, chartData.glowData[chartData.currentIndex], prefs)
        populationValue.setAnimatedText(glowMilkStr, true, !hasPremiumAccess())

        // Every bar value goes through `roundMilkHundredth` before `ceil` takes the maximum, so
        // the axis is sized on the same values the bars draw.
        val allData = listOf(
            chartData.yourData.map { prefs.roundMilkHundredth(it) },
            chartData.glowData.map { prefs.roundMilkHundredth(it) }
        )
        val yMax = ceil(allData.flatten().maxOrNull() ?: 0f)
        val colors = listOf(
            BabyCompat.getColor(resources, R.color.log_feed),
            BabyCompat.getColor(resources, R.color.purple)
        )
        barChart.setChartData(
            allData, yMax,
            labels = chartData.labels,
            colors = colors,
            highlightColor = BabyCompat.getColor(resources, R.color.bar_chart_light_yellow),
            highlightFadedColor = BabyCompat.getColor(resources, R.color.bar_chart_light_yellow_transparent),
            highlightIndex = chartData.currentIndex
        )
      }
    }
  }

  /**
   * A zero rate becomes "-" with the plural string. Otherwise `decimalFormat` output is used, and
   * the singular string is chosen only when it reads exactly "1".
   */
  fun formatSessionsPerDay(sessionsPerDay: Float): String {
    val sessionStr =
      if (sessionsPerDay == 0f) "-"
      else decimalFormat.format(sessionsPerDay)
    val resId =
      if (sessionStr == "1") R.string._session_per_day
      else R.string._sessions_per_day
    return resources.getString(resId, sessionStr)
  }

  /**
   * Zero volume bypasses `formatMilkDisplay` and shows a dash in the unit string chosen by `isMl`.
   * Any other volume is formatted entirely by `LocalPrefs`, which ignores `isMl`.
   */
  fun formatVolume(isMl: Boolean, volume: Float, localPrefs: LocalPrefs): String {
    if (volume == 0f) {
      val resId = if (isMl) R.string._ml else R.string._oz
      return resources.getString(resId, "-")
    } else {
      return localPrefs.formatMilkDisplay(volume)
    }
  }

  override fun getComparativeType(): ComparativeDataType = ComparativeDataType.BREAST_MILK

  /**
   * Returns the header binding for the base class to use; `binding` is set in init, so it is ready
   * before any bind call.
   */
  override fun getCardHeaderBinding(): ComparativeDataCardHeaderBinding = binding.cardHeader
}
