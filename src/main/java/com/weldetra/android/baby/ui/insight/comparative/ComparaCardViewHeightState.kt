/*
 * Supplies a new Compose integer state for a height, starting at 100.
 */
package com.weldetra.android.baby.ui.insight.comparative

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object ComparaCardViewHeightState : () -> MutableState<Int> {
    override fun invoke() = mutableStateOf(100)
}
