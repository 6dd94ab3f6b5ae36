package com.weldetra.android.baby.ui.insight.comparative

import android.content.Context
import com.weldetra.android.baby.ui.insight.cards.BathCard

/**
 * Factory for creating [BathCard] view locally composable.
 */
object BathCardFactory: (Context) -> BathCard {
    /**
     * Returns a new BathCard on each call, with no data set on it.
     */
    override fun invoke(context: Context): BathCard {
        return BathCard(context)
    }
}
