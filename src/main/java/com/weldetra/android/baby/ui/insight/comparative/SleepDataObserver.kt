/*
 * Supplies one observer that accepts nullable sleep comparison data and leaves it untouched.
 */
package com.weldetra.android.baby.ui.insight.comparative

import com.weldetra.android.baby.ui.insight.cards.SleepCard

private object SleepDataObserver : Function1<SleepCard.SleepComparativeData?, Unit> {
    override operator fun invoke(p1: SleepCard.SleepComparativeData?) {}
}
