/*
 * Gson-mapped cache entry with one string field read from the top3_milestone_ref_ids key,
 * serializable as comparative data; it defaults when constructed without arguments.
 */
package com.weldetra.android.baby.event

import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataCache
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class MilestoneJsonData(
    @SerializedName("top3_milestone_ref_ids")
    val top3MilestoneRefIds: String = ""
) : ComparativeDataCache.BaseDataCache(), Serializable {
    companion object
}
