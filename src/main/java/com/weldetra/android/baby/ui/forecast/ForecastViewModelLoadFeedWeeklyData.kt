/*
 * Builds one weekly chart per feed type, pairing the baby's logged per-session averages with
 * population values and adding a forecast point for the next week. It then summarises the session
 * counts for the nowOptimalFeedWeeks week. Each chart goes into the caller's data map, and that
 * map is posted only after every feed type is done.
 */
package com.weldetra.android.baby.ui.forecast

import com.weldetra.android.baby.util.TimeUtil
import com.weldetra.android.trion.data.SimpleDate

// =====================================================================
// 2. 주간 단위 데이터 로딩
// =====================================================================

internal fun ForecastViewModel.loadFeedWeeklyData(
    weeks: List<Int>,
    data: MutableMap<ForecastFeedType, ForecastViewModel.WeeklyChartData>,
    scrollableWeeksBefore: Int,
    babyDob: Long,
    babyDobSimpleDate: SimpleDate,
    nowOptimalFeedWeeks: Int,
    weeksEndDate: SimpleDate,
    populationFeedsDataList: List<ForecastViewModel.FeedPopulationData>
) {
    // 주 라벨 (끝에서 두 번째 항목이 이번 주)
    val indexLabels = weeks.mapIndexed { i, week ->
        if (i == weeks.size - 2) "this week" else "week $week"
    }
    // Nothing is built when the feed-type list is null. actual gets a value only for weeks before
    // nowOptimalFeedWeeks, while interpolated gets one for every week, so actual can be shorter.
    feedTypesLive.value?.forEach { feedType ->
        val actual = mutableListOf<Float>()
        val interpolated = mutableListOf<Float>()

        for (week in weeks) {
            if (week < nowOptimalFeedWeeks) {
                val dayFeeds = queryWeekFeeds(readableDb, week, babyDob, babyDobSimpleDate, getDrawOrder(feedType))
                actual.add(dayFeeds.averageOrZero(localPrefs))
            }
            val idx = weekIndexOf(week, babyDobSimpleDate, weeksEndDate)
            // A week with no population row contributes 0f. Breast values stay raw, and the other
            // types pass through toDisplayVolume.
            val pop = populationFeedsDataList.getOrNull(idx)
            val popVal = if (pop == null) {
                0f
            } else {
                when (feedType) {
                    ForecastFeedType.BREAST_FEED -> pop.breastFeedRatio
                    ForecastFeedType.BOTTLE_FEED -> localPrefs.toDisplayVolume(pop.bottleRatio)
                    else -> localPrefs.toDisplayVolume(pop.formulaRatio)
                }
            }
            interpolated.add(popVal)
        }

        // 스크롤 가능한 이전 주가 없거나 실제 기록이 빈 주가 있으면 모집단 값을 사용
        val scrollNonZero = scrollableWeeksBefore == 0 || actual.contains(0f)
        // Every feed type posts to this same LiveData, so later types overwrite earlier ones.
        isSleepVisibleLive.postValue(scrollNonZero)

        val thisWeekIdx = weeks.size - 2
        // Example: with five weeks, thisWeekIdx is 3. If scrollableWeeksBefore is 0, the two
        // earlier points are indices 3 and 4; otherwise they are 2 and 3.
        val nextWeekIdx = if (scrollableWeeksBefore == 0) thisWeekIdx else thisWeekIdx - 1
        val nextNextWeekIdx = if (scrollableWeeksBefore == 0) thisWeekIdx + 1 else thisWeekIdx

        val t0 = if (scrollNonZero) interpolated[nextWeekIdx] else actual[nextWeekIdx]
        val t1 = if (scrollNonZero) interpolated[nextNextWeekIdx] else actual[nextNextWeekIdx]
        // actual[thisWeekIdx] is read in every branch, so actual must hold at least weeks.size - 1
        // entries. t3 is always the last population value.
        val t2 = if (scrollNonZero && actual[thisWeekIdx] == 0f) interpolated[thisWeekIdx] else actual[thisWeekIdx]
        val t3 = interpolated[thisWeekIdx + 1]

        // Each point is placed at its list index plus 1.5, and a negative result is clamped to 0
        // below.
        val interpolatedValue = logInterpolate(
            nextWeekIdx + 1.5f, t0,
            nextNextWeekIdx + 1.5f, t1,
            thisWeekIdx + 1.5f, t2,
            thisWeekIdx + 1 + 1.5f, t3
        )
        val nextValue = if (0f < interpolatedValue) interpolatedValue else 0f

        when (feedType) {
            ForecastFeedType.BREAST_FEED -> {
                // For breast feeds the value is scaled by 60 and rounded, and the hour-and-minute
                // pair is turned back into total minutes. Either way, actual ends one entry longer
                // than before and holds the forecast as its last entry.
                val (h, m) = TimeUtil.roundedTo5Minutes((60 * nextValue).toLong())
                actual.add((h * 60 + m).toFloat())
            }
            else -> actual.add(round(nextValue, localPrefs))
        }

        val bottom: String
        val top: String
        if (feedType == ForecastFeedType.BREAST_FEED) {
            bottom = TimeUtil.formatDurationRounded5(app, nextValue.toLong() * 60) + " / session"
            top = TimeUtil.formatDuration(app, interpolated[interpolated.size - 1].toLong() * 60) + " / session"
        } else {
            bottom = formatAmountLabel(app, nextValue, localPrefs) + " / session"
            val feedUnit = if (localPrefs.getMilkUnit() == 0) "ml" else "oz"
            val t = interpolated[interpolated.size - 1]
            // A zero population value shows as a dash, ounces keep decimals, and millilitres are
            // truncated. Milk unit 0 means ml.
            val mid = when {
                t == 0f -> "-"
                feedUnit == "oz" -> t.toString()
                else -> t.toInt().toString()
            }
            top = "$mid $feedUnit / session"
        }
        val entry = ForecastViewModel.WeeklyChartData(
            listOf(actual, interpolated),
            indexLabels,
            bottom,
            top
        )
        data[feedType] = entry
    }

    weeklyFeedChartsLive.postValue(data)

    val rows = queryWeekFeeds(readableDb, nowOptimalFeedWeeks, babyDob, babyDobSimpleDate, getDrawOrder(null))
    // Each calendar day contributes its row count, paired with that day's start time.
    val byDate = rows.groupBy { SimpleDate.fromEpochSeconds(it.time) }
    val perDay = byDate.map { (date, l) ->
        date.toEpochSecondsFromMillis() to l.size.toFloat()
    }
    val avg = weightedFeedRatio(perDay)
    val thisWeekSessions = populationFeedsDataList.getOrNull(
        weekIndexOf(nowOptimalFeedWeeks, babyDobSimpleDate, weeksEndDate)
    )?.sessionsCount ?: 0f
    // With no logged average, the population session count is used, and it is 0 when no row
    // matches. Spaces become newlines so each label wraps.
    val weekRatioDiff = if (avg == 0f) thisWeekSessions else avg
    feedSummaryLive.postValue(
        formatSessionsLabel(weekRatioDiff).replace(" ", "\n") to
            formatSessionsLabel(thisWeekSessions).replace(" ", "\n")
    )
}
