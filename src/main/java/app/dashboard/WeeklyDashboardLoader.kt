/*
 * Builds the weekly play, tummy and bath summary for one baby and returns it wrapped in an
 * Observable. Logs in the range are grouped per date, each date gets four minute totals, and the
 * week totals are the sums of those lists.
 */
package app.dashboard

import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.ui.newhome.tabs.AnalysisTabViewModel
import com.weldetra.android.trion.data.SimpleDate
import rx.Observable
import rx.functions.Func0
import timber.log.Timber

class WeeklyDashboardLoader(val viewModel: AnalysisTabViewModel, val baby: Baby) : Func0<Any> {
    override fun call(): Any {
        Timber.d("loadWeeklyDashboardData")
        val now = SimpleDate.now()
        // A birthday that cannot be parsed falls back to today.
        val parse = SimpleDate.parse(baby.birthday) ?: now
        val plusWeeks = parse.plusWeeks(now.weeksUntil(parse))
        val epochSecondsFromMillis = plusWeeks.toEpochSecondsFromMillis()
        // One less than the value for the start of tomorrow, so the range ends just before the
        // next day begins.
        val epochSecondsFromMillis2 = now.plusDays(1).toEpochSecondsFromMillis() - 1L
        val logs = viewModel.babyReader.getLogsInRange(baby.babyId, epochSecondsFromMillis2, epochSecondsFromMillis)
        // With no logs, the map is empty and all four totals are 0.
        val info = if (logs.isEmpty()) {
            AnalysisTabViewModel.WeeklyDashBoardInfo(emptyMap(), plusWeeks, 0, 0, 0, 0)
        } else {
            val dateLabelLogMap = logs.groupBy { it.dateLabel }
            // Labels that fail to parse become today. Kotlin's mapKeys keeps only the last group
            // for a repeated key, so two such labels leave one list.
            val dateLogMap = dateLabelLogMap.mapKeys { SimpleDate.parse(it.key as String) ?: now }
            // Minutes per day: play with valInt 0, play with valInt 1, tummy, bath
            val dailyMinutes = dateLogMap.mapValues { entry ->
                listOf(
                    entry.value.filter { it.key == "play" && it.valInt == 0L }
                        .sumOf { ((it.endTimeSeconds - it.time) / 60).toInt() },
                    entry.value.filter { it.key == "play" && it.valInt == 1L }
                        .sumOf { ((it.endTimeSeconds - it.time) / 60).toInt() },
                    entry.value.filter { it.key == "tummy" }
                        .sumOf { ((it.endTimeSeconds - it.time) / 60).toInt() },
                    entry.value.filter { it.key == "bath" }
                        .sumOf { ((it.endTimeSeconds - it.time) / 60).toInt() }
                )
            }
            // These are the sums of each list slot over all days, in the same order: play 0, play
            // 1, tummy, bath. Because each entry is cut to whole minutes, entries of 90 and 150
            // seconds give 1 + 2 = 3.
            val i = dailyMinutes.values.sumOf { it[0] }
            val i10 = dailyMinutes.values.sumOf { it[1] }
            val i11 = dailyMinutes.values.sumOf { it[2] }
            val i12 = dailyMinutes.values.sumOf { it[3] }
            AnalysisTabViewModel.WeeklyDashBoardInfo(dailyMinutes, plusWeeks, i, i10, i11, i12)
        }
        return Observable.just(info)
    }
}
