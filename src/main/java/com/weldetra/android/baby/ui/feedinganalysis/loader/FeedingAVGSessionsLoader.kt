/*
 * Builds a bar chart of per-day session values over a week or month window and publishes it to a
 * Compose state. shouldLoad reports, from a query run on the IO dispatcher, whether any logs exist
 * for the feed type. onBeforeLoad seeds averagesCache with null slots, and loadDays fills it for
 * the requested offsets before building the chart. showEmptyState publishes a fixed placeholder
 * chart instead.
 */
package com.weldetra.android.baby.ui.feedinganalysis.loader

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import android.util.SparseArray
import androidx.compose.runtime.MutableState
import com.weldetra.android.baby.ui.feedinganalysis.BarChartData
import com.weldetra.android.baby.ui.forecast.monthSessionsChart
import com.weldetra.android.baby.ui.forecast.roundAxisMax
import com.weldetra.android.baby.ui.forecast.weekSessionsChart
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FeedingAVGSessionsLoader(
    app: Application,
    private val feedType: Int,
    private val feedingData: MutableState<BarChartData>,
    coroutineScope: CoroutineScope,
    db: SQLiteDatabase,
    isWeek: Boolean,
) : ChartWeekOrMonthLoader(app, coroutineScope, db, isWeek) {

    private val averagesCache = SparseArray<List<Float>>(windowSize)
    private var maxAverage = 0f

    /**
     * True once the offset falls inside the window. With current index 3 and windowSize 7, 3 - 7 +
     * 1 + index > 0 holds only for index 4 and up.
     */
    override fun hasLogsOn(index: Int): Boolean = getCurrentIndex() - windowSize + 1 + index > 0

    override fun onBeforeLoad() {
        fillNullEntries(averagesCache, windowSize, getCurrentIndex())
    }

    override suspend fun loadDays(minLoadIndex: Int, maxLoadIndex: Int) {
        // The lower bound never goes below -windowSize + 1. With windowSize 7, offsets start at -6
        // at the earliest, whatever minLoadIndex asks for.
        for (i in maxOf(-windowSize + 1, minLoadIndex)..maxLoadIndex) {
            val index = getCurrentIndex() + i
            val values = getDailySessions(feedType, index, selectedBabyId, averagesCache)
            // maxAverage only grows, so the axis keeps the largest rounded daily total seen across
            // all loads.
            maxAverage = maxOf(maxAverage, roundAxisMax(values.sum(), 2, localPrefs))
        }
        val data = buildBarChartData(2, averagesCache, maxAverage)!!
        feedingData.value = data
    }

    override fun showEmptyState() {
        // Both feed-type branches assign the same placeholder; only isWeek chooses between the
        // week and month chart.
        if (isWeek) {
            if (feedType == 0) {
                feedingData.value = weekSessionsChart
            } else {
                feedingData.value = weekSessionsChart
            }
        } else {
            if (feedType == 0) {
                feedingData.value = monthSessionsChart
            } else {
                feedingData.value = monthSessionsChart
            }
        }
    }

    override suspend fun shouldLoad(): Boolean {
        val logs = withContext(Dispatchers.IO) {
            // Feed type 0 combines the period data of types 0 and 1; any other feed type reads
            // type 2 only.
            if (feedType == 0) {
                getPeriodData(0, selectedBabyId) +
                        getPeriodData(1, selectedBabyId)
            } else {
                getPeriodData(2, selectedBabyId)
            }
        }

        return logs.isNotEmpty()
    }
}
