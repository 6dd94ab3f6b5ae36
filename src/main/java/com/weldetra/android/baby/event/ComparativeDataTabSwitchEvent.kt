/*
 * Event for a comparative tab switch, with separate flags for scrolling and refreshing.
 */
package com.weldetra.android.baby.event

import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataType

class ComparativeDataTabSwitchEvent(
    val type: ComparativeDataType,
    val shouldScroll: Boolean,
    val shouldRefresh: Boolean
)
