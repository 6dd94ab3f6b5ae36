/*
 * Feeding type filter tagged "feeding_source" that maps subtitle Breastmilk to breast, Formula to
 * formula, and any other subtitle to mix.
 */
package com.weldetra.android.baby.ui.insight.comparative

import android.content.Context
import androidx.annotation.DrawableRes

class FeedingSourceFilter(context: Context, @DrawableRes icon: Int, subTitle: String) : ComparativeFilter("Feeding Type", subTitle, icon, false, "feeding_source") {
    override val description get() = when(subTitle) {
        "Breastmilk" -> "breast"
        "Formula" -> "formula"
        else -> "mix"
    }
}
