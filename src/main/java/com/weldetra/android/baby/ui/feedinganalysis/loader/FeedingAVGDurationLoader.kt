/*
 * Builds the average feeding duration trend chart for a week or month window and publishes it
 * through trendChartData. Each load resets the window's per-day duration buckets and fills them
 * through getDailyDuration while tracking the largest rounded daily total. It then turns the
 * buckets into points scaled against that maximum, with empty points placed first when the window
 * is short. shouldLoad lets a load run only when one of the three queried period types has data.
 */
package com.weldetra.android.baby.ui.feedinganalysis.loader

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import android.util.SparseArray
import androidx.compose.runtime.MutableState
import com.weldetra.android.baby.ui.feedinganalysis.TrendChartData
import com.weldetra.android.baby.ui.feedinganalysis.TrendChartDataPoint
import com.weldetra.android.baby.ui.forecast.buildAxisLabels
import com.weldetra.android.baby.ui.forecast.formatFeedSummary
import com.weldetra.android.baby.ui.forecast.getUnitLabel
import com.weldetra.android.baby.ui.forecast.monthTrendChart
import com.weldetra.android.baby.ui.forecast.roundAxisMax
import com.weldetra.android.baby.ui.forecast.safeDivide
import com.weldetra.android.baby.ui.forecast.weekTrendChart
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.max

class FeedingAVGDurationLoader(
    application: Application,
    private val isBreast: Boolean,
    private val trendChartData: MutableState<TrendChartData>,
    scope: CoroutineScope,
    db: SQLiteDatabase,
    isWeek: Boolean
) : ChartWeekOrMonthLoader(application, scope, db, isWeek) {

    /**
     * Keyed by absolute day index; SparseArray keeps keys ascending, so keyAt(i) walks the window
     * from oldest to newest.
     */
    private val durationsByDay = SparseArray<List<Float>>(windowSize)
    private var maxDuration = 0f

    override fun hasLogsOn(i: Int): Boolean =
        getCurrentIndex() - windowSize + 1 + i > 0

    override fun onBeforeLoad() {
        ChartLoader.fillNullEntries(durationsByDay, windowSize, getCurrentIndex())
    }

    override suspend fun loadDays(startIndex: Int, endIndex: Int) {
        for (i in maxOf(startIndex, -windowSize + 1)..endIndex) {
            val index = getCurrentIndex() + i
            val durations = getDailyDuration(isBreast, index, selectedBabyId, durationsByDay)
            // Totals are rounded as type 0, the same type passed to buildAxisLabels and
            // getUnitLabel below.
            maxDuration = max(maxDuration, roundAxisMax(durations.sum(), 0, localPrefs))
        }

        val desc: List<Nothing> = emptyList()
        val fillerCount = durationsByDay.size()
        // Pad with empty points until the chart has at least minBarCount + 1 bars
        val filler = if (fillerCount <= minBarCount) {
            // For example, minBarCount 7 with 3 days gives 5 empty points and 8 bars. At exactly
            // minBarCount days, one empty point is added.
            List(minBarCount + 1 - fillerCount) { "" to TrendChartDataPoint(0f) }
        } else {
            emptyList()
        }

        val data = List(fillerCount) { i ->
            val day = durationsByDay.keyAt(i)
            val durations = durationsByDay.valueAt(i)
            // Only the first entry of a day's durations sets the point height; a day that is still
            // null plots at zero.
            val yValue = safeDivide(durations?.get(0) ?: 0f, maxDuration)
            val tooltipText = (if (isWeek) "W" else "M") + day
            tooltipText to TrendChartDataPoint(
                yValue,
                formatFeedSummary(0, durations ?: desc, app, localPrefs, true)
            )
        }

        val yAxisLabels = buildAxisLabels(maxDuration, 0, localPrefs)
        trendChartData.value = TrendChartData(
            filler, data, desc, yAxisLabels, getUnitLabel(0, localPrefs), 1f / (yAxisLabels.size - 1)
        )
    }

    override fun showEmptyState() {
        trendChartData.value = if (isWeek) weekTrendChart else monthTrendChart
    }

    override suspend fun shouldLoad(): Boolean {
        val hasData = withContext(Dispatchers.IO) {
            val breast = getPeriodData(0, selectedBabyId)
            val left = getPeriodData(1, selectedBabyId)
            val right = getPeriodData(2, selectedBabyId)
            // Because the three lists are concatenated, data of any single type is enough to allow
            // a load.
            breast + left + right
        }
        return hasData.isNotEmpty()
    }
}
