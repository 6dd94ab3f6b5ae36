/*
 * Builds two night-feeding charts, a bar chart of daily session counts and a trend line of daily
 * durations, and publishes them to Compose states. Days are keyed by their offset from today in
 * two SparseArray caches that share the same keys. onBeforeLoad seeds both caches with null slots.
 * loadDays then fills the missing days, raises running axis maxima, and rebuilds both charts from
 * the whole caches. showEmptyState publishes fixed placeholders, and shouldLoad checks the recent
 * window for logs of any type.
 */
package com.weldetra.android.baby.ui.feedinganalysis.loader

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import android.util.SparseArray
import androidx.compose.runtime.MutableState
import com.weldetra.android.baby.ui.feedinganalysis.BarChartData
import com.weldetra.android.baby.ui.feedinganalysis.TrendChartData
import com.weldetra.android.baby.ui.feedinganalysis.TrendChartDataPoint
import com.weldetra.android.baby.ui.forecast.buildAxisLabels
import com.weldetra.android.baby.ui.forecast.daySessionsChart
import com.weldetra.android.baby.ui.forecast.dayTrendChart
import com.weldetra.android.baby.ui.forecast.formatDateLabel
import com.weldetra.android.baby.ui.forecast.formatFeedSummary
import com.weldetra.android.baby.ui.forecast.getUnitLabel
import com.weldetra.android.baby.ui.forecast.roundAxisMax
import com.weldetra.android.baby.ui.forecast.safeDivide
import com.weldetra.android.trion.data.SimpleDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FeedingAtNightChartLoader(
    app: Application,
    private val feedingAtNightSessionsData: MutableState<BarChartData>,
    private val feedingAtNightTimeData: MutableState<TrendChartData>,
    coroutineScope: CoroutineScope,
    db: SQLiteDatabase,
) : ChartLoader(app, coroutineScope, db) {

    /**
     * Clamped to 0..30, so a negative daysSinceBorn gives 0 and the query window never exceeds 30
     * days.
     */
    private val maxDays = minOf(30, maxOf(0, daysSinceBorn))

    private val daysWithLogs = run {
        // yesterday's start plus the hour offset, in epoch seconds
        val cutoff = today.plusDays(-1).toEpochSecondsFromMillis() + lastLoggedDay * 3600

        // The current day index is -1 once yesterday's cutoff has passed, otherwise -2. The charts
        // therefore end one or two days before today.
        if (cutoff < System.currentTimeMillis() / 1000) {
            -1
        } else {
            -2
        }
    }

    /**
     * Number of days covered, from the current day index back to bornDay inclusive, clamped to
     * 0..30.
     */
    private val daysAfterBirth = run {
        val daysToBirth = today.plusDays(daysWithLogs).daysUntil(bornDay) + 1
        minOf(30, maxOf(0, daysToBirth))
    }

    /**
     * With daysWithLogs -1 and daysAfterBirth 30 this is -30, so hasLogsOn accepts offsets -29 and
     * up, while loading may start at -30.
     */
    private val daysWithoutLogs = daysWithLogs - daysAfterBirth + 1

    private var maxSessionCount = 0f
    private var maxTrendValue = 0f

    private val sessionsCache = SparseArray<List<Float>>(daysAfterBirth)
    private val timeCache = SparseArray<List<Float>>(daysAfterBirth)

    /**
     * Covers the start of the day maxDays - 1 days back up to the start of tomorrow. With maxDays
     * 30 that spans 29 days before today through today.
     */
    private fun queryRecentFeedLogs(type: Int, babyId: Long) = queryFeedLogs(
        today.plusDays(-maxDays + 1).toEpochSecondsFromMillis(),
        today.plusDays(1).toEpochSecondsFromMillis(),
        type,
        babyId,
    )

    override fun hasLogsOn(index: Int): Boolean = index > daysWithoutLogs

    override fun getCurrentDayIndex(): Int = daysWithLogs

    override fun onBeforeLoad() {
        fillNullEntries(sessionsCache, daysAfterBirth, daysWithLogs)
        fillNullEntries(timeCache, daysAfterBirth, daysWithLogs)
    }

    override suspend fun loadDays(minLoadIndex: Int, maxLoadIndex: Int) {

        // loading
        for (dayIndexOffset in maxOf(daysWithoutLogs, minLoadIndex)..maxLoadIndex) {
            // onBeforeLoad leaves unloaded days null, so a non-null entry marks a day already
            // loaded, and it is not queried again.
            if (sessionsCache.get(dayIndexOffset) != null) {
                continue
            }

            // session count and duration of the day
            val (numOfSessions, duration) = getDailyDataForTimeRange(
                dayIndexOffset,
                firstLoggedDay,
                lastLoggedDay,
                selectedBabyId,
            )

            // Both maxima only grow across calls, so earlier bars and points stay within the axis.
            maxSessionCount = maxOf(maxSessionCount, roundAxisMax(numOfSessions.toFloat(), 2, localPrefs))
            maxTrendValue = maxOf(maxTrendValue, roundAxisMax(duration, 0, localPrefs))

            // Both caches get the same key here, so the skip check on sessionsCache also covers
            // timeCache.
            sessionsCache.put(dayIndexOffset, listOf(numOfSessions.toFloat()))
            timeCache.put(dayIndexOffset, listOf(duration))
        }

        val sessionsData = buildBarChartData(this, 2, sessionsCache, maxSessionCount)!!
        feedingAtNightSessionsData.value = sessionsData

        // pad with empty points when there are at most minBarCount entries
        val dummyCurrent = mutableListOf<Pair<SimpleDate, TrendChartDataPoint>>()

        // Pads the start when there are few days. For 3 entries and minBarCount 7, it adds 7 + 1 -
        // 3 = 5 zero points dated bornDay - 4 through bornDay.
        if (timeCache.size() <= minBarCount) {
            for (i in 0 until minBarCount + 1 - timeCache.size()) {
                val date = bornDay.plusDays(i + timeCache.size() - minBarCount)
                dummyCurrent.add(
                    Pair(
                        date,
                        TrendChartDataPoint(data = 0f)
                    )
                )
            }
        }


        val current = mutableListOf<Pair<SimpleDate, TrendChartDataPoint>>()
        // SparseArray walks keys in ascending order, so points run from the oldest offset to the
        // current day. Null entries become 0 with an empty-list label.
        for (i in 0 until timeCache.size()) {
            val index = timeCache.keyAt(i)
            val value = timeCache.valueAt(i)
            val normValue = safeDivide(value?.get(0) ?: 0f, maxTrendValue)

            val date = today.plusDays(index)
            current.add(
                Pair(
                    date,
                    TrendChartDataPoint(
                        data = normValue,
                        dataLabel = formatFeedSummary(0, value ?: emptyList(), app, localPrefs, isAxis = true)
                    )
                )
            )
        }

        // Month labels list the padding points first, then the real points, matching the order of
        // the two point lists.
        val labels = dummyCurrent.map { it.first.format("MMM") } + current.map { it.first.format("MMM") }
        val yAxis = buildAxisLabels(maxTrendValue, 0, localPrefs)
        // The last argument is the spacing between grid lines; for example, five axis labels give
        // 1/4.
        val trendChartData = TrendChartData(
            dummyCurrent.map { Pair(formatDateLabel(it.first), it.second) },
            current.map { Pair(formatDateLabel(it.first), it.second) },
            labels,
            yAxis,
            getUnitLabel(0, localPrefs),
            1f / (yAxis.size - 1),
        )
        feedingAtNightTimeData.value = trendChartData
    }

    override fun showEmptyState() {
        feedingAtNightSessionsData.value = daySessionsChart
        feedingAtNightTimeData.value = dayTrendChart
    }

    override suspend fun shouldLoad(): Boolean {
        // Returns false without querying when no types are logged. Otherwise any log of type 0, 1
        // or 2 in the recent window is enough to load.
        if ((loggedTypes()).isEmpty()) { return false }

        val logs = withContext(Dispatchers.IO) {
            queryRecentFeedLogs(0, selectedBabyId) +
                    queryRecentFeedLogs(1, selectedBabyId) +
                    queryRecentFeedLogs(2, selectedBabyId)
        }

        return logs.isNotEmpty()
    }
}
