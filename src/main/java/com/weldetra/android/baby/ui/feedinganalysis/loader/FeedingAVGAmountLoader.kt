/*
 * Builds average feeding amount bar charts for a week or month window, one loader per feed type,
 * with two loaders sharing barChartDataByIndex and chartData. Each load resets the window's day
 * buckets and fills them through getDailyData. It then builds a chart scaled by the largest
 * rounded daily total, stores it under feedType and republishes both slots in the order 0, 1.
 */
package com.weldetra.android.baby.ui.feedinganalysis.loader

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import android.util.SparseArray
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.weldetra.android.baby.ui.feedinganalysis.BarChartData
import com.weldetra.android.baby.ui.forecast.monthHourChart
import com.weldetra.android.baby.ui.forecast.monthOzChart
import com.weldetra.android.baby.ui.forecast.roundAxisMax
import com.weldetra.android.baby.ui.forecast.weekHourChart
import com.weldetra.android.baby.ui.forecast.weekOzChart
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.max

class FeedingAVGAmountLoader(
    application: Application,
    private val feedType: Int,
    private val chartData: SnapshotStateList<BarChartData>,
    private val barChartDataByIndex: SparseArray<BarChartData>,
    scope: CoroutineScope,
    db: SQLiteDatabase,
    isWeek: Boolean
) : ChartWeekOrMonthLoader(application, scope, db, isWeek) {

    /**
     * Keyed by absolute day index; a null value marks a day that has not been read yet.
     */
    private val amountsByDay = SparseArray<List<Float>>(windowSize)
    private var maxAvgAmount = 0f

    override fun hasLogsOn(i: Int): Boolean =
        getCurrentIndex() + i > if (isWeek) firstWeekIndex else firstMonthIndex

    override fun onBeforeLoad() {
        amountsByDay.clear()
        for (j in 0 until windowSize) {
            // With windowSize 7 and current index 20, this creates keys 14 through 20, which is
            // the same range loadDays can reach.
            amountsByDay.put(getCurrentIndex() - windowSize + 1 + j, null)
        }
    }

    override suspend fun loadDays(startIndex: Int, endIndex: Int) {
        // Clamping at -windowSize + 1 keeps reads inside the buckets created by onBeforeLoad.
        for (i in maxOf(-windowSize + 1, startIndex)..endIndex) {
            val index = getCurrentIndex() + i
            val dailyAmounts = getDailyData(feedType, index, selectedBabyId, amountsByDay)
            // The maximum only rises, and onBeforeLoad does not clear it, so it carries over
            // between loads.
            maxAvgAmount = max(maxAvgAmount, roundAxisMax(dailyAmounts.sum(), feedType, localPrefs))
        }

        val barChartData = buildBarChartData(feedType, amountsByDay, maxAvgAmount)
        barChartDataByIndex.put(feedType, barChartData)
        chartData.clear()
        // Slot 0 always comes first and slot 1 second, whichever loader finishes, so the UI gets a
        // two-item list in a fixed order.
        chartData.add(barChartDataByIndex[0] ?: emptyChart(0))
        chartData.add(barChartDataByIndex[1] ?: emptyChart(1))
    }

    // The other feed type's loader may not have run yet: its slot shows the empty chart meanwhile.
    private fun emptyChart(type: Int) =
        if (isWeek) { if (type == 0) weekHourChart else weekOzChart } else { if (type == 0) monthHourChart else monthOzChart }

    override fun showEmptyState() {
        barChartDataByIndex.put(feedType, emptyChart(feedType))
        chartData.clear()
        chartData.add(barChartDataByIndex[0] ?: emptyChart(0))
        chartData.add(barChartDataByIndex[1] ?: emptyChart(1))
    }

    override suspend fun shouldLoad(): Boolean {
        // A feed type the baby has never had logged returns before the database query.
        if (!loggedTypes().contains(feedType)) return false
        // getPeriodData reads 0 as bottle and 1 as breast types, the other way round from feedType here.
        val data = withContext(Dispatchers.IO) { getPeriodData(1 - feedType, selectedBabyId) }
        return data.isNotEmpty()
    }
}
