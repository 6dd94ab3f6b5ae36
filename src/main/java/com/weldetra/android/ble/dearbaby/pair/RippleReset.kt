/*
 * Sets all three given ripple states to true, whatever their current values, one after another.
 */
package com.weldetra.android.ble.dearbaby.pair

import androidx.compose.runtime.MutableState

fun setRippleStatesOn(
    pair1On: MutableState<Boolean>,
    pair2On: MutableState<Boolean>,
    pair3On: MutableState<Boolean>
) {
    pair1On.value = true
    pair2On.value = true
    pair3On.value = true
}
