/*
 * Holds one history session's begin and end label strings with their parse pattern and four mode
 * durations. It derives UTC millis, the total duration and a validity flag lazily, each computed
 * once on first read.
 */
package com.weldetra.android.ble.dearbaby

import com.weldetra.android.ble.glowbbt.parseUtcToMillis

data class HistoryRecord(
    val beginDateTime: String,
    val endDateTime: String,
    val dateTimeLabelPattern: String,
    val durationStimulate: Int,
    val durationExpress: Int,
    val durationMassage: Int,
    val durationAuto: Int
) {
    val beginTimeAsUTCMillis: Long by lazy {
        beginDateTime.parseUtcToMillis(
            pattern = dateTimeLabelPattern
        )
    }

    val endTimeAsUTCMillis: Long by lazy {
        endDateTime.parseUtcToMillis(
            pattern = dateTimeLabelPattern
        )
    }

    /**
     * Sum of the four mode durations, e.g. 60+120+0+30 gives 210.
     */
    val duration: Int by lazy {
        durationStimulate + durationExpress + durationMassage + durationAuto
    }

    // Begin must be after 2025-04-01T00:00:00Z and before the end
    val valid by lazy {
        beginTimeAsUTCMillis > 1743465600000L && beginTimeAsUTCMillis < endTimeAsUTCMillis
    }
}
