package com.weldetra.android.baby.ui.insight.comparative

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Supplies a new Compose integer state starting at 0, in the form a bound hash takes.
 */
internal object ComparaFeedCardViewOldDataState : () -> MutableState<Int> {
    override fun invoke() = mutableStateOf(0)
}
