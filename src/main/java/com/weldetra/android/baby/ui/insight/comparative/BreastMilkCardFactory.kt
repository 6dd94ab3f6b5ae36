/*
 * Supplies breast-milk insight cards as a function of Context, each call constructing a new
 * BreastMilkCard.
 */
package com.weldetra.android.baby.ui.insight.comparative

import android.content.Context
import com.weldetra.android.baby.ui.insight.cards.BreastMilkCard

object BreastMilkCardFactory : (Context) -> BreastMilkCard {
    override fun invoke(mContext: Context): BreastMilkCard {
        return BreastMilkCard(mContext)
    }
}
