/*
 * Supplies a Compose disposal result whose dispose step does nothing.
 */
package com.weldetra.android.prime.gdpr

import androidx.compose.runtime.DisposableEffectResult

class ExtraTermsDisposable : DisposableEffectResult {
    override fun dispose() { }
}
