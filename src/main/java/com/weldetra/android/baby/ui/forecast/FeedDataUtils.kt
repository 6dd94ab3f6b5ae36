/*
 * Loads feed records and solid-food log rows for one baby from SQLite over timestamp windows,
 * reduces them to per-day averages, session counts and gaps between entries, and turns the results
 * into rounded amounts and text for summaries and chart axes. The period queries derive a start
 * and end from a base date plus week or month offsets and pass them to the shared range queries,
 * which filter by baby, start timestamp and type and return rows newest first. The averaging
 * helpers group entries by the SimpleDate of their time, and the formatters then apply the milk
 * unit from LocalPrefs and Android string resources. No function writes any shared state; the
 * values near the end are fixed chart and table contents, all marked isSample.
 */
package com.weldetra.android.baby.ui.forecast

import android.app.Application
import android.database.sqlite.SQLiteDatabase

import androidx.annotation.WorkerThread
import com.weldetra.android.baby.util.CommonHelpers

import com.weldetra.android.baby.R
import com.weldetra.android.baby.db.OperatorCriterion
import com.weldetra.android.baby.db.QuerySort
import com.weldetra.android.baby.db.TableQuery
import com.weldetra.android.baby.pref.LocalPrefs
import com.weldetra.android.baby.storage.db.BabyFeedData
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.storage.db.TimeLineItem
import com.weldetra.android.baby.ui.feedinganalysis.BarChartData
import com.weldetra.android.baby.ui.feedinganalysis.BarChartDataPoint
import com.weldetra.android.baby.ui.feedinganalysis.FeedingSummaryData
import com.weldetra.android.baby.ui.feedinganalysis.FeedingTableItem
import com.weldetra.android.baby.ui.feedinganalysis.TrendChartData
import com.weldetra.android.baby.ui.feedinganalysis.TrendChartDataPoint
import com.weldetra.android.baby.util.TimeUtil
import com.weldetra.android.trion.data.SimpleDate

import java.text.DecimalFormat

import kotlin.math.ceil
import kotlin.math.floor

/**
 * Constant summary rows with hard-coded text for codes 0, 1 and 2; their strings are literals, not
 * output of formatFeedSummary.
 */
val feedingSummaries: List<FeedingSummaryData> = listOf(
    FeedingSummaryData(0, "1h30m", "2sessions"),
    FeedingSummaryData(1, "3.5oz", "3sessions"),
    FeedingSummaryData(2, "3sessions", "3sessions"),
)

/**
 * True when timestamp lies between the base from the SimpleDate round trip plus hoursBefore hours
 * and that base plus hoursAfter hours, both ends included; with hoursBefore 6 and hoursAfter 9 the
 * accepted range is base+21600 to base+32400 seconds.
 */
fun isWithinHourWindow(hoursBefore: Int, hoursAfter: Int, timestamp: Long): Boolean {
    val dayStart = SimpleDate.fromEpochSeconds(timestamp).toEpochSecondsFromMillis()
    return timestamp <= dayStart + hoursAfter * 3600 && timestamp >= dayStart + hoursBefore * 3600
}

/**
 * Feed types whose size comes from breast times rather than bottleMl in calculateDailyAverages and
 * averageFeedAmount; the getter builds a fresh list on every read.
 */
val liquidFeedTypes: List<Int>
    get() = listOf(2, 1)
fun isLiquidFeedType(feedType: Int): Boolean = liquidFeedTypes.contains(feedType)
val solidFeedTypes: List<Int>
    get() = listOf(3, 4)

@WorkerThread
fun queryFeeds(
    db: SQLiteDatabase,
    startFrom: Long,
    startTo: Long,
    babyId: Long,
    feedTypes: List<Int>
): ArrayList<BabyFeedData> {
    val tableQuery = TableQuery().apply {
        this.database = db
        table = "BabyFeedData"
        addCriterion(
            OperatorCriterion.allOf(
                OperatorCriterion.equal("baby_id", babyId),
                OperatorCriterion.lowerBound("start_timestamp", startFrom),
                OperatorCriterion.upperBound("start_timestamp", startTo),
                OperatorCriterion.anyOf(
                    "feed_type",
                    *feedTypes.map { it.toString() }.toTypedArray()
                )
            )
        )
        sorts = arrayOf(QuerySort("start_timestamp", QuerySort.Order.DESC))
    }

    val cursor = tableQuery.query()
    return BabyFeedData.listFromCursor(cursor)
}

/**
 * Loads one week or one calendar month of feeds counted from date: period periodIndex starts
 * periodIndex periods after date and ends one period later, but never later than now.
 */
@WorkerThread
fun queryPeriodFeeds(
    db: SQLiteDatabase,
    periodIndex: Int,
    babyId: Long,
    date: SimpleDate,
    feedTypes: List<Int>,
    isWeekly: Boolean,
): ArrayList<BabyFeedData> {
    val endDate = SimpleDate.now()
    val dateToSubtract = periodIndex + 1
    val calculatedEndDate =
        if (isWeekly) date.plusDays(dateToSubtract * 7) else date.plusMonths(dateToSubtract)
    // The comparison is by calendar date, so only an end falling after today is replaced by now; a
    // window ending today or earlier keeps its computed end.
    val endDateTimestampSec = if (calculatedEndDate.date.isAfter(endDate.date)) {
        endDate
    } else {
        calculatedEndDate
    }.toEpochSecondsFromMillis()
    // With date Jan 1, weekly and periodIndex 2, the window is Jan 15 to Jan 22, or Jan 15 to now
    // if today is Jan 18.
    return queryFeeds(
        db,
        (if (isWeekly) date.plusDays(periodIndex * 7) else date.plusMonths(periodIndex)).toEpochSecondsFromMillis(),
        endDateTimestampSec,
        babyId,
        feedTypes,
    )
}

/**
 * Same seven-day window as the weekly case of queryPeriodFeeds but with no cap at today: period 0
 * runs from birthday to birthday plus 7 days, period 3 from plus 21 to plus 28 days.
 */
@WorkerThread
fun queryWeekFeeds(
    database: SQLiteDatabase,
    periodIndex: Int,
    babyId: Long,
    birthday: SimpleDate,
    feedTypes: List<Int>,
): ArrayList<BabyFeedData> {
    return queryFeeds(
        database,
        birthday.plusDays(periodIndex * 7).toEpochSecondsFromMillis(),
        birthday.plusDays((periodIndex + 1) * 7).toEpochSecondsFromMillis(),
        babyId,
        feedTypes,
    )
}

/**
 * Calendar-month window from birthday plus periodIndex months to one month later, uncapped; how
 * month lengths apply is left to plusMonths.
 */
@WorkerThread
fun queryMonthFeeds(
    database: SQLiteDatabase,
    periodIndex: Int,
    babyId: Long,
    birthday: SimpleDate,
    feedTypes: List<Int>,
): ArrayList<BabyFeedData> {
    return queryFeeds(
        database,
        birthday.plusMonths(periodIndex).toEpochSecondsFromMillis(),
        birthday.plusMonths(periodIndex + 1).toEpochSecondsFromMillis(),
        babyId,
        feedTypes,
    )
}

/**
 * Same filter as queryFeeds, but limit(1) after the descending sort means the list carries only
 * the newest feed in the range, or is empty when none match.
 */
@WorkerThread
fun queryLatestFeed(
    db: SQLiteDatabase,
    startFrom: Long,
    startTo: Long,
    babyId: Long,
    feedTypes: List<Int>
): ArrayList<BabyFeedData> {
    val tableQuery = TableQuery().apply {
        this.database = db
        table = "BabyFeedData"
        addCriterion(
            OperatorCriterion.allOf(
                OperatorCriterion.equal("baby_id", babyId),
                OperatorCriterion.anyOf(
                    "feed_type",
                    *feedTypes.map { it.toString() }.toTypedArray()
                ),
                OperatorCriterion.lowerBound("start_timestamp", startFrom),
                OperatorCriterion.upperBound("start_timestamp", startTo)
            )
        )
        sorts = arrayOf(QuerySort("start_timestamp", QuerySort.Order.DESC))
        limit(1)
    }

    val cursor = tableQuery.query()
    return BabyFeedData.listFromCursor(cursor)
}

/**
 * Newest BabyLog row for the baby in the range whose key is either solids key, found through the
 * same descending sort and limit(1) as queryLatestFeed.
 */
@WorkerThread
fun queryLatestSolidLog(
    db: SQLiteDatabase, startFrom: Long, startTo: Long, babyId: Long
): ArrayList<BabyLog> {
    val keys = listOf("feed_solids", "feed_solids_v2")
    val tableQuery = TableQuery().apply {
        this.database = db
        table = "BabyLog"
        addCriterion(
            OperatorCriterion.allOf(
                OperatorCriterion.equal("baby_id", babyId),
                OperatorCriterion.anyOf("key", *keys.toTypedArray()),
                OperatorCriterion.lowerBound("start_timestamp", startFrom),
                OperatorCriterion.upperBound("start_timestamp", startTo)
            )
        )
        sorts = arrayOf(QuerySort("start_timestamp", QuerySort.Order.DESC))
        limit(1)
    }

    val cursor = tableQuery.query()
    return BabyLog.Companion.listFromCursor(
        cursor
    )
}

/**
 * Solid-log counterpart of queryPeriodFeeds: the same window from date plus periodIndex weeks or
 * months, end capped at now, handed to querySolidLogs.
 */
@WorkerThread
fun queryPeriodSolidLogs(
    db: SQLiteDatabase,
    periodIndex: Int,
    babyId: Long,
    date: SimpleDate,
    isWeekly: Boolean,
): ArrayList<BabyLog> {
    val endDate = SimpleDate.now()
    val dateToSubtract = periodIndex + 1
    val calculatedEndDate =
        if (isWeekly) date.plusDays(dateToSubtract * 7) else date.plusMonths(dateToSubtract)
    val endDateTimestampSec = if (calculatedEndDate.date.isAfter(endDate.date)) {
        endDate
    } else {
        calculatedEndDate
    }.toEpochSecondsFromMillis()
    return querySolidLogs(
        db,
        (if (isWeekly) date.plusDays(periodIndex * 7) else date.plusMonths(periodIndex)).toEpochSecondsFromMillis(),
        endDateTimestampSec,
        babyId,
    )
}

@WorkerThread
fun querySolidLogs(
    db: SQLiteDatabase, startFrom: Long, startTo: Long, babyId: Long
): ArrayList<BabyLog> {
    listOf("feed_solids", "feed_solids_v2")
    // Returns all BabyLog rows for the baby with either solids key and start_timestamp between
    // startFrom and startTo, newest first; unlike queryFeeds the keys are fixed rather than passed
    // in.
    val tableQuery = TableQuery().apply {
        this.database = db
        table = "BabyLog"
        addCriterion(
            OperatorCriterion.allOf(
                OperatorCriterion.equal("baby_id", babyId),
                OperatorCriterion.lowerBound("start_timestamp", startFrom),
                OperatorCriterion.upperBound("start_timestamp", startTo),
                OperatorCriterion.anyOf("key", "feed_solids", "feed_solids_v2")
            )
        )
        sorts = arrayOf(QuerySort("start_timestamp", QuerySort.Order.DESC))
    }

    val cursor = tableQuery.query()
    return BabyLog.Companion.listFromCursor(
        cursor
    )
}

/**
 * Returns 6 while the reference day is under three months past birthday, 12 under six months, 13
 * under nine, and 14 after that. With birthday Mar 10 and today May 1, offset 0 gives 6; offset 45
 * moves the day to Jun 15, past Jun 10, so 12.
 */
fun getAgeGroup(offsetDays: Int, birthday: SimpleDate): Int {
    val now =
        SimpleDate.now().plusDays(offsetDays)
    val threeMonthsAfterBirth = birthday.plusMonths(3)
    // The checks run from the 3-month threshold out to the 9-month one and the first whose i test
    // holds decides, so reordering them changes the group returned; offsetDays shifts the
    // reference day away from today.
    return if (now.date.isBefore(threeMonthsAfterBirth.date)) {
        6
    } else if (now.date.isBefore(birthday.plusMonths(6).date)) {
        12
    } else if (now.date.isBefore(birthday.plusMonths(9).date)) {
        13
    } else {
        14
    }
}

/**
 * Chooses its branch from the first feed's type alone, so a mixed list is handled entirely by that
 * branch. Both branches group feeds by the SimpleDate of their time and sum each day before
 * averaging across days; an empty list returns (0, 0).
 */
fun calculateDailyAverages(list: ArrayList<BabyFeedData>): Pair<Float, Float> {
    if (list.isEmpty()) return Pair(0f, 0f)

    return if (!isLiquidFeedType(list[0].feedType)) {
        // Amount-based feeds: daily totals of feed type 3 and of all other types
        val dailyTypeTotals = list.groupBy { SimpleDate.fromEpochSeconds(it.time) }
            .values.map { feedsOfDay ->
                val totalTypeA = feedsOfDay.filter { it.feedType == 3 }
                    .sumOf { it.bottleMl.toDouble() }
                val totalTypeB = feedsOfDay.filter { it.feedType != 3 }
                    .sumOf { it.bottleMl.toDouble() }
                Pair(totalTypeA, totalTypeB)
            }

        // Days whose total is 0 are dropped before averaging, so a day with only other types does
        // not pull the mean down: type 3 totals of 120 and 0 over two days give 120, not 60.
        val typeAAverage = averageOrZero(dailyTypeTotals.map { it.first }.filterTo(ArrayList()) { it != 0.0 }).toFloat()
        val typeBAverage = averageOrZero(dailyTypeTotals.map { it.second }.filterTo(ArrayList()) { it != 0.0 }).toFloat()
        Pair(typeAAverage, typeBAverage)
    } else {
        // Handle breastfeed
        list.groupBy { SimpleDate.fromEpochSeconds(it.time) }
            .values.map { feedsOfDay ->
                Pair(
                    feedsOfDay.sumOf { it.breastRightTime }, // Right breast
                    feedsOfDay.sumOf { it.breastLeftTime } // Left breast
                )
            }.let { dailyBreastfeedTotals ->
                val averageA = dailyBreastfeedTotals.map { it.first }.average().toFloat()
                // Unlike the amount branch, days with a zero total stay in the mean: right-side
                // totals of 600 and 0 average to 300.
                val averageB = dailyBreastfeedTotals.map { it.second }.average().toFloat()
                // first holds the right-breast average and second the left, the reverse of the
                // left-then-right order used in averageFeedAmount.
                Pair(averageA, averageB)
            }
    }
}

/**
 * A zero divisor yields 0 instead of Infinity or NaN, so safeDivide(5f, 0f) is 0 while
 * safeDivide(5f, 2f) is 2.5.
 */
fun safeDivide(dividend: Float, divisor: Float): Float {
    if (divisor == 0f) return 0f
    return dividend / divisor
}

// Average of the values, or 0 for an empty list
fun averageOrZero(values: ArrayList<Double>): Double {
    // Kotlin's average() of an empty list is NaN; this guard returns 0 instead.
    if (values.isEmpty()) return 0.0
    return values.average()
}


/**
 * Averages one value per feed: liquid types add left and right breast times and divide by 60,
 * other types use bottleMl after LocalPrefs.roundMilkToStep. A mixed list averages both kinds
 * together, and an empty list returns 0 rather than the NaN that average() would give.
 */
fun averageFeedAmount(
    list: ArrayList<BabyFeedData>,
    localPrefs: LocalPrefs
): Float {
    if (list.isEmpty()) return 0f
    return list.map {
        if (isLiquidFeedType(it.feedType)) {
            (it.breastLeftTime + it.breastRightTime) / 60f
        } else {
            localPrefs.roundMilkToStep(it.bottleMl)
        }
    }.average().toFloat()
}

/**
 * Turns summed values into text by summaryType: 0 as time through TimeUtil.formatHoursMinutesPack,
 * 1 as an amount in the preferred milk unit, any other code as a one-decimal number. A zero sum
 * gives an empty string for every type.
 */
fun formatFeedSummary(
    summaryType: Int,
    values: List<Float>,
    context: Application,
    localPrefs: LocalPrefs,
    isAxis: Boolean
): String {
    return if (values.sum() == 0f) {
        ""
    } else when (summaryType) {
        0 -> {
            // Each value is truncated to Long before summing, so 1.9 and 1.9 add to 2, not 3.8.
            TimeUtil.formatHoursMinutesPack(
                context, values.map { it.toLong() }.sum()
            )
        }
        1 -> {
            // milkUnit 0 passes the integer part of the sum, with an "ml" suffix only for axes;
            // the other unit prints up to two decimals, so 3.456 becomes "3.46", with "oz"
            // appended only when isAxis.
            if (localPrefs.milkUnit == 0) {
                CommonHelpers.amountWithUnit(
                    values.sum().toInt(), if (isAxis) "ml" else ""
                )
            } else {
                DecimalFormat("#.##").format(values.sum()) + if (isAxis) "oz" else ""
            }
        }
        else -> {
            formatDecimal(values.sum())
        }
    }
}

/**
 * Pattern "#.#" keeps at most one decimal and drops a trailing zero: 2.0 prints "2" and 2.34
 * prints "2.3"; the decimal separator follows the default locale.
 */
fun formatDecimal(value: Float): String {
    val dec = DecimalFormat(
        "#.#"
    )
    return dec.format(value)
}

/**
 * Counts logs per SimpleDate and returns the mean count per day with the number of distinct days;
 * three logs on Monday and one on Tuesday give (2.0, 2). Days with no logs never appear, so they
 * do not lower the mean.
 */
fun calculateSessionStats(feedLogs: List<TimeLineItem>): Pair<Float, Int> {
    if (feedLogs.isEmpty()) return Pair(0f, 0)

    // Group logs by day
    val dailyCounts = feedLogs.groupBy { SimpleDate.fromEpochSeconds(it.time) }
        .values.map { dailyLogs -> dailyLogs.size }
    val averageSessionsPerDay = dailyCounts.average().toFloat()
    val totalDays = dailyCounts.size

    return Pair(averageSessionsPerDay, totalDays)
}

/**
 * Uses the singular string only for exactly 1 and the plural for every other count, including 0,
 * whose number is shown as "-".
 */
fun formatSessionCount(count: Int, context: Application): String {
    return context.getString(
        if (count == 1) {
            R.string._session
        } else {
            R.string._sessions
        }, if (count == 0) "-" else count.toString()
    )
}

/**
 * Rounds an amount to the display step of the chosen unit and fills the matching string resource,
 * ml to the nearest 10 and oz to the nearest quarter; a rounded result of 0 is shown as "-".
 */
fun formatAmountLabel(
    context: Application,
    amount: Float,
    localPrefs: LocalPrefs
): String {
    return if (localPrefs.milkUnit == 0) {
        // ml
        val normalized = (floor(amount / 10) * 10).toInt()

        context.getString(
            R.string._ml, if (amount < normalized + 5) {
                if (normalized == 0) "-" else normalized.toString()
            } else {
                (normalized + 10).toString()
            }
        )
    } else {
        // oz
        val lower = floor(amount).toInt()
        val upper = ceil(amount).toInt()

        context.getString(
            R.string._oz,
            if (amount > lower && amount <= lower + 0.125f || amount == 0f) {
                if (lower == 0) "-" else lower.toString()
            } else if (amount > lower + 0.125f && amount <= lower + 0.375f) {
                (lower + 0.25f).toString()
            } else if (amount > lower + 0.375f && amount <= lower + 0.625f) {
                (lower + 0.5f).toString()
            } else if (amount > lower + 0.625f && amount <= lower + 0.875f) {
                (lower + 0.75f).toString()
            } else {
                upper.toString()
            },
        )
    }
}

/**
 * Same ml and quarter-ounce thresholds as formatAmountLabel, but returns the rounded Float and
 * keeps 0 as 0: 125 ml gives 130, 2.3 oz gives 2.25.
 */
fun roundAmount(
    amount: Float,
    localPrefs: LocalPrefs
): Float {
    return if (localPrefs.milkUnit == 0) {
        // ml
        val normalized = floor(amount / 10) * 10

        if (amount < normalized + 5) {
            normalized
        } else {
            normalized + 10
        }
    } else {
        // oz
        val lower = floor(amount)
        val upper = ceil(amount)

        // A whole-number amount fails every range and reaches the last branch, where upper equals
        // the amount itself.
        when {
            amount > lower && amount <= lower + 0.125f || amount == 0f -> {
                lower
            }
            amount > lower + 0.125f && amount <= lower + 0.375f -> {
                (lower + 0.25f)
            }
            amount > lower + 0.375f && amount <= lower + 0.625f -> {
                (lower + 0.5f)
            }
            amount > lower + 0.625f && amount <= lower + 0.875f -> {
                (lower + 0.75f)
            }
            else -> {
                upper
            }
        }
    }
}

/**
 * Mean gap in seconds between neighbouring items by time, keeping only gaps from 1 to
 * maxIntervalSeconds. With times 10000, 7000, 6999 and 100 and a max of 5000, the gaps 3000 and 1
 * are kept and 6899 is skipped, giving 1500.5; no kept gap returns 0.
 */
fun averageIntervalSeconds(
    maxIntervalSeconds: Int,
    list: ArrayList<TimeLineItem>,
    onlyIncludeSameDay: Boolean
): Float {
    var totalInterval = 0L
    var numberOfIntervals = 0

    // Sorting newest first makes every difference below non-negative, and equal times give 0,
    // which the check then drops.
    val sortedList = list.sortedByDescending { it.time }
    // With fewer than two items this range is empty and the result is 0.
    for (i in 0 until (sortedList.size - 1)) {
        val secondsApart = sortedList[i].time - sortedList[i + 1].time
        // skip zero-length intervals and those longer than the maximum
        if (secondsApart < 1 || secondsApart > maxIntervalSeconds) continue
        // With onlyIncludeSameDay set, a pair whose times fall on different SimpleDates is skipped
        // even when the gap is short.
        if (!onlyIncludeSameDay || SimpleDate.fromEpochSeconds(
                sortedList[i].time
            ) == SimpleDate.fromEpochSeconds(sortedList[i + 1].time)
        ) {
            totalInterval += secondsApart
            numberOfIntervals++
        }
    }

    return if (numberOfIntervals == 0) {
        0f
    } else {
        (totalInterval.toFloat() * 1) / numberOfIntervals
    }
}

/**
 * Wraps to 24 hours, then to a 12-hour clock that shows 0 and 12 as 12: 0 gives "12 am", 13 gives
 * "1 pm", 26 gives "2 am".
 */
fun Int.formatHour(): String {
    val hour = this % 24
    val period = if (hour < 12) "am" else "pm"
    return "${if (hour % 12 == 0) 12 else hour % 12} $period"
}

/**
 * Builds y-axis label text from maxYValue, which is normally the rounded value from roundAxisMax:
 * hours for code 0, even counts for code 2, and quarter steps of an amount otherwise.
 */
fun buildAxisLabels(
    maxYValue: Float, chartType: Int, localPrefs: LocalPrefs
): ArrayList<String> {
    val list = arrayListOf<String>()
    when (chartType) {
        0 -> {
            // maxYValue is in seconds: 28800 is 8 hours, above 5, so the step is 2 and the labels
            // are 0, 2, 4, 6, 8.
            val maxValueHours = maxYValue / 3600
            val interval = if (maxValueHours <= 5f) 1 else 2
            (0..(maxValueHours / interval).toInt()).forEach {
                list.add((it * interval).toString())
            }
        }
        2 -> {
            (0..maxYValue.toInt() step 2).forEach {
                list.add(it.toString())
            }
        }
        // Amount labels
        else -> {
            // Splits the max into four equal steps, giving five labels: 400 ml gives 0, 100, 200,
            // 300, 400, and 6 oz gives 0, 1.5, 3, 4.5, 6. A max of 0 makes 0/0 NaN, whose toInt()
            // is 0, leaving the single label 0.
            val stepSize = maxYValue / 4.0f
            val numSteps = (maxYValue / stepSize).toInt()

            for (i in 0..numSteps) {
                val value = i * stepSize
                val label = if (localPrefs.milkUnit == 0) {
                    value.toInt().toString()
                } else {
                    DecimalFormat("#.##").format(value)
                }
                list.add(label)
            }
        }
    }

    return list
}

/**
 * A date whose year is 1 is formatted with pattern "MMM"; any other date uses "dd".
 */
fun formatDateLabel(date: SimpleDate): String {
    return if (date.year == 1) date.format("MMM") else date.format("dd")
}

/**
 * Rounds a chart maximum up to a value the axis labels divide evenly. Code 0 rounds seconds up to
 * whole hours with a floor of one hour: 5000 gives 7200 and 0 gives 3600.
 */
fun roundAxisMax(value: Float, chartType: Int, localPrefs: LocalPrefs): Float {
    return when (chartType) {
        0 -> {
            val maxValue = ceil(value / 3600.0).toFloat() * 3600
            if (3600 < maxValue) maxValue else 3600f
        }
        1 -> {
            if (localPrefs.milkUnit == 0) {
                // Next multiple of 200 at or above the value: 450 gives 600 and 400 stays 400.
                ceil(value / 200) * 200
            } else {
                // Smallest even number at least value + 1, leaving headroom above the top bar: 3
                // gives 4, 3.5 and 4 both give 6.
                ceil((value + 1) / 2f) * 2
            }
        }
        else -> {
            ceil((value + 1) / 2f) * 2
        }
    }
}

/**
 * Code 2, which buildAxisLabels steps by 2, falls to "sessions" here along with every other code
 * except 0 and 1.
 */
fun getUnitLabel(chartType: Int, localPrefs: LocalPrefs): String {
    return when (chartType) {
        0 -> "hour"
        1 ->
            if (localPrefs.milkUnit == 0) "ml" else "oz"
        else -> "sessions"
    }
}

// Sample data
val barChartDataList = listOf(
    BarChartData(// Breastfeed
        chartData = listOf(
            "17" to BarChartDataPoint(listOf(0.2f, 0.0f), "2h40m"),
            "18" to BarChartDataPoint(listOf(0.3f, 0.2f), "2h40m"),
            "19" to BarChartDataPoint(listOf(0.0f, 0.4f), "2h40m"),
            "20" to BarChartDataPoint(listOf(0.2f, 0.3f), "2h40m"),
            "21" to BarChartDataPoint(listOf(0.3f, 0.2f), "2h40m"),
            "TODAY" to BarChartDataPoint(listOf(0.4f, 0.1f), "2h40m")
        ), extraInfo = listOf("JAN", "JAN", "JAN", "JAN", "JAN", "JAN"),
        yLabels = listOf("0", "1", "2", "3"), yAxisUnitName = "hour", yLabelIntervalFraction = .33f, avgLine = BarChartDataPoint(
            listOf(.45f), "2h40m"
        ),  // Example average line
        isSample = true
    ), BarChartData(// Dual bottle
        chartData = listOf(
            "17" to BarChartDataPoint(listOf(0.2f, 0.0f), "2.4oz"),
            "18" to BarChartDataPoint(listOf(0.3f, 0.2f), "1.6oz"),
            "19" to BarChartDataPoint(listOf(0.0f, 0.4f), "2.5oz"),
            "20" to BarChartDataPoint(listOf(0.2f, 0.3f), "2.8oz"),
            "21" to BarChartDataPoint(listOf(0.3f, 0.2f), "3.1oz"),
            "TODAY" to BarChartDataPoint(listOf(0.4f, 0.1f), "2.4oz")
        ), extraInfo = listOf("JAN", "JAN", "JAN", "JAN", "JAN", "JAN"),
        yLabels = listOf("0", "1", "2", "3", "4"), yAxisUnitName = "oz", yLabelIntervalFraction = .25f, avgLine = BarChartDataPoint(
            listOf(.45f), "2.4oz"
        ),  // Example average line
        isSample = true
    ), BarChartData(// # sessions
        chartData = listOf(
            "17" to BarChartDataPoint(listOf(0.2f), "1.8x"),
            "18" to BarChartDataPoint(listOf(0.3f), "2.5x"),
            "19" to BarChartDataPoint(listOf(0.4f), "2.2x"),
            "20" to BarChartDataPoint(listOf(0.2f), "3.1x"),
            "21" to BarChartDataPoint(listOf(0.3f), "3x"),
            "TODAY" to BarChartDataPoint(listOf(0.1f), "2.2x")
        ), extraInfo = listOf("JAN", "JAN", "JAN", "JAN", "JAN", "JAN"),
        yLabels = listOf("0", "1", "2", "3", "4"), yAxisUnitName = "", yLabelIntervalFraction = .25f, avgLine = BarChartDataPoint(
            listOf(.45f), "2.3x"
        ),  // Example average line
        isSample = true
    )
)

/**
 * Fixed single-series sample with six day labels; yLabelIntervalFraction .25 matches the four gaps
 * between its five y labels, as .33 does for charts with four labels.
 */
val daySessionsChart = BarChartData(
    chartData = listOf(
        "16" to BarChartDataPoint(listOf(0.2f), "1.8x"),
        "17" to BarChartDataPoint(listOf(0.3f), "2.5x"),
        "18" to BarChartDataPoint(listOf(0.4f), "2.2x"),
        "19" to BarChartDataPoint(listOf(0.2f), "3.1x"),
        "20" to BarChartDataPoint(listOf(0.3f), "3x"),
        "21" to BarChartDataPoint(listOf(0.1f), "2.2x")
    ), extraInfo = listOf("JAN", "JAN", "JAN", "JAN", "JAN", "JAN"),
    yLabels = listOf("0", "1", "2", "3", "4"), yAxisUnitName = "", yLabelIntervalFraction = .25f, avgLine = BarChartDataPoint(
        listOf(.45f), "2.3x"
    ),  // Example average line
    isSample = true
)

/**
 * Sample trend with one value and text per day and, unlike the bar samples, no average line.
 */
val dayTrendChart = TrendChartData(
    chartData = listOf(
        "16" to TrendChartDataPoint(0.2f, "2h50m"),
        "17" to TrendChartDataPoint(0.3f, "3h10m"),
        "18" to TrendChartDataPoint(0.4f, "2h20m"),
        "19" to TrendChartDataPoint(0.3f, "2h10m"),
        "20" to TrendChartDataPoint(0.3f, "2h"),
        "21" to TrendChartDataPoint(0.4f, "2h10m")
    ), extraInfo = listOf("JAN", "JAN", "JAN", "JAN", "JAN", "JAN"),
    yLabels = listOf("0", "1", "2", "3", "4"), yAxisUnitName = "hour", yLabelIntervalFraction = .25f, isSample = true
)

/**
 * Sample table rows, newest age first, covering empty sessions and weight lists and null interval
 * and details alongside filled ones.
 */
val weekFeedingTable = listOf(
    FeedingTableItem(
        age = "W5",
        sessionAvg = listOf(0 to "12min", 1 to "10.5oz"),
        sessions = emptyList(),
        interval = "2.5h",
        weight = emptyList(),
        details = "apple sauce, millet cereal,fruit smoothies, apple sauce, millet cereal,fruit smoothies"
    ), FeedingTableItem(
        age = "W4",
        sessionAvg = listOf(0 to "12min", 1 to "10.5oz"),
        sessions = listOf(0 to "12x", 1 to "3x"),
        interval = "2.5h",
        weight = listOf("5.8kg", "(52%)"),
        details = null
    ), FeedingTableItem(
        age = "W3",
        sessionAvg = listOf(0 to "12min", 1 to "10.5oz"),
        sessions = listOf(0 to "12x", 1 to "3x"),
        interval = null,
        weight = emptyList(),
        details = null
    )
)

/**
 * Month counterpart of weekFeedingTable, with the same contents under M labels.
 */
val monthFeedingTable = listOf(
    FeedingTableItem(
        age = "M5",
        sessionAvg = listOf(0 to "12min", 1 to "10.5oz"),
        sessions = emptyList(),
        interval = "2.5h",
        weight = emptyList(),
        details = "apple sauce, millet cereal,fruit smoothies, apple sauce, millet cereal,fruit smoothies"
    ), FeedingTableItem(
        age = "M4",
        sessionAvg = listOf(0 to "12min", 1 to "10.5oz"),
        sessions = listOf(0 to "12x", 1 to "3x"),
        interval = "2.5h",
        weight = listOf("5.8kg", "(52%)"),
        details = null
    ), FeedingTableItem(
        age = "M3",
        sessionAvg = listOf(0 to "12min", 1 to "10.5oz"),
        sessions = listOf(0 to "12x", 1 to "3x"),
        interval = null,
        weight = emptyList(),
        details = null
    )
)

// Week bar charts
val weekHourChart = BarChartData(// By hour
    chartData = listOf(
        "W3" to BarChartDataPoint(listOf(0.2f, 0.0f), "2h40m"),
        "W4" to BarChartDataPoint(listOf(0.3f, 0.2f), "2h40m"),
        "W5" to BarChartDataPoint(listOf(0.0f, 0.4f), "2h40m"),
        "W6" to BarChartDataPoint(listOf(0.2f, 0.3f), "2h40m"),
        "W7" to BarChartDataPoint(listOf(0.3f, 0.2f), "2h40m"),
        "W8" to BarChartDataPoint(listOf(0.4f, 0.1f), "2h40m")
    ), extraInfo = emptyList(), yLabels = listOf("0", "1", "2", "3"), yAxisUnitName = "hour", yLabelIntervalFraction = .33f, avgLine = BarChartDataPoint(
        listOf(.45f), "2h40m"
    ),  // Example average line
    isSample = true
)

/**
 * Two values per point like weekHourChart, but with ounce text and five y labels, hence the .25
 * fraction.
 */
val weekOzChart = BarChartData(// By oz
    chartData = listOf(
        "W3" to BarChartDataPoint(listOf(0.2f, 0.0f), "2.4oz"),
        "W4" to BarChartDataPoint(listOf(0.3f, 0.2f), "1.6oz"),
        "W5" to BarChartDataPoint(listOf(0.0f, 0.4f), "2.5oz"),
        "W6" to BarChartDataPoint(listOf(0.2f, 0.3f), "2.8oz"),
        "W7" to BarChartDataPoint(listOf(0.3f, 0.2f), "3.1oz"),
        "W8" to BarChartDataPoint(listOf(0.4f, 0.1f), "2.4oz")
    ), extraInfo = emptyList(), yLabels = listOf("0", "1", "2", "3", "4"), yAxisUnitName = "oz", yLabelIntervalFraction = .25f, avgLine = BarChartDataPoint(
        listOf(.45f), "2.4oz"
    ),  // Example average line
    isSample = true
)


// Month bar charts
val monthHourChart = BarChartData(// By hour
    chartData = listOf(
        "M3" to BarChartDataPoint(listOf(0.2f, 0.0f), "2h40m"),
        "M4" to BarChartDataPoint(listOf(0.3f, 0.2f), "2h40m"),
        "M5" to BarChartDataPoint(listOf(0.0f, 0.4f), "2h40m"),
        "M6" to BarChartDataPoint(listOf(0.2f, 0.3f), "2h40m"),
        "M7" to BarChartDataPoint(listOf(0.3f, 0.2f), "2h40m"),
        "M8" to BarChartDataPoint(listOf(0.4f, 0.1f), "2h40m")
    ), extraInfo = emptyList(), yLabels = listOf("0", "1", "2", "3"), yAxisUnitName = "hour", yLabelIntervalFraction = .33f, avgLine = BarChartDataPoint(
        listOf(.45f), "2h40m"
    ),  // Example average line
    isSample = true
)

/**
 * Month counterpart of weekOzChart, with identical values under M labels.
 */
val monthOzChart = BarChartData(// By oz
    chartData = listOf(
        "M3" to BarChartDataPoint(listOf(0.2f, 0.0f), "2.4oz"),
        "M4" to BarChartDataPoint(listOf(0.3f, 0.2f), "1.6oz"),
        "M5" to BarChartDataPoint(listOf(0.0f, 0.4f), "2.5oz"),
        "M6" to BarChartDataPoint(listOf(0.2f, 0.3f), "2.8oz"),
        "M7" to BarChartDataPoint(listOf(0.3f, 0.2f), "3.1oz"),
        "M8" to BarChartDataPoint(listOf(0.4f, 0.1f), "2.4oz")
    ), extraInfo = emptyList(), yLabels = listOf("0", "1", "2", "3", "4"), yAxisUnitName = "oz", yLabelIntervalFraction = .25f, avgLine = BarChartDataPoint(
        listOf(.45f), "2.4oz"
    ),  // Example average line
    isSample = true
)


/**
 * One value per point with count text and an empty unit name.
 */
val weekSessionsChart = BarChartData(// # sessions
    chartData = listOf(
        "W3" to BarChartDataPoint(listOf(0.2f), "1.8x"),
        "W4" to BarChartDataPoint(listOf(0.3f), "2.5x"),
        "W5" to BarChartDataPoint(listOf(0.4f), "2.2x"),
        "W6" to BarChartDataPoint(listOf(0.2f), "3.1x"),
        "W7" to BarChartDataPoint(listOf(0.3f), "3x"),
        "W8" to BarChartDataPoint(listOf(0.1f), "2.2x")
    ), extraInfo = emptyList(), yLabels = listOf("0", "1", "2", "3", "4"), yAxisUnitName = "", yLabelIntervalFraction = .25f, avgLine = BarChartDataPoint(
        listOf(.45f), "2.3x"
    ),  // Example average line
    isSample = true
)

/**
 * Month counterpart of weekSessionsChart, with identical values under M labels.
 */
val monthSessionsChart = BarChartData(// # sessions
    chartData = listOf(
        "M3" to BarChartDataPoint(listOf(0.2f), "1.8x"),
        "M4" to BarChartDataPoint(listOf(0.3f), "2.5x"),
        "M5" to BarChartDataPoint(listOf(0.4f), "2.2x"),
        "M6" to BarChartDataPoint(listOf(0.2f), "3.1x"),
        "M7" to BarChartDataPoint(listOf(0.3f), "3x"),
        "M8" to BarChartDataPoint(listOf(0.1f), "2.2x")
    ), extraInfo = emptyList(), yLabels = listOf("0", "1", "2", "3", "4"), yAxisUnitName = "", yLabelIntervalFraction = .25f, avgLine = BarChartDataPoint(
        listOf(.45f), "2.3x"
    ),  // Example average line
    isSample = true
)

// Week time chart
val weekTrendChart = TrendChartData(
    chartData = listOf(
        "W3" to TrendChartDataPoint(0.2f, "2h50m"),
        "W4" to TrendChartDataPoint(0.3f, "3h10m"),
        "W5" to TrendChartDataPoint(0.4f, "2h20m"),
        "W6" to TrendChartDataPoint(0.3f, "2h10m"),
        "W7" to TrendChartDataPoint(0.3f, "2h"),
        "W8" to TrendChartDataPoint(0.4f, "2h10m")
    ), extraInfo = emptyList(), yLabels = listOf("0", "1", "2", "3"), yAxisUnitName = "hour", yLabelIntervalFraction = .33f, isSample = true
)

// Month time chart
val monthTrendChart = TrendChartData(
    chartData = listOf(
        "M3" to TrendChartDataPoint(0.2f, "2h50m"),
        "M4" to TrendChartDataPoint(0.3f, "3h10m"),
        "M5" to TrendChartDataPoint(0.4f, "2h20m"),
        "M6" to TrendChartDataPoint(0.3f, "2h10m"),
        "M7" to TrendChartDataPoint(0.3f, "2h"),
        "M8" to TrendChartDataPoint(0.4f, "2h10m")
    ), extraInfo = emptyList(), yLabels = listOf("0", "1", "2", "3"), yAxisUnitName = "hour", yLabelIntervalFraction = .33f, isSample = true
)
