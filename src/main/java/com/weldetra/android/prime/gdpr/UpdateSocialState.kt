/*
 * Logs the social choice, then stores it under its extra-terms key.
 */
package com.weldetra.android.prime.gdpr

import timber.log.Timber

internal suspend fun updateSocialState(
    store: GlobLocalStore,
    agreed: Boolean
) {
    Timber.d("update social: $agreed")
    store.updateExtratermsState("is_agreed_social", agreed)
}
