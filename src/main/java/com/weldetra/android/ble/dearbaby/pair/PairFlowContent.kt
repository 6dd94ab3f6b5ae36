/*
 * Shows the pair guide or a progress view inside an animated content scope, depending on
 * showGuide, and passes the guide's callbacks through.
 */
package com.weldetra.android.ble.dearbaby.pair

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun AnimatedContentScope.PairFlowContent(
    showGuide: Boolean,
    pageSource: String,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
    onPumpSelected: (Int) -> Unit,
    onRetryPermission: (Boolean) -> Unit
) {
    if (showGuide) {
        // Fixes the retry argument to false. The wrapper is remembered per callback, so the guide
        // keeps one lambda until onRetryPermission changes.
        val onTrackRetryPermission = remember(onRetryPermission) {
            { onRetryPermission(false) }
        }
        PairPumpContent(pageSource, onConfirm, onCancel, onPumpSelected, onTrackRetryPermission)
    } else
        PairPumpProgress()
}
