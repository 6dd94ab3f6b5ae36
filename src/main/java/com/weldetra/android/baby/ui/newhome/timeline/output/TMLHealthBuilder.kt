/*
 * Finds a health tip for a timeline item. The card type is mapped to a comparative data group, and
 * the newest non-premium stored Insight for the current baby in that group is fetched. The tip is
 * returned only when that insight was created on the same day as the item. An unmapped card type,
 * an empty group filter, no matching row or a different day all give null.
 */
package com.weldetra.android.baby.ui.newhome.timeline.output

import android.content.Context
import android.text.TextUtils
import com.weldetra.android.baby.logic.insight.InsightHelper
import com.weldetra.android.baby.storage.db.Insight
import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataType
import com.weldetra.android.baby.ui.newhome.timeline.TMLData
import com.weldetra.android.baby.ui.newhome.timeline.TMLHealthTip
import com.weldetra.android.baby.ui.newhome.timeline.TMLItem
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLogType
import com.weldetra.android.trion.data.SimpleDate

class TMLHealthBuilder(context: Context, val cardLogType: TMLCardLogType) :
    TMLOutputBuilder(context) {

    override suspend fun buildData(item: TMLItem): TMLData? {
        // Items without a date are compared against today.
        val saveTime = item.toSimpleDate ?: today

        // Card ordinals not listed here, such as 10 to 12, map to null and so get no tip.
        val groupType = when (cardLogType.ordinal) {
            0, 1 -> ComparativeDataType.BREAST_MILK
            2 -> ComparativeDataType.FORMULA
            3 -> ComparativeDataType.DIAPER
            4 -> ComparativeDataType.GROWTH
            5 -> ComparativeDataType.MEDICATION
            6 -> ComparativeDataType.PUMPING
            7 -> ComparativeDataType.SLEEP
            8 -> ComparativeDataType.SOLID
            9 -> ComparativeDataType.SYMPTOMS
            13 -> ComparativeDataType.MILESTONE
            else -> null
        } ?: return null

        val database = dataCenter.dbModel.readableDatabase
        val insight = run {
            val where = InsightHelper.buildGroupByFilter(groupType)
            // An empty group filter means no query is run and the result is null.
            if (!TextUtils.isEmpty(where)) {
                // Sorting by time_created DESC with a limit of "1" returns only the newest
                // matching insight.
                val c = database.query(
                    "Insight",
                    null,
                    "is_premium=0 and baby_id=" + dataCenter.getBabyId() + where,
                    null,
                    null,
                    null,
                    "time_created DESC",
                    "1"
                )
                val list = Insight.listFromCursor(c)
                if (!(list.isNullOrEmpty())) {
                    list[0]
                } else null
            } else null
        } ?: return null
        val insightSaved = SimpleDate.fromEpochSeconds(insight.timeCreated)
        // The insight must fall on exactly the item's day; a difference in either direction
        // returns null.
        if (saveTime.daysUntil(insightSaved) != 0) {
            return null
        }
        if (saveTime.daysUntil(insightSaved) > 0) {
            return null
        }
        return TMLHealthTip(item, insight, groupType)
    }
}
