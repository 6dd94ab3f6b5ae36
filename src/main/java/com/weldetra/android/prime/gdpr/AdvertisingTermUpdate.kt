/*
 * Copies the toggle's current value into the stored advertising consent, then posts
 * ExtraTermsChangeEvent so listeners can react.
 */
package com.weldetra.android.prime.gdpr

import androidx.compose.runtime.MutableState
import com.weldetra.android.trion.base.Train

suspend fun updateAdvertisingTerm(
    store: GlobLocalStore,
    state: MutableState<Boolean>
) {
    val value = state.value

    store.updateExtratermsState(
        "is_agreed_advertising",
        value
    )
    Train.getInstance().post(ExtraTermsChangeEvent())
}
