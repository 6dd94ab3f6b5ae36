/*
 * Builds a seven-day totals chart for play, bath or tummy logs. analyze queries the BabyLog table
 * for the week ending on itemDate and sums each day's logged minutes. It returns a
 * TMLTotalAnalysis with scale labels, unit, date labels, a month label, a top value, a subtitle
 * and a sample size. When the week has no logs, or only its last one or two entries have time,
 * analysisFor supplies sample data from the goal pairs. A daily peak of an hour or more switches
 * the values and unit to hours.
 */
package com.weldetra.android.baby.ui.newhome.timeline.output

import android.content.Context
import androidx.compose.ui.graphics.Color
import com.weldetra.android.baby.db.OperatorCriterion
import com.weldetra.android.baby.db.QuerySort
import com.weldetra.android.baby.db.TableQuery
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.ui.dailyLog.activity.tracker.PlayActTrackerFragment
import com.weldetra.android.baby.ui.newhome.timeline.TMLData
import com.weldetra.android.baby.ui.newhome.timeline.TMLItem
import com.weldetra.android.baby.ui.newhome.timeline.TMLLogPlayCommon
import com.weldetra.android.baby.ui.newhome.timeline.TMLTotalAnalysis
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLogType
import com.weldetra.android.trion.data.SimpleDate
import kotlin.math.roundToInt

class TMLActivityAnalysisBuilder(context: Context, private val logType: TMLCardLogType) :
    TMLTotalOutputBuilder(context) {

    /**
     * Each goal pair holds a goal value in minutes that sets the scale, plus seven sample daily
     * minutes that stand in for days without data.
     */
    private val defaultGoal = Pair(
        15f,
        listOf(
            TotalAnalysisItemData(6f, 0f, Color(0xFF6DD400), Color(0xFF6DD400)),
            TotalAnalysisItemData(8f, 0f, Color(0xFF6DD400), Color(0xFF6DD400)),
            TotalAnalysisItemData(12f, 0f, Color(0xFF6DD400), Color(0xFF6DD400)),
            TotalAnalysisItemData(6f, 0f, Color(0xFF6DD400), Color(0xFF6DD400)),
            TotalAnalysisItemData(10f, 0f, Color(0xFF6DD400), Color(0xFF6DD400)),
            TotalAnalysisItemData(11f, 0f, Color(0xFF6DD400), Color(0xFF6DD400)),
            TotalAnalysisItemData(10f, 0f, Color(0xFF6DD400), Color(0xFF6DD400))
        )
    )

    private val bathGoal = Pair(
        25f,
        listOf(
            TotalAnalysisItemData(14f, 0f, Color(0xFF6DD400), Color(0xFF6DD400)),
            TotalAnalysisItemData(16f, 0f, Color(0xFF6DD400), Color(0xFF6DD400)),
            TotalAnalysisItemData(20f, 0f, Color(0xFF6DD400), Color(0xFF6DD400)),
            TotalAnalysisItemData(14f, 0f, Color(0xFF6DD400), Color(0xFF6DD400)),
            TotalAnalysisItemData(24f, 0f, Color(0xFF6DD400), Color(0xFF6DD400)),
            TotalAnalysisItemData(18f, 0f, Color(0xFF6DD400), Color(0xFF6DD400)),
            TotalAnalysisItemData(14f, 0f, Color(0xFF6DD400), Color(0xFF6DD400))
        )
    )

    private val indoorPlayGoal = Pair(
        40f,
        listOf(
            TotalAnalysisItemData(28f, 0f, Color(0xFF6DD400), Color(0xFF6DD400)),
            TotalAnalysisItemData(34f, 0f, Color(0xFF6DD400), Color(0xFF6DD400)),
            TotalAnalysisItemData(36f, 0f, Color(0xFF6DD400), Color(0xFF6DD400)),
            TotalAnalysisItemData(39f, 0f, Color(0xFF6DD400), Color(0xFF6DD400)),
            TotalAnalysisItemData(26f, 0f, Color(0xFF6DD400), Color(0xFF6DD400)),
            TotalAnalysisItemData(34f, 0f, Color(0xFF6DD400), Color(0xFF6DD400)),
            TotalAnalysisItemData(36f, 0f, Color(0xFF6DD400), Color(0xFF6DD400))
        )
    )

    private val otherPlayGoal = Pair(
        40f,
        listOf(
            TotalAnalysisItemData(35f, 0f, Color(0xFF6DD400), Color(0xFF6DD400)),
            TotalAnalysisItemData(34f, 0f, Color(0xFF6DD400), Color(0xFF6DD400)),
            TotalAnalysisItemData(36f, 0f, Color(0xFF6DD400), Color(0xFF6DD400)),
            TotalAnalysisItemData(39f, 0f, Color(0xFF6DD400), Color(0xFF6DD400)),
            TotalAnalysisItemData(32f, 0f, Color(0xFF6DD400), Color(0xFF6DD400)),
            TotalAnalysisItemData(34f, 0f, Color(0xFF6DD400), Color(0xFF6DD400)),
            TotalAnalysisItemData(36f, 0f, Color(0xFF6DD400), Color(0xFF6DD400))
        )
    )

    override fun analyze(item: TMLItem): TMLTotalAnalysis {
        // Any logType other than play or bath queries the "tummy" key.
        val type = when (logType) {
            TMLCardLogType.ACTIVITY_PLAY -> "play"
            TMLCardLogType.ACTIVITY_BATH -> "bath"
            else -> "tummy"
        }
        val center = dataCenter
        val startTime = itemDate.plusDays(-6).toEpochSeconds()
        // One second before the next day begins, so both inclusive bounds cover exactly seven days
        // ending on itemDate.
        val endTime = itemDate.plusDays(1).toEpochSeconds() - 1
        val query = TableQuery()
        query.database = center.dbModel.readableDatabase
        query.table = "BabyLog"
        query.where(
            OperatorCriterion.and(
                OperatorCriterion.equal("baby_id", center.getBabyId()),
                OperatorCriterion.lessThanOrEqual("start_timestamp", endTime),
                OperatorCriterion.greaterThanOrEqual("start_timestamp", startTime),
                OperatorCriterion.equalText("key", type)
            )
        )
        query.sorts = arrayOf(QuerySort("start_timestamp", QuerySort.Order.DESC))
        val cursor = query.execute()
        val logs = BabyLog.listFromCursor(cursor)
        // With no logs, the chart shows the sample goal series in minutes with sampleSize 6.
        if (logs.isEmpty()) {
            val (goal, datas) = analysisFor(item.data)
            return TMLTotalAnalysis(
                item, logType, datas, buildScaleLabels(goal.roundToInt()), "mins",
                dateLabels(itemDate), itemDate.plusDays(-6).toStringByFormat("MMM"), goal.roundToInt(),
                subTitle = when (logType) {
                    TMLCardLogType.ACTIVITY_PLAY -> "Playtime"
                    TMLCardLogType.ACTIVITY_BATH -> "Bath"
                    else -> "Tummy"
                }, legend = null, logWeek = daysSinceBirth,
                sampleSize = 6
            )
        }

        // Holds the largest single-day sum in minutes, not the weekly total.
        var goalTime = 0

        // There are seven buckets, keys 0 to 6, all starting at zero. mutableMapOf keeps insertion
        // order, so values come out in key order.
        val minutes = mutableMapOf(0 to 0, 1 to 0, 2 to 0, 3 to 0, 4 to 0, 5 to 0, 6 to 0)
        logs.forEach {
            val date = SimpleDate.fromEpochSeconds(it.time)
            val days = itemDate.daysUntil(date)
            val oldSum = minutes[days] ?: 0
            // Integer division truncates the duration, so a 119-second log adds 1 minute.
            val min = ((it.endTimeSeconds - it.time) / 60).toInt()
            val sum = oldSum + min
            if (goalTime < sum) goalTime = sum
            minutes[itemDate.daysUntil(date)] = sum
        }
        // Reversing puts key 6 first and key 0 last, which is the order the chart draws.
        val inCounted = minutes.values.reversed()
        // Index of the first day that has any logged time, -1 if none.
        var countedDays = -1
        // countedDays ends as the index of the first nonzero entry. For example, [0,0,0,0,0,12,30]
        // gives 5.
        val datas = inCounted.mapIndexed { index, minute ->
            if (minute > 0 && countedDays < 0) countedDays = index
            TotalAnalysisItemData(minute.toFloat(), 0f, Color(0xFF6DD400), Color(0xFF6DD400))
        }.toMutableList()
        val hours = goalTime >= 60
        // Only a first logged index of 5 or 6 triggers the fill. In the example, indices 0 to 4
        // take the goal list's first five sample values.
        if (countedDays > 4) {
            // Too few logged days: the days before the first log show the sample goal data.
            val (goal, goalDatas) = analysisFor(item.data)
            // The scale is raised to at least the goal, so sample bars fit under it.
            if (goalTime <= goal.roundToInt()) goalTime = goal.roundToInt()
            for (i in 0 until countedDays) {
                if (i < 0 || i >= datas.size) {
                    continue
                } else {
                    datas[i] = goalDatas[i]
                }
            }
        }
        if (hours) {
            goalTime = (goalTime / 60f).roundToInt()
            datas.forEach { it.data1 /= 60 }
        }
        val scaleLabels = buildScaleLabels(goalTime)
        return TMLTotalAnalysis(
            item, logType, datas, scaleLabels,
            if (hours) "hours" else "mins", dateLabels(itemDate),
            itemDate.plusDays(-6).toStringByFormat("MMM"),
            scaleLabels.reversed().first().toIntOrNull() ?: goalTime,
            subTitle = when (logType) {
                TMLCardLogType.ACTIVITY_PLAY -> "Playtime"
                TMLCardLogType.ACTIVITY_BATH -> "Bath"
                else -> "Tummy"
            }, legend = null, logWeek = daysSinceBirth,
            sampleSize = if (countedDays < 0) 7 else countedDays
        )
    }

    /**
     * Picks the goal pair for logType. Play splits into indoor and other play types.
     */
    private fun analysisFor(data: TMLData): Pair<Float, List<TotalAnalysisItemData>> {
        return when (logType) {
            TMLCardLogType.ACTIVITY_PLAY -> {
                // The play branch needs data to be a TMLLogPlayCommon; any other type makes this
                // cast throw ClassCastException.
                val common = data as TMLLogPlayCommon
                if (common.playType == PlayActTrackerFragment.PlayType.INDOOR) indoorPlayGoal else otherPlayGoal
            }
            TMLCardLogType.ACTIVITY_BATH -> bathGoal
            else -> defaultGoal
        }
    }
}
