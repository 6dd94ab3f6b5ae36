/*
 * Produces the teething timeline entry by reading the current baby's teething logs from the
 * database, newest date label first. It passes each log's integer value to the result in that
 * order.
 */
package com.weldetra.android.baby.ui.newhome.timeline.output

import android.content.Context
import com.weldetra.android.baby.db.OperatorCriterion
import com.weldetra.android.baby.db.QuerySort
import com.weldetra.android.baby.db.TableQuery
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.ui.newhome.timeline.TMLData
import com.weldetra.android.baby.ui.newhome.timeline.TMLItem
import com.weldetra.android.baby.ui.newhome.timeline.TMLTeething

class TMLTeethOutputBuilder(context: Context) : TMLOutputBuilder(context) {

    override suspend fun buildData(item: TMLItem): TMLData {
        val center = dataCenter
        val query = TableQuery()
        query.database = center.dbModel.readableDatabase
        query.table = "BabyLog"
        query.addCriterion(
            OperatorCriterion.and(
                OperatorCriterion.equalTo("baby_id", center.getBabyId()),
                OperatorCriterion.equalTo("key", "teething")
            )
        )
        // Sorting on the date label rather than a timestamp sets the order of the values.
        query.sorts = arrayOf(QuerySort("date_label", QuerySort.Order.DESC))
        val teethLogs = BabyLog.listFromCursor(query.query())

        // No logs gives an empty list, so the entry is still returned rather than null.
        if (teethLogs.isEmpty()) {
            return TMLTeething(item, emptyList())
        } else {
            return TMLTeething(item, teethLogs.map { it.valInt.toInt() })
        }
    }
}
