/*
 * A Compose effect result whose dispose does nothing when composition leaves.
 */
package com.weldetra.android.prime.gdpr

import androidx.compose.runtime.DisposableEffectResult

internal class ExtraTermsDisposableEffect : DisposableEffectResult {
    override fun dispose() = Unit
}
