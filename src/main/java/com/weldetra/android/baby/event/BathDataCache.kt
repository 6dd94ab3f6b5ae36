/*
 * Gson-mapped averages for bath sessions, kept as a serializable comparative-data cache entry.
 */
package com.weldetra.android.baby.event

import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataCache
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Both fields default to 0f, and because every parameter has a default, Kotlin also emits a
 * no-argument constructor.
 */
class BathDataCache(
    @SerializedName("avg_session_length")
    val avgSessionLength: Float = 0f,
    @SerializedName("avg_num_of_session_per_week")
    val avgNumOfSessionPerWeek: Float = 0f
) : ComparativeDataCache.BaseDataCache(), Serializable
