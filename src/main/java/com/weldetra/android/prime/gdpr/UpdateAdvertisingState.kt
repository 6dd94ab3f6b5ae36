/*
 * Logs the advertising choice, then stores it under its extra-terms key.
 */
package com.weldetra.android.prime.gdpr

import timber.log.Timber

internal suspend fun updateAdvertisingState(
    store: GlobLocalStore,
    agreed: Boolean
) {
    Timber.d("update advertising: $agreed")
    store.updateExtratermsState("is_agreed_advertising", agreed)
}
