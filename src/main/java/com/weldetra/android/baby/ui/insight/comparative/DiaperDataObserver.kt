/*
 * Supplies one observer that accepts nullable diaper comparison data and ignores it.
 */
package com.weldetra.android.baby.ui.insight.comparative

import com.weldetra.android.baby.ui.insight.cards.DiaperCard

private object DiaperDataObserver : Function1<DiaperCard.DiaperComparativeData?, Unit> {
    override operator fun invoke(p1: DiaperCard.DiaperComparativeData?) {}
}
