/*
 * Supplies one observer that takes nullable breast milk comparison data, null included, and does
 * nothing with it.
 */
package com.weldetra.android.baby.ui.insight.comparative

import com.weldetra.android.baby.ui.insight.cards.BreastMilkCard

private object BreastMilkDataObserver :
    Function1<BreastMilkCard.BreastMilkComparativeData?, Unit> {
    override operator fun invoke(p1: BreastMilkCard.BreastMilkComparativeData?) {}
}
