/*
 * Gson-mapped formula-feeding averages plus a first-log date, kept as a serializable
 * comparative-data cache entry.
 */
package com.weldetra.android.baby.event

import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataCache
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Daily volume, per-session volume and sessions per day default to 0f; firstLogDate is stored as
 * text and is not parsed here.
 */
class FormulaDataCache(
    @SerializedName("avg_volume_per_day")
    val avgVolumePerDay: Float = 0f,
    @SerializedName("avg_volume_per_session")
    val avgVolumePerSession: Float = 0f,
    @SerializedName("avg_total_sessions_per_day")
    val avgTotalSessionsPerDay: Float = 0f,
    @SerializedName("firstlog_date_week")
    val firstLogDate: String = ""
) : ComparativeDataCache.BaseDataCache(), Serializable
