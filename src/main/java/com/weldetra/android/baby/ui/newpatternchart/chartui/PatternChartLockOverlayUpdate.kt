/*
 * Fixes the modifier when the object is built, then composes PatternChartLockOverlay with it on
 * each invoke.
 */
package com.weldetra.android.baby.ui.newpatternchart.chartui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class PatternChartLockOverlayUpdate(
    private val modifier: Modifier,
) {

    @Composable
    operator fun invoke() {
        PatternChartLockOverlay(
            modifier
        )
    }
}
