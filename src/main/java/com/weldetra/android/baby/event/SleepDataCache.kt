/*
 * Gson-mapped sleep averages covering night duration per day, daytime duration per day and naps
 * per day, serializable as comparative data.
 */
package com.weldetra.android.baby.event

import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataCache
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Each value defaults to 0f when the class is constructed without arguments.
 */
class SleepDataCache(
    @SerializedName("avg_night_duration_per_day")
    val avgNightDurationPerDay: Float = 0f,
    @SerializedName("avg_daytime_duration_per_day")
    val avgDaytimeDurationPerDay: Float = 0f,
    @SerializedName("avg_naps_per_day")
    val avgNapsPerDay: Float = 0f
) : ComparativeDataCache.BaseDataCache(), Serializable {
    companion object
}
