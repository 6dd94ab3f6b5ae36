/*
 * Averages for tummy sessions, read from JSON whose snake_case keys the SerializedName annotations
 * map onto these fields. Because every parameter has a default, Kotlin also emits a no-argument
 * constructor, so any absent value stays at zero or empty.
 */
package com.weldetra.android.baby.event

import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataCache
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class TummyDataCache(@SerializedName("avg_duration_per_day")
                     val avgDurationPerDay: Float = 0f,
                     @SerializedName("avg_session_length")
                     val avgSessionLength: Float = 0f,
                     @SerializedName("avg_num_of_session_per_week")
                     val avgSessionsPerWeek: Float = 0f,
                     @SerializedName("firstlog_date_week")
                     val firstLogDate: String = "") : ComparativeDataCache.BaseDataCache(), Serializable
