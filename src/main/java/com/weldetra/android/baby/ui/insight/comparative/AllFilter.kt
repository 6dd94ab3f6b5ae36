/*
 * Defines the comparative filter option labeled "All", tagged "all", with its own drawable icon.
 */
package com.weldetra.android.baby.ui.insight.comparative

import com.weldetra.android.baby.R

class AllFilter :
    ComparativeFilter("All", iconResId = R.drawable.ic_filter_all, tag = "all")
