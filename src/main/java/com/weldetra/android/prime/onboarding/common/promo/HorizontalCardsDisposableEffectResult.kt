/*
 * Cancels the wrapped Timer when the DisposableEffect leaves composition, so its scheduled tasks
 * stop firing.
 */
package com.weldetra.android.prime.onboarding.common.promo

import androidx.compose.runtime.DisposableEffectResult
import java.util.Timer

class HorizontalCardsDisposableEffectResult(
    private val timer: Timer,
) : DisposableEffectResult {

    override fun dispose() {
        timer.cancel()
    }
}
