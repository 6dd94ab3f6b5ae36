/*
 * Supplies solid-food insight cards as a function of Context, each call constructing a new
 * SolidCard.
 */
package com.weldetra.android.baby.ui.insight.comparative

import android.content.Context
import com.weldetra.android.baby.ui.insight.cards.SolidCard

object SolidCardFactory : (Context) -> SolidCard {
    override fun invoke(mContext: Context): SolidCard {
        return SolidCard(mContext)
    }
}
