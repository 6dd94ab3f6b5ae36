/*
 * Event reporting a filter being selected or deselected; the filter and the data type may each be
 * null, but selected may not.
 */
package com.weldetra.android.baby.event

import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataType
import com.weldetra.android.baby.ui.insight.comparative.ComparativeFilter

class ComparativeFilterSelectEvent(
    val filter: ComparativeFilter?,
    val dataType: ComparativeDataType?,
    val selected: Boolean
)
