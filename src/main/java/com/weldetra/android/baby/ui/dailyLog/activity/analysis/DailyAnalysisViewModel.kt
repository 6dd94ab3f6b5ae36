/*
 * Builds the analysis of one day's activity logs. load reads the baby logs in that day's range on
 * the IO dispatcher and groups them into tummy, bath, indoor play and outdoor play cards. It then
 * posts one Result to the result LiveData for observers. Each card sums the per-entry length
 * endTimeSeconds minus time and counts its entries, and the tummy total is also turned into whole
 * minutes with a plural label for the summary. Each load that finishes replaces the previous
 * Result.
 */
package com.weldetra.android.baby.ui.dailyLog.activity.analysis

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.weldetra.android.baby.R
import com.weldetra.android.baby.logic.BabyReader
import com.weldetra.android.baby.logic.PremiumFeatureManager
import com.weldetra.android.baby.util.TimeUtil
import com.weldetra.android.trion.data.SimpleDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds the Application so formatMinutes can reach plural resources outside any Activity.
 */
class DailyAnalysisViewModel(
        private val app: Application,
        private val babyReader: BabyReader,
        private val premiumFeatureManager: PremiumFeatureManager
) : AndroidViewModel(app) {

    /**
     * One snapshot per load call: the summary row plus the four detail cards, with indoorData and
     * outdoorData taken from the play logs whose valInt is 0 and 1.
     */
    data class Result(
            val summaryData: SummaryCard.SummaryData,
            val tummyData: DetailCard.DetailInfo,
            val bathData: DetailCard.DetailInfo,
            val indoorData: DetailCard.DetailInfo,
            val outdoorData: DetailCard.DetailInfo
    )

    /**
     * Stays empty until the first load finishes, and each finished load sets a new Result.
     */
    val result = MutableLiveData<Result>()
    val totalMinutes = MutableLiveData<Int>().apply { value = 0 }
    /**
     * Not a copy: totalMinutesData is the same LiveData object as totalMinutes, so both names see
     * one value, which starts at 0.
     */
    val totalMinutesData = totalMinutes

    fun load(date: SimpleDate) {
        viewModelScope.launch {
            // The query and grouping run off the main thread, while the assignment to result.value
            // runs back on viewModelScope's main dispatcher, where LiveData.setValue must be
            // called.
            result.value = withContext(Dispatchers.IO) {
                val from: Long = date.toEpochSecondsFromMillis()
                val toMillis: Long = date.plusDays(1).toEpochSecondsFromMillis()
                // The end bound is kept one below the next day's start, so the range stops just
                // short of the following day.
                val toSeconds: Long = toMillis - 1
                val babyLogsInAday = babyReader.queryRecentBabyLogs(from, toSeconds)

                // Only logs whose key is exactly "tummy" land here, and each becomes its start
                // time as text plus its length, endTimeSeconds - time.
                val tummyDetails = babyLogsInAday.filter { it.key == "tummy" }
                        .map {
                            DetailCard.DetailData(
                                    time = TimeUtil.formatTime(it.time),
                                    duration = it.endTimeSeconds - it.time
                            )
                        }
                // sumBy adds the lengths as Int and then widens the total to Long; for example,
                // lengths 600 and 900 give sumTime 1500 and count 2.
                val tummyLogs = DetailCard.DetailInfo(
                        title = R.string.activity_analysis_tummy,
                        sumTime = tummyDetails.sumBy { it.duration.toInt() }.toLong(),
                        count = tummyDetails.size,
                        details = tummyDetails,
                        iconRes = R.drawable.dot_tummy,
                        key = "tummy"
                )
                val bathDetails = babyLogsInAday.filter { it.key == "bath" }
                        .map {
                            DetailCard.DetailData(
                                    time = TimeUtil.formatTime(it.time),
                                    duration = it.endTimeSeconds - it.time
                            )
                        }
                val bathLogs = DetailCard.DetailInfo(
                        title = R.string.activity_analysis_bath,
                        sumTime = bathDetails.sumBy { it.duration.toInt() }.toLong(),
                        count = bathDetails.size,
                        details = bathDetails,
                        iconRes = R.drawable.dot_bath,
                        key = "bath"
                )
                val playLogList = babyLogsInAday.filter { it.key == "play" }
                // Play logs are split by valInt: 0 goes to indoor and 1 to outdoor. Any other
                // value is in neither card, though it still counts toward playDaysCount.
                val playLogs = playLogList.let { logList ->
                    val indoorDetails = logList.filter { it.valInt == 0L }
                            .map {
                                DetailCard.DetailData(
                                        time = TimeUtil.formatTime(it.time),
                                        duration = it.endTimeSeconds - it.time
                                )
                            }
                    val indoorLogs = DetailCard.DetailInfo(
                            title = R.string.activity_analysis_play_indoor,
                            sumTime = indoorDetails.sumBy { it.duration.toInt() }.toLong(),
                            count = indoorDetails.size,
                            details = indoorDetails,
                            iconRes = R.drawable.dot_play_indoor,
                            key = "play"
                    )

                    val outdoorDetails = logList.filter { it.valInt == 1L }
                            .map {
                                DetailCard.DetailData(
                                        time = TimeUtil.formatTime(it.time),
                                        duration = it.endTimeSeconds - it.time
                                )
                            }
                    val outdoorLogs = DetailCard.DetailInfo(
                            title = R.string.activity_analysis_play_outdoor,
                            sumTime = outdoorDetails.sumBy { it.duration.toInt() }.toLong(),
                            count = outdoorDetails.size,
                            details = outdoorDetails,
                            iconRes = R.drawable.dot_play_outdoor,
                            key = "play"
                    )
                    // Order matters: index 0 is read as indoor and index 1 as outdoor when Result
                    // is built.
                    listOf(indoorLogs, outdoorLogs)
                }
                val pair: Pair<Int, String> = tummyLogs.run {
                    // Integer division drops partial minutes, so a sumTime of 1500 gives 25 and
                    // one of 89 gives 1.
                    val mins = (sumTime / 60).toInt()
                    val summary = mins.formatMinutes()
                    return@run Pair(mins, summary)
                }
                // number of distinct dateLabel values among the play logs
                val playDaysCount = playLogList.groupBy { it.dateLabel }.keys.size
                // SummaryData is filled by position: tummy minutes as text, their plural label,
                // the bath count, the indoor and outdoor sums, null, then playDaysCount.
                Result(
                        summaryData = SummaryCard.SummaryData(
                                pair.first.toString(),
                                pair.second,
                                bathLogs.count,
                                playLogs[0].sumTime,
                                playLogs[1].sumTime,
                                null,
                                playDaysCount
                        ),
                        tummyData = tummyLogs,
                        bathData = bathLogs,
                        indoorData = playLogs[0],
                        outdoorData = playLogs[1]
                )
            }
        }
    }

    /**
     * Picks the plural form of R.plurals._mins by this count and also passes the count as the
     * format argument, so 1 and 25 can use different wordings.
     */
    fun Int.formatMinutes(): String {
        return app.resources.getQuantityString(
                R.plurals._mins,
                this,
                this
        )
    }
}
