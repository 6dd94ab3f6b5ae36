/*
 * Holds a log timer's pause state, side, start time and limit in seconds.
 */
package com.weldetra.android.baby.ui.homeredesign.logcard

data class LogTimerState(
    val isPaused: Boolean,
    val isLeft: Boolean,
    val startTimeSec: Long,
    val maxTimeSec: Long
)
