/*
 * Stateless singleton that builds a new MedicationCard for each context it is invoked with.
 */
package com.weldetra.android.baby.ui.insight.comparative

import android.content.Context
import com.weldetra.android.baby.ui.insight.cards.MedicationCard

/**
 * Factory for creating [MedicationCard] view locally composable.
 */
object MedicationCardFactory: (Context) -> MedicationCard {
    override fun invoke(context: Context): MedicationCard {
        return MedicationCard(context)
    }
}
