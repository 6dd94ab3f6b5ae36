/*
 * Supplies sleep insight cards as a function of Context, each call constructing a new SleepCard.
 */
package com.weldetra.android.baby.ui.insight.comparative

import android.content.Context
import com.weldetra.android.baby.ui.insight.cards.SleepCard

object SleepCardFactory : (Context) -> SleepCard {
    override fun invoke(mContext: Context): SleepCard {
        return SleepCard(mContext)
    }
}
