package com.weldetra.android.baby.ui.insight.comparative

import android.content.res.Resources

import androidx.compose.runtime.Stable

// Converts pixels to density-independent pixels, rounded to the nearest integer
@Stable
fun pxToDp(resources: Resources, px: Int): Int {
    val density = resources.displayMetrics.density
    // Adding 0.5 before truncation rounds, e.g. 301 px at density 2.0 gives 151.
    return (px / density + 0.5f).toInt()
}
