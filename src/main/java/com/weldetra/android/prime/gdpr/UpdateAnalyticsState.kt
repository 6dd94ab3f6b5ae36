/*
 * Logs the analytics choice, then stores it under its extra-terms key.
 */
package com.weldetra.android.prime.gdpr

import timber.log.Timber

internal suspend fun updateAnalyticsState(
    store: GlobLocalStore,
    agreed: Boolean
) {
    Timber.d("update analytics: $agreed")
    store.updateExtratermsState("is_agreed_analytics", agreed)
}
