/*
 * Abstract analysis entry that adds a free flag and an optional free-status type.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import com.weldetra.android.baby.ui.newhome.timeline.card.FreeStatusType

abstract class TMLInsightAnalysis(
    item: TMLItem,
    val freeStatusType: FreeStatusType?,
    val free: Boolean
) : TMLAnalysis(item)
