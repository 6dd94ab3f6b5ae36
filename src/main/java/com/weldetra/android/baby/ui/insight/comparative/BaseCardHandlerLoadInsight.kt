/*
 * Builds the insight state for one comparative card and posts it to the card handler's
 * `insightState`. It reads the newest non-premium insight for the current baby that matches the
 * group-by filter for `type`. It also counts how many matching insights were created after the
 * stored last-read time. The result is a pair of that insight (or null) and whether any unread
 * ones exist.
 */
package com.weldetra.android.baby.ui.insight.comparative

import android.database.DatabaseUtils
import android.text.TextUtils
import com.weldetra.android.baby.logic.insight.InsightHelper
import com.weldetra.android.baby.storage.db.Insight
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.storage.pref.LocalUserPref

fun loadInsightState(vm: ComparativeDataViewModel, type: ComparativeDataType, cardHandler: ComparativeDataViewModel.BaseCardHandler) {
    val helper = vm.insightHelper
    val context = helper.context
    val babyPref = BabyPref(context)
    val dbModel = helper.dbModel
    val db = dbModel.database
    var insight: Insight? = null
    val baseGroupByFilter = InsightHelper.buildGroupByFilter(type)
    // An empty filter skips the latest-insight query, so `insight` stays null, but the unread
    // count below still runs.
    if (!TextUtils.isEmpty(baseGroupByFilter)) {
        val sPremium = "is_premium=0 "
        // The filter text is appended directly after the baby id with no separator, so the filter
        // must supply its own leading space and conjunction.
        val selection = sPremium + "and " + "baby_id=" + babyPref.getBabyId() + baseGroupByFilter
        val cursor = db.query("Insight", null, selection, null, null, null, "time_created DESC", "1")
        val insights = Insight.listFromCursor(cursor)
        insight = if (insights.isEmpty()) null else insights[0]
    }
    // The stored last-read value is in milliseconds and defaults to 0. Dividing by 1000 compares
    // it with `time_created` in seconds.
    val sLastRead = LocalUserPref(context).getLong("insight_last_read_ms", 0L) / 1000
    val selectionTime = "time_created>" + sLastRead
    val sUnRead = "baby_id=" + babyPref.getBabyId() + " and is_premium=0 and " + selectionTime + InsightHelper.buildGroupByFilter(type)
    val authorizedCount = DatabaseUtils.queryNumEntries(db, "Insight", sUnRead)
    // The flag is true only when the count query found at least one row.
    cardHandler.insightState.value = Pair(insight, authorizedCount > 0)
}
