/*
 * Enumerates the timer states NONE, RUN and PAUSED.
 */
package com.weldetra.android.baby.ui.dailyLog;

public enum TimerState {
    NONE,
    RUN,
    PAUSED,
}
