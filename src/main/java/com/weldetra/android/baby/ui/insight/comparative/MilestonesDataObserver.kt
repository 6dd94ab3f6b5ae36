/*
 * Supplies one observer that takes nullable milestones comparison data, null included, and does
 * nothing with it.
 */
package com.weldetra.android.baby.ui.insight.comparative

import com.weldetra.android.baby.ui.insight.cards.MilestonesCard

private object MilestonesDataObserver : Function1<MilestonesCard.MilestonesComparativeData?, Unit> {
    override operator fun invoke(p1: MilestonesCard.MilestonesComparativeData?) {}
}
