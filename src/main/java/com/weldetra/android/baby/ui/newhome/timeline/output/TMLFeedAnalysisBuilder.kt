/*
 * Builds a seven-day feed chart for a timeline card from the logs between six days before itemDate
 * and the end of itemDate. analyze picks a query by card log type and sums each day's logs into a
 * two-part stacked bar: left and right breast minutes, bottle amounts for feed types 3 and 4, or
 * solid sessions in data1 only. It returns a TMLTotalAnalysis with bars, axis labels, units and
 * legend. Bars come from fixed sample weeks through getChartData when the week has no logs, or for
 * the days before a late first logged day. getChartData and getUnitLabel take an overOneHour flag,
 * and bars and labels agree only when both get the same value.
 */
package com.weldetra.android.baby.ui.newhome.timeline.output

import android.content.Context
import androidx.compose.ui.graphics.Color
import com.weldetra.android.baby.storage.db.BabyFeedData
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.ui.forecast.liquidFeedTypes
import com.weldetra.android.baby.ui.forecast.queryFeeds
import com.weldetra.android.baby.ui.forecast.querySolidLogs
import com.weldetra.android.baby.ui.forecast.solidFeedTypes
import com.weldetra.android.baby.ui.newhome.timeline.TMLItem
import com.weldetra.android.baby.ui.newhome.timeline.TMLTotalAnalysis
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLogType
import com.weldetra.android.baby.util.NumberUtil
import com.weldetra.android.trion.data.SimpleDate
import kotlin.math.ceil
import kotlin.math.roundToInt

class TMLFeedAnalysisBuilder(
  context: Context,
  val cardLogType: TMLCardLogType
) : TMLTotalOutputBuilder(context) {

  /**
   * Returns the sample week as (axis maximum, seven bars) for this card type. For breastfed cards
   * with overOneHour, the maximum and both parts of every bar are divided by 60, so the 30-minute
   * maximum becomes 0.5.
   */
  fun getChartData(overOneHour: Boolean): Pair<Float, List<TotalAnalysisItemData>> {
    return if (cardLogType == TMLCardLogType.FEED_BREASTFED) {
      var data = breastfedScale
      if (overOneHour) {
        data = Pair(
          data.first / 60f,
          data.second.map {
            // Converts the sample minutes to hours, so 12f becomes 0.2f.
            TotalAnalysisItemData(
              it.data1 / 60f, it.data2 / 60f,
              it.data1Color, it.data2Color
            )
          }
        )
      }
      data
    } else if (cardLogType == TMLCardLogType.FEED_BOTTLE_BREAST
      || cardLogType == TMLCardLogType.FEED_BOTTLE_FORMULA
    ) {
      val data = bottleScale
      // When milkUnit is 0, the bottle sample maximum and both parts of each bar go through
      // NumberUtil.millilitersToFlOz. Any other milkUnit returns them unchanged.
      Pair(
        if (localPrefs.milkUnit == 0) {
          NumberUtil.millilitersToFlOz(data.first)
        } else {
          data.first
        },
        data.second.map {
          TotalAnalysisItemData(
            if (localPrefs.milkUnit == 0) {
              NumberUtil.millilitersToFlOz(it.data1)
            } else {
              it.data1
            },
            if (localPrefs.milkUnit == 0) {
              NumberUtil.millilitersToFlOz(it.data2)
            } else {
              it.data2
            },
            it.data1Color, it.data2Color
          )
        }
      )
    } else {
      // Solids samples are session counts and are returned with no unit change. overOneHour has no
      // effect on them.
      solidScale
    }
  }

  /**
   * Callers must pass the same flag used to scale the bars, or an hours chart is labelled "mins".
   */
  fun getUnitLabel(overOneHour: Boolean): String {
    return if (cardLogType == TMLCardLogType.SOLIDS) {
      "sessions"
    } else if (cardLogType == TMLCardLogType.FEED_BREASTFED) {
      if (overOneHour) "hours" else "mins"
    } else {
      // Bottle cards, and any type that is neither solids nor breastfed, take their label from
      // milkUnit alone.
      if (localPrefs.milkUnit == 0) {
        "ml"
      } else {
        "oz"
      }
    }
  }

  /**
   * The legend colours match the bar colours set in analyze. The left breast and breastmilk
   * colours belong to data1, and the right breast and formula colours belong to data2. Other card
   * types, such as solids, get a null legend.
   */
  val legend = when (cardLogType) {
    TMLCardLogType.FEED_BREASTFED -> {
      TotalAnalysisLegend(
        "Right breast", Color(0xFFFCA87B),
        "Left breast", Color(0xFFFF7979)
      )
    }
    TMLCardLogType.FEED_BOTTLE_BREAST, TMLCardLogType.FEED_BOTTLE_FORMULA -> {
      TotalAnalysisLegend(
        "Breastmilk", Color(0xFFFFB800),
        "Formula", Color(0xFF47C5FF)
      )
    }
    else -> {
      null
    }
  }

  /**
   * Sample breastfed week in minutes: each pair is left then right for one day. The largest daily
   * total is 24, which stays under the 30 axis maximum.
   */
  val breastfedScale = Pair(
    30f,
    listOf(
      TotalAnalysisItemData(
        12f, 10f,
        Color(0xFFFF7979), Color(0xFFFCA87B)
      ),
      TotalAnalysisItemData(
        14f, 8f,
        Color(0xFFFF7979), Color(0xFFFCA87B)
      ),
      TotalAnalysisItemData(
        10f, 14f,
        Color(0xFFFF7979), Color(0xFFFCA87B)
      ),
      TotalAnalysisItemData(
        12f, 10f,
        Color(0xFFFF7979), Color(0xFFFCA87B)
      ),
      TotalAnalysisItemData(
        14f, 8f,
        Color(0xFFFF7979), Color(0xFFFCA87B)
      ),
      TotalAnalysisItemData(
        16f, 8f,
        Color(0xFFFF7979), Color(0xFFFCA87B)
      ),
      TotalAnalysisItemData(
        8f, 12f,
        Color(0xFFFF7979), Color(0xFFFCA87B)
      ),
    )
  )

  // breast milk
  // formula
  val bottleScale = Pair(
    7f,
    listOf(
      TotalAnalysisItemData(
        3.5f, 3.2f,
        Color(0xFFFFB800), Color(0xFF47C5FF)
      ),
      TotalAnalysisItemData(
        3f, 3.1f,
        Color(0xFFFFB800), Color(0xFF47C5FF)
      ),
      TotalAnalysisItemData(
        2.8f, 3.1f,
        Color(0xFFFFB800), Color(0xFF47C5FF)
      ),
      TotalAnalysisItemData(
        3.4f, 3.6f,
        Color(0xFFFFB800), Color(0xFF47C5FF)
      ),
      TotalAnalysisItemData(
        2.8f, 3.1f,
        Color(0xFFFFB800), Color(0xFF47C5FF)
      ),
      TotalAnalysisItemData(
        3.5f, 3.2f,
        Color(0xFFFFB800), Color(0xFF47C5FF)
      ),
      TotalAnalysisItemData(
        2.8f, 3.1f,
        Color(0xFFFFB800), Color(0xFF47C5FF)
      )
    )
  )

  /**
   * Sample solids week: data1 holds a session count and data2 is always 0, with one colour for
   * both parts. The axis maximum of 2 sits above the largest count, 1.8.
   */
  val solidScale = Pair(
    2f,
    listOf(
      TotalAnalysisItemData(
        1.5f, 0f,
        Color(0xFF28D7CD), Color(0xFF28D7CD)
      ),
      TotalAnalysisItemData(
        1.8f, 0f,
        Color(0xFF28D7CD), Color(0xFF28D7CD)
      ),
      TotalAnalysisItemData(
        1.3f, 0f,
        Color(0xFF28D7CD), Color(0xFF28D7CD)
      ),
      TotalAnalysisItemData(
        1.1f, 0f,
        Color(0xFF28D7CD), Color(0xFF28D7CD)
      ),
      TotalAnalysisItemData(
        1.6f, 0f,
        Color(0xFF28D7CD), Color(0xFF28D7CD)
      ),
      TotalAnalysisItemData(
        1.4f, 0f,
        Color(0xFF28D7CD), Color(0xFF28D7CD)
      ),
      TotalAnalysisItemData(
        1.2f, 0f,
        Color(0xFF28D7CD), Color(0xFF28D7CD)
      )
    )
  )

  override fun analyze(item: TMLItem): TMLTotalAnalysis {
    // dataType only selects the query. The summing below branches on cardLogType directly.
    val dataType = when (cardLogType) {
      TMLCardLogType.FEED_BREASTFED -> 0
      TMLCardLogType.FEED_BOTTLE_BREAST, TMLCardLogType.FEED_BOTTLE_FORMULA -> 1
      else -> 2
    }

    // The window starts at the beginning of the day six days before itemDate. It ends one second
    // before the next day starts, so seven calendar days are covered and the end is inclusive.
    val startSeconds = itemDate.plusDays(-6).toEpochSeconds()
    val endSeconds = itemDate.plusDays(1).toEpochSeconds() - 1L
    val dbItems = when (dataType) {
      0 -> queryFeeds(
        dataCenter.dbModel.readableDatabase, startSeconds, endSeconds,
        dataCenter.getBabyId(), liquidFeedTypes
      )
      1 -> queryFeeds(
        dataCenter.dbModel.readableDatabase, startSeconds, endSeconds,
        dataCenter.getBabyId(), solidFeedTypes
      )
      else -> querySolidLogs(
        dataCenter.dbModel.readableDatabase, startSeconds,
        endSeconds, dataCenter.getBabyId()
      )
    }

    // No logs this week: show the sample chart
    if (dbItems.isEmpty()) {
      // The fallback builds every value from the unscaled sample (flag false), with an axis top of
      // 30, 7 or 2 depending on type. sampleSize is fixed at 6 here, while the later path uses
      // highlightIndex or 7.
      return TMLTotalAnalysis(
        item = item,
        logType = cardLogType,
        barData = getChartData(false).second,
        yLabels = buildScaleLabels(
          getChartData(false).first.roundToInt()
        ),
        yUnit = getUnitLabel(false),
        xLabels = dateLabels(itemDate),
        xUnit = itemDate.plusDays(-6).format("MMM"),
        maxValue = getChartData(false).first.roundToInt(),
        legend = legend,
        sampleSize = 6,
        logWeek = daysSinceBirth
      )
    }

    // maxMedia records the largest stacked daily total seen while summing. A day's total only
    // grows, so the final value is the busiest day's total.
    var maxMedia = 0f
    var round = 0
    var unitLabel = ""

    // Days are keyed by their offset from the first day of the window (key 0), and a key with no
    // entry starts from zero.
    val windowStart = itemDate.plusDays(-6)
    val outputData = if (cardLogType != TMLCardLogType.SOLIDS) {
      // Presetting seven keys fixes the insertion order of the LinkedHashMap. values() then yields
      // bars from the first window day to itemDate, including days with no logs.
      val local = linkedMapOf(
        0 to Pair(0f, 0f),
        1 to Pair(0f, 0f),
        2 to Pair(0f, 0f),
        3 to Pair(0f, 0f),
        4 to Pair(0f, 0f),
        5 to Pair(0f, 0f),
        6 to Pair(0f, 0f)
      )
      dbItems.forEach { dbItem ->
        dbItem as BabyFeedData
        // This itemDate shadows the builder's itemDate and holds the log's own date.
        val itemDate = SimpleDate.fromEpochSeconds(dbItem.time)
        val day = itemDate.daysUntil(windowStart)
        val data = local[day] ?: Pair(0f, 0f)
        val newData = if (cardLogType == TMLCardLogType.FEED_BREASTFED) {
          // Each log's left and right times are divided by 60 and rounded before adding. For
          // example, 150 adds 3 (2.5 rounds up) and 20 adds 0, so the day totals are whole
          // minutes.
          Pair(
            data.first + (dbItem.breastLeftTime.toDouble() / 60f).roundToInt(),
            data.second + (dbItem.breastRightTime.toDouble() / 60f).roundToInt()
          )
        } else {
          // Feed type 3 fills data1 and feed type 4 fills data2, matching the breastmilk and
          // formula legend, while any other feed type adds 0 to both. Each amount is snapped with
          // roundMilkToStep and then rounded to an integer.
          val amount1 = if (dbItem.feedType == 3) {
            localPrefs.roundMilkToStep(
              dbItem.bottleMl.toFloat()
            ).roundToInt()
          } else 0
          val amount2 = if (dbItem.feedType == 4) {
            localPrefs.roundMilkToStep(
              dbItem.bottleMl.toFloat()
            ).roundToInt()
          } else 0
          Pair(
            data.first + amount1,
            data.second + amount2
          )
        }
        if (maxMedia < newData.first + newData.second) {
          maxMedia = newData.first + newData.second
        }

        local[day] = newData
      }
      local
    } else {
      val local = linkedMapOf(
        0 to Pair(0f, 0f),
        1 to Pair(0f, 0f),
        2 to Pair(0f, 0f),
        3 to Pair(0f, 0f),
        4 to Pair(0f, 0f),
        5 to Pair(0f, 0f),
        6 to Pair(0f, 0f)
      )
      dbItems.forEach { dbItem ->
        dbItem as BabyLog
        val itemDate = SimpleDate.fromEpochSeconds(dbItem.time)
        val day = itemDate.daysUntil(windowStart)
        val data = local[day] ?: Pair(0f, 0f)
        // Each solid log counts as one session on data1, so maxMedia ends as the largest daily
        // count.
        val newData = Pair(data.first + 1f, data.second)
        if (maxMedia < newData.first) {
          maxMedia = newData.first
        }

        local[day] = newData
      }
      local
    }

    round = maxMedia.roundToInt()
    // index of the first day that has any data
    var highlightIndex = -1
    // Bars keep window order, and highlightIndex is set as a side effect of the mapping. It stays
    // -1 if every day totals 0, for example when all bottle logs have other feed types.
    var copiedDotsList = outputData.values.toList().mapIndexed { index, it ->
      if (it.first + it.second > 0f && highlightIndex < 0) {
        highlightIndex = index
      }
      TotalAnalysisItemData(
        it.first, it.second,
        when (cardLogType) {
          TMLCardLogType.FEED_BREASTFED -> Color(0xFFFF7979)
          TMLCardLogType.SOLIDS -> Color(0xFF28D7CD)
          else -> Color(0xFFFFB800)
        },
        when (cardLogType) {
          TMLCardLogType.FEED_BREASTFED -> Color(0xFFFCA87B)
          TMLCardLogType.SOLIDS -> Color(0xFF28D7CD)
          else -> Color(0xFF47C5FF)
        }
      )
    }
      .toMutableList()
    // For example, if the busiest day is 95 minutes, the bars are divided by 60 (95 becomes about
    // 1.58). round becomes ceil(95 / 60) = 2, so the axis top still covers the tallest bar.
    val breastfedOverOneHour = cardLogType == TMLCardLogType.FEED_BREASTFED && round >= 60
    if (breastfedOverOneHour) {
      copiedDotsList = copiedDotsList.map {
        TotalAnalysisItemData(it.data1 / 60f, it.data2 / 60f, it.data1Color, it.data2Color)
      }.toMutableList()
      round = ceil(maxMedia / 60f).toInt()
    }

    var dots = round
    // Days before the first logged day are filled with sample data
    if (highlightIndex > 4) {
      val chartData = getChartData(breastfedOverOneHour)
      // This branch runs only when the first logged day is window day 5 or 6. The axis top is the
      // larger of the live maximum and the rounded sample maximum; a breastfed sample in hours
      // gives 0.5, which rounds to 1. Each earlier day's bar is replaced by the sample bar at the
      // same index. The same flag keeps the units matched.
      dots = if (round > chartData.first.roundToInt()) round else chartData.first.roundToInt()
      (0 until highlightIndex).forEach {
        // This skips any index outside the bar list.
        if (it in copiedDotsList.indices) {
          copiedDotsList[it] = chartData.second[it]
        }
      }
    }
    // The label uses the same flag that scaled the bars, so an hours chart reads "hours".
    unitLabel = getUnitLabel(breastfedOverOneHour)
    val verticalMarks = buildScaleLabels(dots)

    // maxValue is the first scale label when it parses as an integer, otherwise dots. xUnit is the
    // month of the window's first day, so a week crossing months shows the earlier month.
    // sampleSize is highlightIndex, or 7 when no day has data.
    return TMLTotalAnalysis(
      item = item,
      logType = cardLogType,
      barData = copiedDotsList,
      yLabels = verticalMarks,
      yUnit = unitLabel,
      xLabels = dateLabels(itemDate),
      xUnit = itemDate.plusDays(-6).format("MMM"),
      maxValue = verticalMarks.toList().first().toIntOrNull() ?: dots,
      legend = legend,
      sampleSize = if (highlightIndex < 0) 7 else highlightIndex,
      logWeek = daysSinceBirth
    )
  }
}
