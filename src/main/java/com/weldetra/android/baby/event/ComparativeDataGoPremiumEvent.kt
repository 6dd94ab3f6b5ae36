/*
 * Event naming a comparative data type, an optional filter that may be null, and a required source
 * string.
 */
package com.weldetra.android.baby.event

import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataType
import com.weldetra.android.baby.ui.insight.comparative.ComparativeFilter

class ComparativeDataGoPremiumEvent(
    val type: ComparativeDataType,
    val filter: ComparativeFilter?,
    val source: String
)
