/*
 * Builds per-day feeding bar charts and drives the loading of day ranges for subclasses.
 * Subclasses collect values in a SparseArray keyed by day index relative to today, where 0 is
 * today and negatives are earlier days. buildBarChartData scales those values against a maximum,
 * pads short data with empty bars, labels each bar, and adds an optional bar for the recent
 * average. load and loadMore launch coroutines on the supplied scope that check subclass hooks
 * before asking for a window of day indexes. The two query helpers read feed and solid logs from
 * the shared SQLiteDatabase.
 */
package com.weldetra.android.baby.ui.feedinganalysis.loader

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import android.util.SparseArray
import android.util.SparseBooleanArray
import androidx.annotation.WorkerThread
import com.weldetra.android.baby.pref.LocalPrefs
import com.weldetra.android.baby.storage.db.TimeLineItem
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.ui.feedinganalysis.BarChartData
import com.weldetra.android.baby.ui.feedinganalysis.BarChartDataPoint
import com.weldetra.android.baby.ui.forecast.averageIntervalSeconds
import com.weldetra.android.baby.ui.forecast.buildAxisLabels
import com.weldetra.android.baby.ui.forecast.formatDateLabel
import com.weldetra.android.baby.ui.forecast.formatFeedSummary
import com.weldetra.android.baby.ui.forecast.getAgeGroup
import com.weldetra.android.baby.ui.forecast.liquidFeedTypes
import com.weldetra.android.baby.ui.forecast.solidFeedTypes
import com.weldetra.android.baby.ui.forecast.getUnitLabel
import com.weldetra.android.baby.ui.forecast.queryFeeds
import com.weldetra.android.baby.ui.forecast.queryLatestFeed
import com.weldetra.android.baby.ui.forecast.queryLatestSolidLog
import com.weldetra.android.baby.ui.forecast.querySolidLogs
import com.weldetra.android.baby.ui.forecast.safeDivide
import com.weldetra.android.trion.data.SimpleDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Every property below is read once when the loader is constructed, so preference changes made
 * later are not seen by this instance.
 */
abstract class ChartLoader(
    protected val app: Application,
    protected val coroutineScope: CoroutineScope,
    protected val database: SQLiteDatabase
) {
    companion object {
        fun buildBarChartData(
            loader: ChartLoader,
            feedType: Int,
            cacheMap: SparseArray<List<Float>>?,
            maxValue: Float,
            spitList: List<Boolean> = listOf(),
            forceMinValue: Boolean = false,
            shouldDrawAverageBar: Boolean = true
        ): BarChartData? {
            // A null map means there is no data, so the caller gets no chart rather than an empty
            // one.
            if (cacheMap == null) {
                return null
            }

            Timber.d("$feedType bar chart data size: ${cacheMap.size()}")

            // min x bar count, fill empty
            val minBarCount = loader.minBarCount
            // Pads toward minBarCount plus one bars; for example, with 3 cached days emptySize is
            // 3 and the indexes are -2, -1 and 0, which are offsets from bornDay.
            val emptyBars = if (cacheMap.size() <= minBarCount) {
                val emptySize = minBarCount + 1 - cacheMap.size()

                val emptyEntries = mutableListOf<Pair<SimpleDate, BarChartDataPoint>>()
                for (i in 0 until emptySize) {
                    val index = cacheMap.size() - minBarCount + i
                    val emptyDay = loader.bornDay.plusDays(index)
                    emptyEntries.add(Pair(emptyDay, BarChartDataPoint()))
                }

                emptyEntries
            } else {
                listOf()
            }

            val entries = mutableListOf<Pair<SimpleDate, BarChartDataPoint>>()
            val entriesWithLogs = SparseBooleanArray(cacheMap.size())
            for (k in 0 until cacheMap.size()) {
                val key = cacheMap.keyAt(k)
                val feedPoints = cacheMap.valueAt(k)
                // Null values, such as those written by fillNullEntries, become empty lists, so
                // such days still get a bar, just one with no data.
                val entryData = feedPoints?.map { safeDivide(it, maxValue) } ?: listOf()
                val simpleDate = loader.today.plusDays(key)
                val point = BarChartDataPoint(
                    getSpecialCasePointData(
                        feedType,
                        entryData,
                        forceMinValue
                    ),
                    formatFeedSummary(
                        feedType,
                        feedPoints ?: listOf(),
                        loader.app,
                        loader.localPrefs,
                        true
                    )
                )
                entries += Pair(simpleDate, point)
                // Maps contiguous keys from -(size-1) to 0 onto positions 0 to size-1; with 10
                // days, key 0 goes to position 9 and key -9 to position 0. A day counts as logged
                // only if its scaled values sum above zero.
                entriesWithLogs.put(
                    cacheMap.size() + key - 1,
                    entryData.isNotEmpty() && entryData.sum() > 0
                )
            }

            // Takes up to seven days before today and excludes key 0. With 10 days the indexes 2
            // to 8 become keys -7 to -1, and with 5 days the indexes 0 to 3 become keys -4 to -1.
            // These are raw values, not scaled ones.
            val last7DaysCache =
                ((cacheMap.size() - 8).coerceAtLeast(0) until cacheMap.size() - 1).map { index ->
                    cacheMap.get(index - cacheMap.size() + 1) ?: listOf()
                }
            // Days that sum to zero or below are dropped, so the average counts only days with
            // feeding; daily sums 100, 0 and 50 give 75.
            val last7DaysSumValue = last7DaysCache.map { feeds -> feeds.sum() }.filter { it > 0 }

            // use average value of last 7 days of feeds
            val averageValue = if (last7DaysSumValue.isEmpty()) {
                0f
            } else {
                last7DaysSumValue.sum() / last7DaysSumValue.size.toFloat()
            }

            val emptyLabels = emptyBars.map { (simpleDate, _) ->
                simpleDate.format("MMM")
            }.toList()
            val barLabels = entries.map { (simpleDate, _) ->
                simpleDate.format("MMM")
            }.toList()

            // labels on bar
            val totalLabels = emptyLabels + barLabels

            val buildAxisLabels = buildAxisLabels(maxValue, feedType, loader.localPrefs)

            val axisLabels = buildAxisLabels

            val emptyLabelsXPair =
                emptyBars.map { (key, point) -> Pair(formatDateLabel(key), point) }

            val labels = entries.map { (key, point) -> Pair(formatDateLabel(key), point) }

            val unit = getUnitLabel(feedType, loader.localPrefs)

            // Fraction of chart height between adjacent axis labels; five labels give 0.25.
            val ratio = 1f / (axisLabels.size - 1)

            val averageMetric = if (shouldDrawAverageBar) {
                BarChartDataPoint(
                    listOf(safeDivide(averageValue, maxValue)),
                    formatFeedSummary(
                        feedType,
                        listOf(averageValue),
                        loader.app,
                        loader.localPrefs,
                        true
                    )
                )
            } else {
                null
            }

            // Each spit flag survives only if the bar at the same position had logged values;
            // positions missing from entriesWithLogs read as false.
            return BarChartData(
                emptyLabelsXPair,
                labels,
                totalLabels,
                axisLabels,
                unit,
                ratio,
                averageMetric,
                spitList.mapIndexed { index, b -> b && entriesWithLogs.get(index) },
                false
            )
        }

        /**
         * Replaces an empty or all-zero bar with a fixed 0.02 height when forceMinValue is set, so
         * the bar stays visible; otherwise the data passes through unchanged.
         */
        private fun getSpecialCasePointData(
            feedType: Int,
            entryData: List<Float>,
            forceMinValue: Boolean
        ): List<Float> {
            // 2% height for an empty bar
            return if (forceMinValue && (entryData.isEmpty() || entryData.sum() == 0f)) {
                listOf(0.02f)
            } else {
                entryData
            }
        }

        /**
         * Writes null for the count indexes ending at maxDayIndex; count 3 with maxDayIndex 0
         * fills -2, -1 and 0, and buildBarChartData later treats these as empty days.
         */
        fun fillNullEntries(
            cacheMap: SparseArray<List<Float>>,
            count: Int,
            maxDayIndex: Int
        ) {
            for (i in 0 until count) {
                val index = maxDayIndex - count + i + 1
                cacheMap.put(index, null)
            }
        }
    }

    val minBarCount = 5

    @JvmField val windowSize = 8

    /**
     * Number of earlier days that loadMore requests in each step.
     */
    val loadMoreSize = 5

    val localPrefs = LocalPrefs(app)

    val localUserPref = LocalUserPref(app)

    val babyPref = BabyPref(app)

    protected val selectedBabyId = babyPref.getBabyId(0L)

    /**
     * Fixed at construction, so all day indexes refer to this date for as long as the loader
     * lives.
     */
    protected val today = SimpleDate.now()

    /**
     * Uses the birthday if it parses and otherwise falls back to the due date; the !! throws if
     * neither parses.
     */
    val bornDay: SimpleDate by lazy {
        SimpleDate.parse(babyPref.getBirthday(""))
            ?: babyPref.getBirthDueDate().let(SimpleDate::parse)!!
    }

    val daysSinceBorn: Int by lazy {
        -bornDay.daysUntil(today) + 1
    }

    /**
     * A lambda, so each call checks the preferences again for feed types 0, 1 and 2 and keeps
     * those logged for the current baby id.
     */
    protected val loggedTypes = {
        listOf(0, 1, 2)
            .filter {
                localUserPref.hasLoggedFeedType(
                    it,
                    babyPref.getBabyId(0L)
                )
            }
    }

    /**
     * Gates loadMore, so no further days are requested once this returns false for the boundary
     * day.
     */
    abstract fun hasLogsOn(dayIndex: Int): Boolean

    /**
     * Decides whether load fetches days or shows the empty state.
     */
    abstract suspend fun shouldLoad(): Boolean

    abstract fun showEmptyState()

    open fun getCurrentDayIndex() = 0

    /**
     * Both values come from the night start and end hour preferences for selectedBabyId.
     */
    protected val firstLoggedDay = localUserPref.getNightStartHour(selectedBabyId)

    protected val lastLoggedDay = localUserPref.getNightEndHour(selectedBabyId)

    abstract suspend fun loadDays(fromIBox: Int, toIBox: Int)

    abstract fun onBeforeLoad()

    /**
     * Returns the number of feed and solid logs in an hour window on the given day, together with
     * their average interval. That interval also includes the single latest log found within an
     * age-dependent lookback before the window.
     */
    protected suspend fun getDailyDataForTimeRange(
        dayIndex: Int,
        startInHour: Int,
        endInHour: Int,
        babyId: Long
    ): Pair<Int, Float> {
        val dayStartTime =
            today.plusDays(dayIndex).toEpochSecondsFromMillis() + startInHour * 3600
        // Hours are offsets from the start of the day, so start 20 and end 30 give a 10-hour
        // window that runs into the next day.
        val dayEndTime = dayStartTime + (endInHour - startInHour) * 3600
        // Both queries run one after the other on Dispatchers.IO, and the combined logs are sorted
        // newest first.
        val nightLogs =
            (withContext(Dispatchers.IO) {
                queryFeeds(
                    database,
                    dayStartTime,
                    dayEndTime,
                    babyId,
                    solidFeedTypes + liquidFeedTypes
                )
            } + withContext(Dispatchers.IO) {
                querySolidLogs(database, dayStartTime, dayEndTime, babyId)
            })
                .sortedByDescending { it.time }

        Timber.d("get daily data during time range, dayIndex: $dayIndex, start $dayStartTime, end $dayEndTime, night logs: ${nightLogs.size}")

        // latest log within the overlap window before the day range starts
        val overLap = getAgeGroup(dayIndex, bornDay) * 3600
        val feedsBeforeToday = (withContext(Dispatchers.IO) {
            queryLatestFeed(
                database,
                dayStartTime - overLap,
                dayStartTime,
                babyId,
                solidFeedTypes + liquidFeedTypes
            )
        } + withContext(Dispatchers.IO) {
            queryLatestSolidLog(database, dayStartTime - overLap, dayStartTime, babyId)
        }).sortedByDescending { it.time }
        // Only the newest log from the lookback is kept, so it links the window to the feed just
        // before it.
        val feedsBeforeTodayWithInterval =
            if (feedsBeforeToday.isNotEmpty()) feedsBeforeToday.subList(0, 1) else feedsBeforeToday

        val averageInterval =
            averageIntervalSeconds(overLap, ArrayList<TimeLineItem>(nightLogs + feedsBeforeTodayWithInterval), false)

        return Pair(nightLogs.size, averageInterval)
    }

    /**
     * Runs a blocking database query on the calling thread. Type 0 gets the latest feed among
     * solidFeedTypes, type 1 among liquidFeedTypes, and any other value the latest solid log.
     */
    @WorkerThread
    protected fun queryFeedLogs(
        dayStartTime: Long,
        dayEndTime: Long,
        feedType: Int,
        babyId: Long
    ): ArrayList<TimeLineItem> {
        return when (feedType) {
            0 -> ArrayList<TimeLineItem>(queryLatestFeed(
                database,
                dayStartTime,
                dayEndTime,
                babyId,
                solidFeedTypes
            ))

            1 -> ArrayList<TimeLineItem>(queryLatestFeed(
                database,
                dayStartTime,
                dayEndTime,
                babyId,
                liquidFeedTypes
            ))

            else -> ArrayList<TimeLineItem>(queryLatestSolidLog(database, dayStartTime, dayEndTime, babyId))
        }
    }


    /**
     * onBeforeLoad runs only when shouldLoad passes; with the default current index of 0, this
     * requests day indexes -8 to 0.
     */
    fun load() {
        coroutineScope.launch {
            val shouldLoad = shouldLoad()
            if (shouldLoad) {
                onBeforeLoad()
                loadDays(getCurrentDayIndex() - windowSize, getCurrentDayIndex())
            } else {
                showEmptyState()
            }
        }
    }

    /**
     * Requests the five days before fromDayIndex, so -8 leads to loadDays(-13, -9).
     */
    fun loadMore(fromDayIndex: Int) {
        coroutineScope.launch {
            if (hasLogsOn(fromDayIndex)) {
                loadDays(fromDayIndex - loadMoreSize, fromDayIndex - 1)
            }
        }
    }
}
