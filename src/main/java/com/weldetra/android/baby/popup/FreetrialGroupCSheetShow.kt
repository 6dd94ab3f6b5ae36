/*
 * Waits 100 ms, then suspends in show() until the sheet's show animation ends.
 */
package com.weldetra.android.baby.popup

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.delay

@OptIn(ExperimentalMaterialApi::class)
internal suspend fun showSheetAfterDelay(sheetState: ModalBottomSheetState) {
    delay(100)
    sheetState.show()
}
