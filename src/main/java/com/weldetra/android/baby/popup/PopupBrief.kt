/*
 * Per-baby popup counters: today's total plus one weekly count per type.
 */
package com.weldetra.android.baby.popup

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class PopupBrief(
    val dayBrief: TimeAndCount,
    val weekBriefs: MutableSet<TimeAndCount>
)
