/*
 * Supplies a fresh mutable integer state holding 0, the value the health tip view factory also
 * resets to.
 */
package com.weldetra.android.baby.ui.insight.comparative

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object HealthTipOldDataInitializer : Function0<MutableState<Int>> {
    override operator fun invoke(): MutableState<Int> = mutableStateOf(0)
}
