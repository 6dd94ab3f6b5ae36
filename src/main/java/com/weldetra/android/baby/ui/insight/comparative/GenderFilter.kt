package com.weldetra.android.baby.ui.insight.comparative

import android.content.Context
import androidx.annotation.DrawableRes

class GenderFilter(context: Context, @DrawableRes icon: Int, description: String) : ComparativeFilter("Gender", description, icon, false, "gender") {
    /**
     * Any subtitle other than exactly Male maps to F, including an empty one.
     */
    override val description get() = if (subTitle == "Male") {
        "M"
    } else {
        "F"
    }
}
