/*
 * Gson-mapped breast-milk averages plus a first-log date, kept as a serializable comparative-data
 * cache entry.
 */
package com.weldetra.android.baby.event

import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataCache
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Key names come from the SerializedName annotations; the numbers default to 0f, and firstLogDate
 * stays text rather than being parsed into a date here.
 */
class BreastMilkDataCache(
    @SerializedName("avg_volume_per_session")
    val avgVolumePerSession: Float = 0f,
    @SerializedName("avg_duration_per_session")
    val avgDurationPerSession: Float = 0f,
    @SerializedName("avg_total_sessions_per_day")
    val avgTotalSessionsPerDay: Float = 0f,
    @SerializedName("firstlog_date_week")
    val firstLogDate: String = ""
) : ComparativeDataCache.BaseDataCache(), Serializable
