package com.weldetra.android.baby.ui.insight.comparative

import android.content.Context
import com.weldetra.android.baby.ui.insight.cards.SymptomCard

/**
 * Factory for creating [SymptomCard] view locally composable.
 */
object SymptomCardFactory: (Context) -> SymptomCard {
    /**
     * Returns a new SymptomCard on each call, with no data set on it.
     */
    override fun invoke(context: Context): SymptomCard {
        return SymptomCard(context)
    }
}
