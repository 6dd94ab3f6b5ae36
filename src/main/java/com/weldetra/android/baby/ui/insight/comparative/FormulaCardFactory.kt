/*
 * Supplies formula insight cards as a function of Context, each call constructing a new
 * FormulaCard.
 */
package com.weldetra.android.baby.ui.insight.comparative

import android.content.Context
import com.weldetra.android.baby.ui.insight.cards.FormulaCard

object FormulaCardFactory : (Context) -> FormulaCard {
    override fun invoke(mContext: Context): FormulaCard {
        return FormulaCard(mContext)
    }
}
