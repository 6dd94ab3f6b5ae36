package com.weldetra.android.baby.ui.insight.comparative

import android.content.Context
import com.weldetra.android.baby.ui.insight.cards.PlaytimeCard

/**
 * Factory for creating [PlaytimeCard] view locally composable.
 */
object PlaytimeCardFactory: (Context) -> PlaytimeCard {
    /**
     * Returns a new PlaytimeCard on each call, with no data set on it.
     */
    override fun invoke(context: Context): PlaytimeCard {
        return PlaytimeCard(context)
    }
}
