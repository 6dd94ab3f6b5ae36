/*
 * Supplies one observer for nullable formula comparison data whose invoke does nothing.
 */
package com.weldetra.android.baby.ui.insight.comparative

import com.weldetra.android.baby.ui.insight.cards.FormulaCard

private object FormulaDataObserver : Function1<FormulaCard.FormulaComparativeData?, Unit> {
    override operator fun invoke(p1: FormulaCard.FormulaComparativeData?) {}
}
