/*
 * Copies each non-hidden sheet value into sheetValue. When the sheet becomes Hidden, it dismisses
 * a cancelable fragment.
 */
package com.weldetra.android.baby.popup

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.MutableState

@OptIn(ExperimentalMaterialApi::class)
private fun syncSheetValue(
    sheetState: ModalBottomSheetState,
    sheetValue: MutableState<ModalBottomSheetValue>,
    fragment: FreetrialDialogFragment
) {
    if (sheetState.currentValue == ModalBottomSheetValue.Hidden) {
        // Only a sheet last recorded as Expanded is dismissed. For example, HalfExpanded then
        // Hidden does nothing, and neither does Hidden before sheetValue was ever set to Expanded.
        if (sheetValue.value == ModalBottomSheetValue.Expanded) {
            if (fragment.isCancelable) fragment.dismissAllowingStateLoss()
        }
    } else {
        sheetValue.value = sheetState.currentValue
    }
}
