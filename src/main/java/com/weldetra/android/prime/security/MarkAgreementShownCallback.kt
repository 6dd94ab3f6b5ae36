/*
 * Discards the cached new-agreements request and subscribes to a fresh one, ignoring the JSON.
 */
package com.weldetra.android.prime.security

import com.google.gson.JsonObject

internal class MarkAgreementShownCallback(val manager: PrivacyManager) : (JsonObject) -> Unit {
    override fun invoke(json: JsonObject) {
        manager.newAgreementsCache = null
        manager.newAgreements()?.subscribe()
    }
}
