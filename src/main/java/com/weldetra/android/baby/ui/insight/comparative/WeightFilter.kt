/*
 * Same Weight filter, selected by default, whose score is read from BabyPref on every access, with
 * 0.0f passed as the argument.
 */
package com.weldetra.android.baby.ui.insight.comparative

import android.content.Context
import com.weldetra.android.baby.R
import com.weldetra.android.baby.storage.pref.BabyPref

class WeightFilter(private val context: Context, val hasData: Boolean) : ComparativeFilter("Same Weight", iconResId = R.drawable.ic_filter_weight, selected = true, tag = "weight") {
    override val score get() = BabyPref(context).getBirthWeight(0.0f)
}
