/*
 * Gson-mapped playtime averages split into indoor and outdoor groups, each holding a weekly
 * session count and a daily length, serializable as comparative data.
 */
package com.weldetra.android.baby.event

import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataCache
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * All four values default to 0f, so a no-argument construction yields an all-zero record; the key
 * names come from the annotations.
 */
class PlaytimeDataCache(
    @SerializedName("num_of_sessions_per_week_indoor")
    val numOfSessionsPerWeekIndoor: Float = 0f,
    @SerializedName("avg_length_per_day_indoor")
    val avgLengthPerDayIndoor: Float = 0f,
    @SerializedName("num_of_sessions_per_week_outdoor")
    val numOfSessionsPerWeekOutdoor: Float = 0f,
    @SerializedName("avg_length_per_day_outdoor")
    val avgLengthPerDayOutdoor: Float = 0f
) : ComparativeDataCache.BaseDataCache(), Serializable {
    companion object
}
