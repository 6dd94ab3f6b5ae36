/*
 * Supplies one observer for nullable playtime comparison data that ignores every value.
 */
package com.weldetra.android.baby.ui.insight.comparative

import com.weldetra.android.baby.ui.insight.cards.PlaytimeCard

private object PlaytimeDataObserver : Function1<PlaytimeCard.PlaytimeComparativeData?, Unit> {
    override operator fun invoke(p1: PlaytimeCard.PlaytimeComparativeData?) {}
}
