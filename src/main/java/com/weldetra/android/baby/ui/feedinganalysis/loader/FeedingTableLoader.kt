/*
 * Builds the rows of a feeding summary table, one row per week or month of the baby's life, from
 * the feed, solid-food and weight logs in the SQLite database. shouldLoad runs first: it checks
 * whether the current period has any feed logs, then sets lastIndex and pageCount. loadDays walks
 * from lastIndex back over pageCount periods. For each period it runs its queries on the IO
 * dispatcher and appends one FeedingTableItem to the shared feedingData list. onBeforeLoad and
 * showEmptyState both clear that list, and feedingHasCurrent is set to tell the UI whether the
 * current period is included.
 */
package com.weldetra.android.baby.ui.feedinganalysis.loader

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.weldetra.android.baby.db.OperatorCriterion
import com.weldetra.android.baby.db.TableQuery
import com.weldetra.android.baby.storage.db.BabyFeedData
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.ui.dailyLog.solid.SolidFeedViewModel
import com.weldetra.android.baby.ui.dailyLog.solid.model.SolidMenuFactory
import com.weldetra.android.baby.ui.feedinganalysis.FeedingTableItem
import com.weldetra.android.baby.ui.forecast.averageIntervalSeconds
import com.weldetra.android.baby.ui.forecast.calculateSessionStats
import com.weldetra.android.baby.ui.forecast.formatDecimal
import com.weldetra.android.baby.ui.forecast.formatFeedSummary
import com.weldetra.android.baby.ui.forecast.getAgeGroup
import com.weldetra.android.baby.ui.forecast.isLiquidFeedType
import com.weldetra.android.baby.ui.forecast.liquidFeedTypes
import com.weldetra.android.baby.ui.forecast.queryPeriodFeeds
import com.weldetra.android.baby.ui.forecast.queryPeriodSolidLogs
import com.weldetra.android.baby.ui.forecast.solidFeedTypes
import com.weldetra.android.baby.util.GrowthPercentileHelper
import com.weldetra.android.baby.util.NumberUtil
import com.weldetra.android.baby.util.TimeUtil
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.baby.data.SimpleDate as DataSimpleDate
import com.weldetra.android.baby.storage.db.TimeLineItem
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * The limited flag caps how many periods are loaded. With limited false, every period from birth
 * up to lastIndex is loaded.
 */
internal class FeedingTableLoader(
    app: Application,
    private val solidMenuFactory: SolidMenuFactory,
    private val gson: Gson,
    private val feedingData: SnapshotStateList<FeedingTableItem>,
    private val feedingHasCurrent: MutableState<Boolean>,
    private val allIsSample: MutableState<Boolean>,
    coroutineScope: CoroutineScope,
    database: SQLiteDatabase,
    isWeek: Boolean,
    private val limited: Boolean
) : ChartWeekOrMonthLoader(app, coroutineScope, database, isWeek) {

    /**
     * Number of periods loadDays will produce. It stays 0 until shouldLoad runs, so loadDays adds
     * nothing before then.
     */
    private var pageCount = 0
    /**
     * Index of the newest period to show. It is -1 until shouldLoad sets it, which together with
     * pageCount 0 makes the loadDays range empty.
     */
    private var lastIndex = -1
    private val maxPages = 3

    /**
     * Convenience constructor that always turns the page cap on.
     */
    constructor(
        app: Application,
        solidMenuFactory: SolidMenuFactory,
        gson: Gson,
        feedingData: SnapshotStateList<FeedingTableItem>,
        feedingHasCurrent: MutableState<Boolean>,
        allIsSample: MutableState<Boolean>,
        coroutineScope: CoroutineScope,
        database: SQLiteDatabase,
        isWeek: Boolean
    ) : this(
        app,
        solidMenuFactory,
        gson,
        feedingData,
        feedingHasCurrent,
        allIsSample,
        coroutineScope,
        database,
        isWeek,
        true
    )

    /**
     * Clears the previous rows so a reload does not append duplicates.
     */
    override fun onBeforeLoad() {
        feedingData.clear()
    }

    /**
     * Reports no logs for every day index, whatever is asked.
     */
    override fun hasLogsOn(dayIndex: Int): Boolean {
        return false
    }

    /**
     * The fromIndex and toIndex arguments are ignored. The range comes from lastIndex and
     * pageCount set in shouldLoad. The growth calculator is built once from the stored birthday,
     * due date and gender, and is reused for every period.
     */
    override suspend fun loadDays(fromIndex: Int, toIndex: Int) {
        val growthCalculator = GrowthPercentileHelper.Calculator(
            DataSimpleDate.parse(babyPref.getBirthday("")),
            DataSimpleDate.parse(babyPref.birthDueDate),
            babyPref.getGender("F") == "F"
        )
        // Periods are visited newest first, so feedingData ends up in descending order. For
        // example, lastIndex 10 with pageCount 4 gives rows for periods 10, 9, 8 and 7.
        for (i in lastIndex downTo (lastIndex - pageCount + 1)) {
            val milkFeeds = withContext(Dispatchers.IO) {
                queryPeriodFeeds(
                    db = database,
                    periodIndex = i,
                    babyId = selectedBabyId,
                    date = bornDay,
                    feedTypes = liquidFeedTypes,
                    isWeekly = isWeek,
                )
            }

            val solidFeeds = withContext(Dispatchers.IO) {
                queryPeriodFeeds(
                    db = database,
                    periodIndex = i,
                    babyId = selectedBabyId,
                    date = bornDay,
                    feedTypes = solidFeedTypes,
                    isWeekly = isWeek,
                )
            }
            val solidLogs = withContext(Dispatchers.IO) {
                queryPeriodSolidLogs(
                    db = database,
                    periodIndex = i,
                    babyId = selectedBabyId,
                    date = bornDay,
                    isWeekly = isWeek
                )
            }
            // The period spans i*7 to (i+1)*7 days after birth for weeks, or months i to i+1 for
            // months. One BabyLog query is run per day until a day with a weight entry is found.
            val weightLogs: List<BabyLog> = withContext(Dispatchers.IO) {
                val falseStartDate = if (isWeek) {
                    bornDay.plusDays(i * 7)
                } else {
                    bornDay.plusMonths(i)
                }
                val falseEndDate = if (isWeek) {
                    bornDay.plusDays((i + 1) * 7)
                } else {
                    bornDay.plusMonths(i + 1)
                }
                // Looks for a weight log in this period, starting from its last day
                val weightLogs: List<BabyLog> = run {
                    for (offset in -1 downTo -falseEndDate.daysUntil(falseStartDate)) {
                        val date = falseEndDate.plusDays(offset)
                        val query = TableQuery()
                        query.db = database
                        query.table = "BabyLog"
                        query.where(
                            OperatorCriterion.and(
                                OperatorCriterion.eq("baby_id", selectedBabyId),
                                OperatorCriterion.eq("key", "weight"),
                                OperatorCriterion.eq("date_label", date.toString())
                            )
                        )
                        val cursor = query.query()
                        val result = BabyLog.listFromCursor(cursor)
                        // The newest day with any weight entry wins, and older days in the period
                        // are not queried.
                        if (result.isNotEmpty()) {
                            return@run result
                        }
                    }
                    return@run emptyList()
                }
                weightLogs
            }
            val solidMenu = withContext(Dispatchers.IO) {
                solidMenuFactory.getSolidMenuSync(selectedBabyId, true)
            }
            val idx = i
            // A period index of 5 gives the label W5 in weekly mode and M5 in monthly mode.
            val label = if (isWeek) "W$idx" else "M$idx"
            val milkTotal = totalFeedAmount(milkFeeds)
            val foodTotal = totalFeedAmount(solidFeeds)
            // Each pair tags its text with 0 for milk and 1 for food. A total of zero is left out,
            // so the list can hold zero, one or two entries.
            val totalAmount = buildList {
                if (milkTotal > 0) {
                    val formatted = formatFeedSummary(
                        summaryType = 0,
                        values = listOf(milkTotal),
                        context = app,
                        localPrefs = localPrefs,
                        isAxis = true
                    )
                    add(0 to formatted)
                }
                if (foodTotal > 0) {
                    // When milkUnit is non-zero, the food total is passed through
                    // flOzToMilliliters before formatting.
                    val value = if (localPrefs.milkUnit == 0) foodTotal else
                        NumberUtil.flOzToMilliliters(foodTotal)
                    val formatted = formatFeedSummary(
                        summaryType = 1,
                        values = listOf(value),
                        context = app,
                        localPrefs = localPrefs,
                        isAxis = true
                    )
                    add(1 to formatted)
                }
            }
            //average number of feedings => (val1,val2)
            val avgFeedTime = calculateSessionStats(milkFeeds + solidFeeds).first
            // Solid meal logs are measured on their own. The feed average above combines both
            // liquid and solid feed records.
            val avgMealTime = calculateSessionStats(solidLogs).first
            // As with the amounts, 0 marks feeds and 1 marks meals, and a non-positive average is
            // dropped. The "x" suffix reads as a count, for example 6.5 followed by x.
            val avgTime = buildList {
                if (avgFeedTime > 0) {
                    add(0 to formatDecimal(avgFeedTime) + "x")
                }
                if (avgMealTime > 0) {
                    add(1 to formatDecimal(avgMealTime) + "x")
                }
            }
            //interval between feedings => (val1,val2)
            val hours = if (isWeek) i * 7 else bornDay.plusMonths(i).daysUntil(bornDay)
            val ageGroup = getAgeGroup(offsetDays = hours, birthday = bornDay)
            // The age group is scaled by 3600 into seconds. A group of 3 gives 10800, which caps
            // the gaps that averageIntervalSeconds counts.
            val maxThreshold = ageGroup * 60 * 60

            // All three kinds of log are merged into one timeline. An average of exactly 0 yields
            // no interval text, and otherwise the formatted duration has its spaces removed.
            val interval =
                averageIntervalSeconds(maxThreshold, ArrayList<TimeLineItem>(milkFeeds + solidFeeds + solidLogs), true).let {
                    if (it == 0f) null else TimeUtil.formatHoursMinutesPack(
                        app,
                        it.toLong()
                    ).replace(" ", "")
                }
            val weight1 = weightLogs.firstOrNull()?.valFloat
            val weight =
                weight1?.let { localPrefs.formatWeight(it, true) }
            // The percentile uses the date of the weight log's own timestamp. A result containing
            // "--" is dropped, and otherwise it is wrapped in parentheses next to the weight.
            val percentage =
                weightLogs.firstOrNull()?.let { weightLog: BabyLog ->
                    with(growthCalculator) {
                        calculatePercentile(
                            DataSimpleDate.parse(SimpleDate.fromEpochSeconds(weightLog.time).toString()),
                            weightLog.valFloat,
                            0
                        )
                    }
                        .takeIf { !it.contains("--") }
                        ?.let { "($it)" }

                }
            // A single solid log can expand into several feed records, hence the flatten.
            val solidList = solidLogs.map {
                SolidFeedViewModel.FeedRecord.fromBabyLog(it, solidMenu, gson)
            }
                .flatten()
            // Each ingredient name appears once, joined by commas. With no solid records the
            // details are null rather than an empty string.
            val solidNames = solidList.map {
                it.ingredient.name
            }.distinct().takeIf { it.isNotEmpty() }?.joinToString(",")

            // The weight list holds the formatted weight and the percentile only when each exists,
            // so it can be empty.
            val feedingTableItem = FeedingTableItem(
                age = label,
                sessionAvg = totalAmount,
                sessions = avgTime,
                interval = interval,
                weight = listOfNotNull(weight, percentage),
                details = solidNames,
            )
            feedingData.add(feedingTableItem)
            Timber.i("feeding table item update: $feedingTableItem")
        }
    }

    /**
     * No rows are shown in the empty state.
     */
    override fun showEmptyState() {
        feedingData.clear()
    }

    /**
     * Checks whether there are feeding logs in the current period and works out how many pages to load.
     */
    override suspend fun shouldLoad(): Boolean {
        // Feed types 0, 1 and 2 are queried for the current week or month and their results are
        // merged. When the period's end date is before today, the end time used is now; otherwise
        // it is the period end.
        val result = withContext(Dispatchers.IO) {
            val now = SimpleDate.now()
            val selectedBabyId = selectedBabyId
            (listOf(0, 1, 2).map { KEY_FEED_TYPES ->
                val (startDate, endDate) = if (isWeek) {
                    (bornDay.plusDays(currentWeekIndex * 7)
                            to
                            bornDay.plusDays((currentWeekIndex + 1) * 7))
                } else {
                    (bornDay.plusMonths(currentMonthIndex)
                            to
                            bornDay.plusMonths(currentMonthIndex + 1))
                }
                val (start, end) =
                    startDate.toEpochSecondsFromMillis() to if (endDate.date.isBefore(now.date)) now.toEpochSecondsFromMillis() else endDate.toEpochSecondsFromMillis()
                    queryFeedLogs(start, end, KEY_FEED_TYPES, selectedBabyId)

            }).flatten()

        }
        // If the current period has no feed logs, it is skipped and the previous period becomes
        // the newest row.
        lastIndex = if (result.isEmpty()) (getCurrentIndex() - 1) else getCurrentIndex()
        feedingHasCurrent.value = result.isNotEmpty()

        // at most maxPages + 1 pages when limited
        val limitage = (if (limited) maxPages else lastIndex) + 1

        // pageCount is the smaller of the number of periods from 0 to lastIndex and the cap. For
        // example, lastIndex 10 with limited true gives min(11, 4) = 4, while lastIndex 1 gives 2.
        pageCount = (lastIndex + 1).let {
            if (it > limitage) limitage else it
        }

        // Loading is refused while the data is all sample data. It is also refused when there are
        // no periods, for example at index 0 with no logs, where lastIndex is -1 and pageCount is
        // 0.
        return !allIsSample.value && (pageCount != 0)
    }

    companion object {
        /**
         * Adds up one number per record and returns 0f for an empty list. Liquid types contribute
         * breastLeftTime plus breastRightTime as a Float, and other types contribute bottleMl. For
         * example, liquid records with 5+10 and 3+0 sum to 18f.
         */
        fun totalFeedAmount(list: List<BabyFeedData>): Float {
            if (list.isEmpty()) return 0f
            return list.map { feedData ->
                if (isLiquidFeedType(feedData.feedType)) (feedData.breastLeftTime + feedData.breastRightTime) * 1f else feedData.bottleMl
            }.sum()
        }
    }
}
