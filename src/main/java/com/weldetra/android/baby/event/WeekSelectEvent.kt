/*
 * Event carrying a week index, its data type and selection state.
 */
package com.weldetra.android.baby.event

import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataType

class WeekSelectEvent(
    val weekIndex: Int,
    val dataType: ComparativeDataType,
    val selected: Boolean
)
