package com.weldetra.android.baby.ui.insight.comparative

import android.content.Context
import com.weldetra.android.baby.ui.insight.cards.PumpingCard

/**
 * Factory for creating [PumpingCard] view locally composable.
 */
object PumpingCardFactory: (Context) -> PumpingCard {
    /**
     * Returns a new PumpingCard on each call, with no data set on it.
     */
    override fun invoke(context: Context): PumpingCard {
        return PumpingCard(context)
    }
}
