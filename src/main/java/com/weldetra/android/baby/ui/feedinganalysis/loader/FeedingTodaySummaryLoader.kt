/*
 * Builds today's feeding summary for the selected baby and publishes it into Compose state that
 * the UI observes. shouldLoad looks for a latest feed of each kind in a 30-day window and records
 * the kinds it finds in loggedTypes2. loadDays then queries today's logs, adds one summary row per
 * recorded kind, and sets today's total and remaining session counts, with the remaining count
 * based on session stats from the three days before today. loadDays reads loggedTypes2, which only
 * shouldLoad fills, so shouldLoad must run first in each refresh. showEmptyState swaps in sample
 * rows and raises the sample flag.
 */
package com.weldetra.android.baby.ui.feedinganalysis.loader

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.feedinganalysis.FeedingSummaryData
import com.weldetra.android.baby.ui.forecast.calculateSessionStats
import com.weldetra.android.baby.ui.forecast.feedingSummaries
import com.weldetra.android.baby.ui.forecast.formatSessionCount
import com.weldetra.android.baby.ui.forecast.liquidFeedTypes
import com.weldetra.android.baby.ui.forecast.solidFeedTypes
import com.weldetra.android.baby.ui.forecast.queryFeeds
import com.weldetra.android.baby.ui.forecast.queryLatestFeed
import com.weldetra.android.baby.ui.forecast.queryLatestSolidLog
import com.weldetra.android.baby.ui.forecast.querySolidLogs
import com.weldetra.android.baby.util.NumberUtil
import com.weldetra.android.baby.util.TimeUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.floor

/**
 * The state holders passed in are written in place, so the caller keeps sharing them with the UI.
 */
class FeedingTodaySummaryLoader(
    app: Application,
    private val feedingTodaySummaryData: SnapshotStateList<FeedingSummaryData>,
    private val feedingRemainingSessions: MutableState<Int>,
    private val feedingTotalSessions: MutableState<Int>,
    private val feedingTodaySummarySample: MutableState<Boolean>,
    coroutineScope: CoroutineScope,
    database: SQLiteDatabase
) : ChartLoader(app, coroutineScope, database) {

    // Feed type codes: 0 breast, 1 bottle, 2 solid
    private val loggedTypes2 = ArrayList<Int>()

    override fun onBeforeLoad() = Unit

    override suspend fun shouldLoad(): Boolean {
        // Bails out early when the base class reports no logged types or daysSinceBorn is
        // negative.
        if (loggedTypes().isEmpty() || daysSinceBorn < 0) {
            return false
        }
        val today = today
        // Spans from 29 days before today to the start of tomorrow, which is 30 days including
        // today.
        val start = today.plusDays(-29).toEpochSecondsFromMillis()
        val end = today.plusDays(1).toEpochSecondsFromMillis()
        val breastFeedings = withContext(Dispatchers.IO) {
            queryLatestFeed(database, start, end, selectedBabyId, liquidFeedTypes)
        }
        val bottleFeedings = withContext(Dispatchers.IO) {
            queryLatestFeed(database, start, end, selectedBabyId, solidFeedTypes)
        }
        val solidFeedings = withContext(Dispatchers.IO) {
            queryLatestSolidLog(database, start, end, selectedBabyId)
        }
        // Clearing first keeps kinds found in an earlier check from lingering.
        loggedTypes2.apply {
            clear()
            if (breastFeedings.isNotEmpty()) {
                add(0)
            }
            if (bottleFeedings.isNotEmpty()) {
                add(1)
            }
            if (solidFeedings.isNotEmpty()) {
                add(2)
            }
        }
        return loggedTypes2.isNotEmpty()
    }

    /**
     * Always false, so no single day is ever reported as having logs.
     */
    override fun hasLogsOn(day: Int): Boolean = false

    override suspend fun loadDays(firstDay: Int, lastDay: Int) {
        val today = today
        // Today's window runs from the start of today to the start of tomorrow.
        val start = today.toEpochSecondsFromMillis()
        val end = today.plusDays(1).toEpochSecondsFromMillis()
        feedingTodaySummarySample.value = false

        // Kinds missing from loggedTypes() skip their query and use an empty list.
        val breastFeedings = if (loggedTypes().contains(0)) {
            withContext(Dispatchers.IO) {
                queryFeeds(database, start, end, selectedBabyId, liquidFeedTypes)
            }
        } else emptyList()

        val bottleFeedings = if (loggedTypes().contains(1)) {
            withContext(Dispatchers.IO) {
                queryFeeds(database, start, end, selectedBabyId, solidFeedTypes)
            }
        } else emptyList()

        val solidFeedings = if (loggedTypes().contains(2)) {
            withContext(Dispatchers.IO) {
                querySolidLogs(database, start, end, selectedBabyId)
            }
        } else emptyList()

        // Logs of the three days before today
        val allFeedings = withContext(Dispatchers.IO) {
            // The end bound is start - 1, so today's logs are left out and only the three previous
            // days count.
            val feeds = queryFeeds(database, today.plusDays(-3).toEpochSecondsFromMillis(), start - 1, selectedBabyId, solidFeedTypes + liquidFeedTypes)
            querySolidLogs(database, today.plusDays(-3).toEpochSecondsFromMillis(), start - 1, selectedBabyId) + feeds
        }

        val (averageSessions, totalDays) = calculateSessionStats(allFeedings)
        val days = averageSessions.toFloat()
        val dayCount = totalDays.toInt()
        // Cleared before adding so rows from an earlier load don't pile up.
        feedingTodaySummaryData.clear()
        // A row appears for any kind seen in the 30-day window, even with nothing logged today.
        if (loggedTypes2.contains(0)) {
            var totalElapseTime = 0
            for (feeding in breastFeedings) {
                totalElapseTime += (feeding.breastRightTime + feeding.breastLeftTime).toInt()
            }
            // If hoursAndMinutes gives [1, 5], the text is the hour string, a space, then the
            // minute string. If it gives [0, 1], the minute string gets "in" appended.
            val elapseTimes = TimeUtil.hoursAndMinutes(totalElapseTime.toLong())
            var text: String? = ""
            if (elapseTimes[0] > 0) {
                text += app.getString(R.string._h, elapseTimes[0])
            }
            if (elapseTimes[1] > 0) {
                text += (if (text!!.isNotEmpty()) " " else "") + app.getString(R.string._min_m, elapseTimes[1])
                if (elapseTimes[0] == 0) {
                    text += if (elapseTimes[1] == 1) "in" else "ins"
                }
            }
            // Falls back to "- mins" when neither part is positive.
            if (text == "") {
                text = "- mins"
            }
            feedingTodaySummaryData.add(
                FeedingSummaryData(
                    0,
                    text!!,
                    formatSessionCount(breastFeedings.size, app)
                )
            )
        }
        if (loggedTypes2.contains(1)) {
            var totalVolume = 0.0
            for (feeding in bottleFeedings) {
                totalVolume += feeding.bottleMl.toDouble()
            }
            val totalMl = totalVolume.toFloat()

            // milkUnit 0 selects ml. Any other value selects oz.
            val volumeText = if (totalMl == 0f)  {
                if (localPrefs.milkUnit == 0) "- ml" else "- oz"
            } else {
                // The ml total rounds to the nearest 5, so 123 becomes 125. The oz value passes
                // through flOzToMilliliters and then rounds to a quarter, so a result of 3.1 shows
                // as 3.0.
                if (localPrefs.milkUnit == 0) {
                    (5 * Math.round(totalMl / 5)).toString()
                        .let { app.getString(R.string._ml, it) }
                } else {
                    (Math.round(NumberUtil.flOzToMilliliters(totalMl) / .25) * .25f).toString()
                        .let { app.getString(R.string._oz, it) }
                }
            }
            feedingTodaySummaryData.add(
                FeedingSummaryData(1, volumeText, formatSessionCount(bottleFeedings.size, app))
            )
        }
        if (loggedTypes2.contains(2)) {
            // Shows "-" when no solid logs exist today.
            val sessionsText =  if (solidFeedings.isEmpty()) "-" else "${solidFeedings.size} sessions"
            feedingTodaySummaryData.add(FeedingSummaryData(2, sessionsText, formatSessionCount(solidFeedings.size, app)))
        }
        feedingTotalSessions.value = breastFeedings.size + (bottleFeedings.size + solidFeedings.size)
        // Gives -1 when there are no prior-day stats or the baby is at most seven days old.
        // Otherwise the floored average minus today's total is used, clamped at zero. An average
        // of 8.7 floors to 8, so 5 sessions today leaves 3 and 10 sessions leaves 0.
        feedingRemainingSessions.value = if (dayCount == 0 || daysSinceBorn <= 7) -1 else {
            val total = floor(days.toDouble()).toFloat()
            val remaining = total.toInt() - feedingTotalSessions.value!!
            if (remaining <= 0) 0 else remaining
        }
    }

    /**
     * Fills the shared state with fixed sample values and sets the flag that marks them as sample
     * data.
     */
    override fun showEmptyState() {
        feedingTodaySummaryData.clear()
        feedingTodaySummaryData.addAll(feedingSummaries)
        feedingRemainingSessions.value = 4
        feedingTotalSessions.value = 8
        feedingTodaySummarySample.value = true
    }
}
