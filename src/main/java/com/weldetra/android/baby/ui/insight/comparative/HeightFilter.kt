/*
 * Same Height filter, selected by default, whose score is read from BabyPref on every access, with
 * 0.0f passed as the argument.
 */
package com.weldetra.android.baby.ui.insight.comparative

import android.content.Context
import com.weldetra.android.baby.R
import com.weldetra.android.baby.storage.pref.BabyPref

class HeightFilter(private val context: Context, val hasData: Boolean) : ComparativeFilter("Same Height", iconResId = R.drawable.ic_filter_height, selected = true, tag = "height") {
    override val score get() = BabyPref(context).getBirthHeight(0.0f)
}
