/*
 * Effect result that sets the shared visibility flag to false when the effect leaves composition.
 */
package com.weldetra.android.baby.popup

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

private class HorizontalViewDisposable(val state: MutableState<Boolean>) : DisposableEffectResult {
    override fun dispose() {
        state.value = false
    }
}
