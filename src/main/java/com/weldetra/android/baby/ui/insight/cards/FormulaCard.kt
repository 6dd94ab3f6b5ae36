/*
 * Draws the formula comparison card, where the baby's formula volume and sessions sit next to
 * population figures above a two-series bar chart. The init block fills the promo forecast view
 * with the baby's name. After that, bindComparativeData renders each data update. The text values
 * are built by formatAmount, formatSessions and formatVolume, and each one shows "-" when the
 * value is zero. All volume text and chart values go through LocalPrefs, so the figures follow the
 * stored milk unit and its rounding.
 */
package com.weldetra.android.baby.ui.insight.cards

import android.content.Context
import android.view.LayoutInflater
import app.clicks.MultiActionClickListener
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.ComparativeCardFormulaBinding
import com.weldetra.android.baby.databinding.ComparativeDataCardHeaderBinding
import com.weldetra.android.baby.databinding.ComparativePromoForecastBinding
import com.weldetra.android.baby.pref.LocalPrefs
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.ui.insight.comparative.ComparativeChartData
import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataType
import com.weldetra.android.baby.util.BabyCompat
import kotlin.math.ceil

class FormulaCard(context: Context) : BaseComparativeCard(context) {

  /**
   * Carries the figures for one card update. bindComparativeData reads each figure into a fixed
   * text view, so the property names do not match the view slots one to one.
   */
  class FormulaComparativeData(
    count: Int,
    average: Int,
    total: Int,
    val chartData: ComparativeChartData,
    val yourBabyPerSession: Float,
    val yourBabySessions: Float,
    val glowBabyPerSession: Float,
    val glowBabySessions: Float,
    val yourBabyData: Float
  ) : BaseComparativeData(count, average, total)

  override fun getComparativeType(): ComparativeDataType = ComparativeDataType.FORMULA

  val binding = ComparativeCardFormulaBinding.inflate(LayoutInflater.from(context), this, true)

  override fun getCardHeaderBinding(): ComparativeDataCardHeaderBinding = binding.dataCardHeader

  /**
   * The promo forecast is an included layout, so it is found by its view id and bound separately
   * from the card binding.
   */
  private val formulaPromoForecast =
    ComparativePromoForecastBinding.bind(binding.root.findViewById(R.id.promoForecast))

  init {
    formulaPromoForecast.forecastIcon.setImageResource(R.drawable.ic_formula_bottle_small)
    val babyName = BabyPref(context).getFirstName("your baby")
    // The baby's name from BabyPref, with "your baby" passed as the argument, fills the promo
    // question string.
    val question = resources.getString(R.string.insight_promo_formula, babyName)
    formulaPromoForecast.forecastQuestion.text = question

    formulaPromoForecast.rootView.setOnClickListener(MultiActionClickListener(this, 11))
  }

  override fun bindComparativeData(
    data: BaseComparativeData?,
    itemCount: Int,
    dayOffset: Int
  ) {
    // The base binding always runs first. Null data or data of another type stops here, after the
    // base binding has been applied.
    super.bindComparativeData(data, itemCount, dayOffset)
    if (data !is FormulaComparativeData) {
      return
    }
    binding.lockOverlay.visibility = lockVisibility

    binding.card.apply {
      val localPrefs = LocalPrefs(context)
      val isMl = localPrefs.getMilkUnit() == 0 // 0 is ml, anything else oz

      binding.run {
        firstValue.setAnimatedText(formatVolume(data.yourBabySessions, localPrefs))
        secondValue.setAnimatedText(formatSessions(data.glowBabyPerSession), false, false)
        thirdValue.setAnimatedText(formatVolume(data.glowBabySessions, localPrefs), true)
        fourthValue.setAnimatedText(formatSessions(data.yourBabyData), true, false)
      }

      binding.chartContent.apply {
        // The chart section has its own lock overlay, and it gets the same visibility as the card
        // overlay.
        lockOverlay.visibility = lockVisibility
        indicatorOne.setImageResource(R.drawable.ic_dot_blue)
        yourBabyValue.setAnimatedText(
          formatAmount(isMl, data.yourBabyPerSession, localPrefs),
          false,
          false
        )
        // This value reads the population series at currentIndex, so that index must lie inside
        // glowData.
        populationValue.setAnimatedText(
          formatAmount(isMl, data.chartData.glowData[data.chartData.currentIndex], localPrefs),
          true,
          !hasPremiumAccess()
        )

        // Both series use the same roundMilkHundredth rounding as formatVolume, so the bars match
        // the rounded text.
        val yourData = data.chartData.yourData.map { localPrefs.roundMilkHundredth(it) }
        val glowData = data.chartData.glowData.map { localPrefs.roundMilkHundredth(it) }

        val chartValues = listOf(
          yourData,
          glowData
        )
        // The chart's top is the ceiling of the largest bar in either series, and 0 when both
        // series are empty. For example, a maximum of 3.2 gives 4.0, with 0.0 as the bottom.
        val upperValue = ceil(chartValues.flatten().maxOrNull() ?: 0f)
        barChart.setChartData(
          chartValues,
          upperValue,
          0.0f,
          data.chartData.labels,
          listOf(
            BabyCompat.getColor(resources, R.color.log_formula),
            BabyCompat.getColor(resources, R.color.purple)
          ),
          0,
          BabyCompat.getColor(resources, R.color.bar_chart_light_blue),
          BabyCompat.getColor(resources, R.color.bar_chart_light_blue_transparent),
          data.chartData.currentIndex
        )
      }
    }
  }

  fun formatAmount(isMl: Boolean, volume: Float, localPrefs: LocalPrefs): String {
    // A zero volume shows "-" inside the ml or oz unit string chosen by isMl. Any other volume is
    // formatted by LocalPrefs.
    return if (volume == 0f) {
      resources.getString(if (isMl) R.string._ml else R.string._oz, "-")
    } else {
      localPrefs.formatMilkDisplay(volume)
    }
  }

  fun formatSessions(sessions: Float): String {
    // Only the exact text "1" picks the singular string. "-" and any other number, such as "2.5",
    // use the plural form.
    val sessionStr = if (sessions == 0f) "-" else decimalFormat.format(sessions)
    return resources.getString(if (sessionStr == "1") R.string._session_per_day else R.string._sessions_per_day, sessionStr)
  }

  companion object {
    /**
     * Returns a two-line label. The ml unit truncates the rounded value to an integer, while oz
     * keeps the float text. For example, 120.0 ml gives "120\nml / session", 4.5 oz gives "4.5\noz
     * / session", and zero gives "-".
     */
    fun formatVolume(volume: Float, prefs: LocalPrefs): String {
      val v = prefs.roundMilkHundredth(volume)
      val unitString = if (prefs.getMilkUnit() == 0) "ml" else "oz"
      val num = if (v == 0f) {
        "-"
      } else {
        if (unitString == "oz") v.toString() else v.toInt().toString()
      }

      return "$num\n$unitString / session"
    }
  }
}
