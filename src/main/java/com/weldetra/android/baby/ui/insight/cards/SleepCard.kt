/*
 * Builds the sleep comparison card, which sets a promo prompt once at construction and then fills
 * values and a chart on each bind. The init block puts a night icon and a question naming the baby
 * on the promo forecast and attaches a click listener to it. bindComparativeData lets the base
 * class bind first and then, only for SleepComparativeData, fills your baby's and the population's
 * per-session sleep and nap counts, sets lock visibility, and draws a two-series bar chart.
 */
package com.weldetra.android.baby.ui.insight.cards

import android.content.Context
import android.view.LayoutInflater
import app.clicks.MultiActionClickListener
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.ComparativeCardSleepBinding
import com.weldetra.android.baby.databinding.ComparativeDataCardHeaderBinding
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.ui.insight.comparative.ComparativeChartData
import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataType
import com.weldetra.android.baby.util.BabyCompat
import com.weldetra.android.baby.util.TimeUtil
import kotlin.math.ceil

class SleepCard(context: Context) : BaseComparativeCard(context, null, 0) {

  /**
   * Passing true attaches the inflated layout to this card, so the card itself becomes its parent.
   */
  private val binding = ComparativeCardSleepBinding.inflate(LayoutInflater.from(context), this, true)

  init {
    binding.apply {
      sleepPromoForecast.forecastIcon.setImageResource(R.drawable.ic_night)
      // "your baby" is the fallback passed to getFirstName, and its result becomes the subject of
      // the promo question.
      val babyName = BabyPref(context).getFirstName("your baby")
      sleepPromoForecast.forecastQuestion.text = resources.getString(
          R.string.insight_promo_sleep,
          babyName
      )
      // The listener receives this card and the constant 14 and is set on the promo forecast's
      // root view.
      sleepPromoForecast.rootView.setOnClickListener(MultiActionClickListener(this@SleepCard, 14))
    }
  }

  /**
   * The base class reads the header through this override, so the header comes from this card's
   * own layout.
   */
  override fun getCardHeaderBinding(): ComparativeDataCardHeaderBinding = binding.sleepComparativeHeader

  override fun getComparativeType() = ComparativeDataType.SLEEP

  override fun bindComparativeData(
      data: BaseComparativeCard.BaseComparativeData?,
      babyId: Int,
      percentile: Int
  ) {
    // Base binding runs for any data type, but the fields below change only when data is a
    // SleepComparativeData.
    super.bindComparativeData(data, babyId, percentile)
    if (data is SleepComparativeData) {
      binding.apply {

        // toLong truncates the Float before formatting, for example 5400.9 becomes 5400.
        yourBabyNightPerSession.setAnimatedText(
            formatPerDay(
                TimeUtil.formatDuration(
                    context,
                    data.yourBabyNightPerSession.toLong()
                )
            ),
            false, false
        )
        yourBabyDayPerSession.setAnimatedText(
            formatPerDay(
                TimeUtil.formatDuration(
                    context,
                    data.yourBabyDayPerSession.toLong()
                )
            ),
            false, false
        )
        // Only exactly 1f picks the singular string, and 0f shows "-" instead of a number; for
        // example 2.5f gives the plural string with decimalFormat's output.
        yourBabyNaps.setAnimatedText(
            resources.getString(
                if (data.yourBabyNaps == 1f) R.string._nap_per_day else R.string._naps_per_day,
                if (data.yourBabyNaps == 0f) "-" else decimalFormat.format(data.yourBabyNaps)
            ),
            false, false
        )

        glowBabyNightPerSession.setAnimatedText(
            formatPerDay(
                TimeUtil.formatDuration(
                    context,
                    data.glowBabyNightPerSession.toLong()
                )
            ),
            true, false
        )
        glowBabyDayPerSession.setAnimatedText(
            formatPerDay(
                TimeUtil.formatDuration(
                    context,
                    data.glowBabyDayPerSession.toLong()
                )
            ),
            true, false
        )
        // Unlike your baby's value, this always uses the plural string and formats 0 as a number.
        glowBabyNaps.setAnimatedText(
            resources.getString(
                R.string._naps_per_day,
                decimalFormat.format(data.glowBabyNaps)
            ),
            true, false
        )
        lockViewGlowBabies.visibility = lockVisibility

        sleepChart.apply {
          lockOverlay.visibility = lockVisibility
          indicatorOne.setImageResource(R.drawable.ic_dot_purple)
          // The total is day plus night per session, for example 3600 + 7200 formats 10800.
          yourBabyValue.setAnimatedText(
              TimeUtil.formatDuration(
                  context,
                  (data.yourBabyDayPerSession + data.yourBabyNightPerSession).toLong()
              ),
              false, false
          )
          // currentIndex must be a valid index into glowData, and the same index is highlighted in
          // the chart below.
          populationValue.setAnimatedText(
              TimeUtil.formatDuration(
                  context,
                  data.chartData.glowData[data.chartData.currentIndex].toFloat().toLong()
              ),
              true, !hasPremiumAccess()
          )
          // Chart values are shown in hours
          val yourChartData: List<Float> = data.chartData.yourData.map { it / 3600f }
          val glowChartData = data.chartData.glowData.map { it / 3600f }
          // The axis max is the ceiling of the largest hour value in either series, for example
          // 7.2 gives 8, and it is 0 when both are empty.
          val max = ceil(listOf(yourChartData, glowChartData).flatten().maxOrNull() ?: 0f)
          // Series order, yours then population, must match the order of the two colors.
          barChart.setChartData(
              listOf(
                  yourChartData,
                  glowChartData
              ),
              max,
              labels = data.chartData.labels,
              colors = listOf(
                  BabyCompat.getColor(
                      resources,
                      R.color.log_sleep
                  ),
                  BabyCompat.getColor(resources, R.color.purple)
              ),
              highlightColor = BabyCompat.getColor(
                  resources,
                  R.color.bar_chart_light_purple
              ),
              highlightFadedColor = BabyCompat.getColor(
                  resources,
                  R.color.bar_chart_light_purple_transparent
              ),
              highlightIndex = data.chartData.currentIndex
          )
        }
      }
    }
  }

  /**
   * Wraps an already formatted duration in the per-day string resource.
   */
  private fun formatPerDay(value: String) =
    resources.getString(R.string._per_day, value)

  /**
   * Holds the card's sleep figures; position, percentile and babyCount pass straight to the base
   * data class.
   */
  class SleepComparativeData(
      position: Int,
      percentile: Int,
      babyCount: Int,
      val chartData: ComparativeChartData,
      val yourBabyNightPerSession: Float,
      val yourBabyDayPerSession: Float,
      val yourBabyNaps: Float,
      val glowBabyNightPerSession: Float,
      val glowBabyDayPerSession: Float,
      val glowBabyNaps: Float
  ) : BaseComparativeCard.BaseComparativeData(position, percentile, babyCount)
}
