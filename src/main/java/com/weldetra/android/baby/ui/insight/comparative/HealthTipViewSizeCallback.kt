/*
 * Converts a measured size's height from pixels to dp and stores it in the supplied state. For
 * example, 300 px at density 2.0 gives 150.
 */
package com.weldetra.android.baby.ui.insight.comparative

import android.content.res.Resources

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize

private class HealthTipViewSizeCallback(
    private val resources: Resources,
    private val state: MutableState<Int>
) : Function1<IntSize, Unit> {
    override operator fun invoke(size: IntSize) {
        state.value = pxToDp(resources = resources, px = size.height)
    }
}
