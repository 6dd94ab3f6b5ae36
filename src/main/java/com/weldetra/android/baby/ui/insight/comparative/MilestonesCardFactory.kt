/*
 * Stateless singleton that builds a new MilestonesCard for each context, used by
 * MilestonesCardItem as the card view.
 */
package com.weldetra.android.baby.ui.insight.comparative

import android.content.Context
import com.weldetra.android.baby.ui.insight.cards.MilestonesCard

/**
 * Factory for creating [MilestonesCard] view locally composable.
 */
object MilestonesCardFactory: (Context) -> MilestonesCard {
    override fun invoke(context: Context): MilestonesCard {
        return MilestonesCard(context)
    }
}
