/*
 * Loads the four extra-terms flags from the store into Compose state holders, treating any missing
 * stored flag as false.
 */
package com.weldetra.android.prime.gdpr

import androidx.compose.runtime.MutableState

internal suspend fun loadExtraTermsState(
    store: GlobLocalStore,
    sensitive: Boolean?,
    onChange: (Boolean) -> Unit,
    advertising: MutableState<Boolean>,
    analytics: MutableState<Boolean>,
    social: MutableState<Boolean>,
    sensitiveState: MutableState<Boolean>
) {
    advertising.value = store.checkExtratermsStatus("is_agreed_advertising") ?: false
    analytics.value = store.checkExtratermsStatus("is_agreed_analytics") ?: false
    social.value = store.checkExtratermsStatus("is_agreed_social") ?: false
    // A given sensitive value wins over the stored one
    sensitiveState.value = sensitive ?: store.checkExtratermsStatus("is_agreed_sensitive") ?: false
    // This runs after all four states are set, so the callback gets the final sensitive value.
    onChange(sensitiveState.value)
}
