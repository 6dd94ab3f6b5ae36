/*
 * Starts the delayed sheet show from a DisposableEffect body. The effect body cannot suspend, so
 * it launches a coroutine instead.
 */
package com.weldetra.android.baby.popup

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
private fun DisposableEffectScope.freetrialGroupCEffect(
    sheetState: ModalBottomSheetState,
    fragment: FreetrialDialogFragment,
    scope: CoroutineScope
): DisposableEffectResult {
    // The job is not tied to the effect: the returned result cancels nothing on dispose.
    scope.launch(fragment.exceptionHandler) {
        showSheetAfterDelay(sheetState)
    }
    return FreetrialGroupCDisposable()
}
