/*
 * Ethnicity filter tagged "race" whose description is the subtitle; hasData decides whether a
 * no-data alert appears.
 */
package com.weldetra.android.baby.ui.insight.comparative

import android.content.Context
import androidx.annotation.DrawableRes

class EthnicityFilter(description: String, context: Context, val hasData: Boolean, @DrawableRes icon: Int) : ComparativeFilter("Ethnicity", description, icon, false, "race") {
    override val description get() = subTitle
}
