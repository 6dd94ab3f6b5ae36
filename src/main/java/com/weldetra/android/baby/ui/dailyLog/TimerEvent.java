/*
 * Declares an empty TimerEvent class with no fields or methods.
 */
package com.weldetra.android.baby.ui.dailyLog;

public class TimerEvent {
}
