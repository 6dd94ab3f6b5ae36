/*
 * Supplies one observer for nullable symptom comparison data whose invoke does nothing.
 */
package com.weldetra.android.baby.ui.insight.comparative

import com.weldetra.android.baby.ui.insight.cards.SymptomCard

private object SymptomDataObserver : Function1<SymptomCard.SymptomComparativeData?, Unit> {
    override operator fun invoke(p1: SymptomCard.SymptomComparativeData?) {}
}
