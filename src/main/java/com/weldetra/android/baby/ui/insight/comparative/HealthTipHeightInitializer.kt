/*
 * Supplies a new mutable integer state that starts at 100 each time it is invoked.
 */
package com.weldetra.android.baby.ui.insight.comparative

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object HealthTipHeightInitializer : Function0<MutableState<Int>> {
    override operator fun invoke(): MutableState<Int> = mutableStateOf(100)
}
