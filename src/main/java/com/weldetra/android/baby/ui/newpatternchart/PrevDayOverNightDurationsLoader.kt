/*
 * Collects the items that began before date but are still running at its start. These are logs
 * with one of four keys that span the start instant, and feeds read between date and the day
 * before whose breast time carries past that instant.
 */
package com.weldetra.android.baby.ui.newpatternchart

import android.database.Cursor
import com.weldetra.android.baby.db.OperatorCriterion
import com.weldetra.android.baby.db.TableQuery
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.ui.newpatternchart.chartui.breastType
import com.weldetra.android.trion.data.SimpleDate

class PrevDayOverNightDurationsLoader(private val model: NewPatternChartViewModel, private val date: SimpleDate) {
    // Logs running across the start of the day, plus matching feeds of the day before that end after it
    fun load(): List<Any> {
        val db = model.babyReader.readableDatabase
        val query = TableQuery()
        query.database = db
        query.table = "BabyLog"
        // The comparisons are strict, so a log that starts or ends exactly at the start instant is
        // left out.
        query.where(
            OperatorCriterion.and(
                OperatorCriterion.eq("baby_id", model.babyId),
                OperatorCriterion.lt("start_timestamp", date.toEpochSecondsFromMillis()),
                OperatorCriterion.gt("end_timestamp", date.toEpochSecondsFromMillis()),
                OperatorCriterion.isIn("key", "sleep", "tummy", "bath", "play")
            )
        )
        val cursor: Cursor = query.query()
        val timeItems = BabyLog.listFromCursor(cursor)
        // Feeds come first in the result, and the logs follow them.
        return model.babyReader.getFeedDataInRange(
            model.babyId,
            date.toEpochSecondsFromMillis(),
            date.plusDays(-1).toEpochSecondsFromMillis()
        ).filter {
            // The end is the start time plus both breast times: time 100, left 30 and right 20
            // give 150, which must be later than the day start.
            breastType.filterFunc2(it) &&
                it.time + it.breastLeftTime + it.breastRightTime > date.toEpochSecondsFromMillis()
        } + timeItems
    }
}
