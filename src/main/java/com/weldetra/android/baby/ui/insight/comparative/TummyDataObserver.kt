/*
 * Supplies one observer that takes nullable tummy time comparison data and ignores it.
 */
package com.weldetra.android.baby.ui.insight.comparative

import com.weldetra.android.baby.ui.insight.cards.TummyCard

private object TummyDataObserver : Function1<TummyCard.TummyComparativeData?, Unit> {
    override operator fun invoke(p1: TummyCard.TummyComparativeData?) {}
}
