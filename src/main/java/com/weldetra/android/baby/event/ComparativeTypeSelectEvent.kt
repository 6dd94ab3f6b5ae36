/*
 * Event pairing an optional comparative data type with whether it is now selected.
 */
package com.weldetra.android.baby.event

import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataType

class ComparativeTypeSelectEvent(
    val dataType: ComparativeDataType?,
    val selected: Boolean
)
