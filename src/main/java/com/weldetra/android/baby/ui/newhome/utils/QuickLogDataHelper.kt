/*
 * Gathers what the quick-log card shows for one date: that day's sleep and diaper summaries, the
 * last feed and activity, and the newest feed and solids log with their counts. loadQuickLogs
 * derives a day window in epoch seconds and passes it to per-type loaders that query BabyLog or
 * BabyFeedData. Sleep and diaper fall back to the reader's last time of their type and become null
 * if that is 0. createQuickLogCardData maps the result to card items.
 */
package com.weldetra.android.baby.ui.newhome.utils

import android.content.Context
import android.text.format.DateUtils
import androidx.annotation.WorkerThread
import com.weldetra.android.baby.data.BabyLogType
import com.weldetra.android.baby.db.OperatorCriterion
import com.weldetra.android.baby.db.QuerySort
import com.weldetra.android.baby.db.TableQuery
import com.weldetra.android.baby.logic.BabyReader
import com.weldetra.android.baby.storage.db.BabyFeedData
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.ui.newhome.cards.QuickLogCard
import com.weldetra.android.baby.ui.newhome.datamanager.TimeLinePageLoader
import com.weldetra.android.trion.data.SimpleDate

object QuickLogDataHelper {


    @WorkerThread
    fun loadQuickLogs(
        babyId: Long,
        loadDate: SimpleDate,
        loader: TimeLinePageLoader,
        babyReader: BabyReader
    ): QuickLogs {
        // The later window bounds come from this copy of loadDate, rebuilt from its epoch seconds.
        val loadDateDouble = SimpleDate.fromEpochSeconds(loadDate.toEpochSecondsFromMillis())
        // One second before the next date's epoch value, so the window closes on loadDate's last
        // second; a date at 1,000,000 with the next at 1,086,400 gives 1,086,399.
        val forwardLimit = loadDate.plusDays(1).toEpochSecondsFromMillis() - 1L
        val todayForwardLimit = loadDateDouble.plusDays(1).toEpochSecondsFromMillis() - 1L
        val todayEpochSeconds = loadDateDouble.toEpochSecondsFromMillis()
        val forwardLimitWithActiveBaby = todayForwardLimit
        val todayEpochSecondsWithActiveBaby = todayEpochSeconds

        val currentDate = loadDate
        val forward = forwardLimitWithActiveBaby
        val backward = todayEpochSecondsWithActiveBaby
        val sleep = loadSleepLog(forward, backward, babyReader)

        val forward2 = todayForwardLimit
        val backward2 = todayEpochSeconds
        val diaper = loadDiaperLog(forward2, backward2, babyReader)
        val feed = loadLastFeed(babyReader)

        val feeds = loadFeeds(babyId, forwardLimit, loader)
        // Counts only feeds strictly after the date's epoch start, so a feed stamped exactly at
        // that second is left out.
        val feedCount = feeds.filter { it.time > currentDate.toEpochSecondsFromMillis() }.size
        // Of the two newest feeds by start, the one timestampComparator puts first is kept; a
        // single feed is used as it is and none gives null.
        val previousFeed = if (feeds.size >= 2) {
            feeds.take(2).sortedWith(BabyReader.timestampComparator).first()
        } else {
            feeds.firstOrNull()
        }

        val solidsLogs = loadSolidsLogs(babyId, currentDate, loader)
        val solidsCount = solidsLogs.filter { it.time > currentDate.toEpochSecondsFromMillis() }.size
        val solidsLog = if (solidsLogs.size >= 2) {
            solidsLogs.take(2).sortedWith(BabyReader.timestampComparator).first()
        } else {
            solidsLogs.firstOrNull()
        }

        val activityLog = loadLastActivity(babyReader)

        return QuickLogs(
            sleep, diaper, feed, activityLog, previousFeed, solidsLog,
            feedCount, solidsCount
        )
    }

    /**
     * Returns all feeds of the baby starting at or before forwardLimit, with no lower bound,
     * limited to the listed feed_type codes, newest start first.
     */
    private fun loadFeeds(
        babyId: Long,
        forwardLimit: Long,
        loader: TimeLinePageLoader
    ): ArrayList<BabyFeedData> {
        val query = TableQuery()
        query.database = loader.database
        query.table = "BabyFeedData"
        query.addCriterion(
            OperatorCriterion.and(
                OperatorCriterion.equalTo("baby_id", babyId),
                OperatorCriterion.lessOrEqual("start_timestamp", forwardLimit),
                OperatorCriterion.inValues("feed_type", 2, 1, 3, 4, 10001)
            )
        )
        query.sorts = arrayOf(QuerySort("start_timestamp", QuerySort.Order.DESC))
        return BabyFeedData.listFromCursor(query.query())
    }

    private fun loadSolidsLogs(
        babyId: Long,
        endDate: SimpleDate,
        loader: TimeLinePageLoader
    ): ArrayList<BabyLog> {
        val query = TableQuery()
        query.database = loader.database
        query.table = "BabyLog"
        // The date is embedded as a double-quoted literal built from endDate's string form, so
        // date_label is compared against that text.
        query.addCriterion(
            OperatorCriterion.and(
                OperatorCriterion.equalTo("baby_id", babyId),
                OperatorCriterion.lessOrEqual("date_label", "\"$endDate\""),
                OperatorCriterion.inValues("key", "feed_solids", "feed_solids_v2")
            )
        )
        query.sorts =
            arrayOf(QuerySort("start_timestamp", QuerySort.Order.DESC))
        return BabyLog.listFromCursor(query.query())
    }

    private fun loadLastFeed(babyReader: BabyReader): BabyFeedData? {
        return babyReader.lastFeedData
    }

    /**
     * Returns the newest tummy, play or bath log of the stored current baby, or null when no baby
     * id is stored (read as 0).
     */
    private fun loadLastActivity(babyReader: BabyReader): BabyLog? {
        val currentBabyId = babyReader.pref.getBabyId(0L)
        if (currentBabyId == 0L) {
            return null
        }
        // The raw query is parameterised, skips rows without a start time and is capped at two
        // rows, newest start first.
        val cursor = babyReader.dbModel.readableDatabase.query(
            "BabyLog",
            null,
            "baby_id=? AND (key=? OR key=? OR key=?) AND start_timestamp IS NOT NULL",
            arrayOf(currentBabyId.toString(), "tummy", "play", "bath"),
            null, null,
            "start_timestamp DESC",
            "2"
        )
        val logs = BabyLog.listFromCursor(cursor)
        return if (logs.size >= 2) {
            logs.sortedWith(BabyReader.timestampComparator).first()
        } else {
            logs.firstOrNull()
        }
    }

    /**
     * Summarises diaper logs whose start lies in [backward, forward] inclusive, or returns null
     * when neither the window nor the reader yields a time.
     */
    private fun loadDiaperLog(
        forward: Long,
        backward: Long,
        babyReader: BabyReader
    ): DiaperLogSummary? {
        val query = TableQuery()
        query.database = babyReader.readableDatabase
        query.table = "BabyLog"
        query.addCriterion(
            OperatorCriterion.and(
                OperatorCriterion.equalTo("baby_id", babyReader.pref.getBabyId(0L)),
                OperatorCriterion.equalTo("key", "diaper"),
                OperatorCriterion.lessOrEqual("start_timestamp", forward),
                OperatorCriterion.greaterOrEqual("start_timestamp", backward)
            )
        )
        query.sorts = arrayOf(QuerySort("start_timestamp", QuerySort.Order.DESC))
        val logs = BabyLog.listFromCursor(query.query())
        // With no logs in the window, the reader's last diaper time is used, which may lie before
        // the window while the count stays 0.
        val latestTime = if (logs.size >= 2) {
            logs.take(2).sortedWith(BabyReader.timestampComparator).first().time
        } else {
            logs.firstOrNull()?.time ?: babyReader.getLastTimeByType(BabyLogType.DIAPER)
        }
        var pooCounter = 0L
        var peeCounter = 0L
        // Poo flags live in the low 16 bits of the value, pee flags in bits 16-19.
        logs.forEach {
            // Each log adds at most one to each counter: 0x10001 counts as one poo and one pee,
            // 0x20000 as one pee only.
            val value = it.valInt
            if ((value and 0xffffL) > 0L) pooCounter++
            if ((value and 0xf0000L) > 0L) peeCounter++
        }
        if (latestTime == 0L) {
            return null
        }
        return DiaperLogSummary(latestTime, logs.size, pooCounter, peeCounter)
    }


    /**
     * Summarises sleep logs that start or end inside [backward, forward], totalling how long they
     * overlap that window.
     */
    private fun loadSleepLog(
        forward: Long,
        backward: Long,
        babyReader: BabyReader
    ): SleepLogSummary? {
        val query = TableQuery()
        query.database = babyReader.readableDatabase
        query.table = "BabyLog"
        // A sleep that starts before the window and ends after it matches neither branch, so it is
        // neither counted nor totalled.
        query.addCriterion(
            OperatorCriterion.and(
                OperatorCriterion.equalTo("baby_id", babyReader.pref.getBabyId(0L)),
                OperatorCriterion.equalTo("key", "sleep"),
                OperatorCriterion(
                    null,
                    OperatorCriterion.Operator.OR,
                    arrayOf(
                        OperatorCriterion.and(
                            OperatorCriterion.greaterOrEqual("end_timestamp", backward),
                            OperatorCriterion.lessOrEqual("end_timestamp", forward)
                        ),
                        OperatorCriterion.and(
                            OperatorCriterion.greaterOrEqual("start_timestamp", backward),
                            OperatorCriterion.lessOrEqual("start_timestamp", forward)
                        )
                    )
                )
            )
        )
        query.sorts = arrayOf(QuerySort("end_timestamp", QuerySort.Order.DESC))

        val logs = BabyLog.listFromCursor(query.query())
        var latestSleepTime = 0L
        var total = 0L
        logs.forEach {
            // Each log adds only its overlap with the window, never a negative amount: with a
            // window of 1000 to 1999, a sleep from 900 to 1200 adds 200.
            total +=
                maxOf(0L, minOf(forward, it.endTimeSeconds) - maxOf(backward, it.time))
            if (it.endTimeSeconds > latestSleepTime && it.endTimeSeconds <= forward) {
                latestSleepTime = it.endTimeSeconds
            }
        }
        // When no end falls inside the window, including when latestSleepTime is still 0, the
        // reader's last sleep time is used instead.
        if (latestSleepTime < backward) {
            latestSleepTime = babyReader.getLastTimeByType(BabyLogType.SLEEP)
        }
        if (latestSleepTime == 0L) {
            return null
        }
        return SleepLogSummary(latestSleepTime, logs.size, total)
    }

    data class DiaperLogSummary(
        val lastDiaperTime: Long,
        val diaperCount: Int,
        val pooTotal: Long,
        val peeTotal: Long
    )

    /**
     * The quick-log card of [baby] from [logs] (null without logs): feed, sleep, diaper, pump and
     * activity, each logged when its latest entry exists, with the time since that entry.
     */
    fun createQuickLogCardData(
        context: Context,
        baby: Baby,
        logs: QuickLogs?
    ): QuickLogCard.QuickLogCardData? {
        logs ?: return null
        /**
         * A null time marks the slot as not logged; otherwise the seconds are turned into
         * milliseconds and rendered by DateUtils relative to the current time.
         */
        fun item(timeSeconds: Long?) = if (timeSeconds == null) {
            QuickLogCard.QuickLogCardItem(ifLogged = false)
        } else {
            QuickLogCard.QuickLogCardItem(
                distance = DateUtils.getRelativeTimeSpanString(timeSeconds * 1000L).toString()
            )
        }
        /**
         * The slots are positional, in the order feed, sleep end, diaper, a fourth passed null,
         * then activity, so they must match the card data's constructor.
         */
        return QuickLogCard.QuickLogCardData(
            item(logs.latestFeed?.time), item(logs.sleepSummary?.lastSleepEnd),
            item(logs.diaperSummary?.lastDiaperTime), item(null), item(logs.activityLog?.time),
            baby.babyId, null
        )
    }

    class QuickLogs(
        val sleepSummary: SleepLogSummary?,
        val diaperSummary: DiaperLogSummary?,
        val latestFeed: BabyFeedData?,
        val activityLog: BabyLog?,
        val previousFeed: BabyFeedData?,
        val solidsLog: BabyLog?,
        val feedCount: Int,
        val solidsCount: Int
    )

    /**
     * Sleep totals for the window: the latest end time, the number of matching logs, and the
     * summed overlap in the timestamps' units.
     */
    data class SleepLogSummary(
        val lastSleepEnd: Long,
        val sleepCount: Int,
        val total: Long
    )
}
