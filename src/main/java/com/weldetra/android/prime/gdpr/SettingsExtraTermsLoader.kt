/*
 * Sets the three toggle states from the stored advertising, analytics and social consent flags, in
 * that order.
 */
package com.weldetra.android.prime.gdpr

import androidx.compose.runtime.MutableState

suspend fun loadExtraTermsStates(
    store: GlobLocalStore,
    advertisingState: MutableState<Boolean>,
    analyticsState: MutableState<Boolean>,
    socialState: MutableState<Boolean>
) {
    // An unset (null) flag reads as false, so its toggle starts off.
    advertisingState.value =
        store.checkExtratermsStatus("is_agreed_advertising") ?: false

    analyticsState.value =
        store.checkExtratermsStatus("is_agreed_analytics") ?: false

    socialState.value =
        store.checkExtratermsStatus("is_agreed_social") ?: false
}
