/*
 * Supplies one observer that accepts nullable bath comparison data and leaves it untouched.
 */
package com.weldetra.android.baby.ui.insight.comparative

import com.weldetra.android.baby.ui.insight.cards.BathCard

private object BathDataObserver : Function1<BathCard.BathComparativeData?, Unit> {
    override operator fun invoke(p1: BathCard.BathComparativeData?) {}
}
