/*
 * Carries the log type chosen in a filter, which may be null.
 */
package com.weldetra.android.baby.ui.dailyLog

import com.weldetra.android.baby.data.BabyLogType

class FilterChangedEvent(val logType: BabyLogType?)
