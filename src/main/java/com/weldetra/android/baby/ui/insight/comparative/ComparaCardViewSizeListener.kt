/*
 * On each reported size, converts the measured pixel height to dp with the given resources and
 * stores it in the shared state.
 */
package com.weldetra.android.baby.ui.insight.comparative

import android.content.res.Resources
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize

internal class ComparaCardViewSizeListener(
    private val resources: Resources,
    private val heightDp: MutableState<Int>,
) : (IntSize) -> Unit {
    override fun invoke(size: IntSize) {
        heightDp.value = pxToDp(resources, size.height)
    }
}
