/*
 * Supplies diaper insight cards as a function of Context, each call constructing a new DiaperCard.
 */
package com.weldetra.android.baby.ui.insight.comparative

import android.content.Context
import com.weldetra.android.baby.ui.insight.cards.DiaperCard

object DiaperCardFactory : (Context) -> DiaperCard {
    override fun invoke(mContext: Context): DiaperCard {
        return DiaperCard(mContext)
    }
}
