package com.weldetra.android.baby.ui.dailyLog.activity.analysis

/**
 * Posted on the default EventBus by an empty MonthlyChartCard's log button.
 */
class LogEvent(val title: Int, val color: Int, val key: String)
