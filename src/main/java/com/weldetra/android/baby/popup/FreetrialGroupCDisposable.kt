/*
 * Effect result whose dispose does nothing, so leaving composition runs no cleanup.
 */
package com.weldetra.android.baby.popup

import androidx.compose.runtime.DisposableEffectResult

internal class FreetrialGroupCDisposable : DisposableEffectResult {
    override fun dispose() {}
}
