/*
 * Shows a consent prompt when sensitive-data consent is required but not yet stored, and
 * confirming that prompt opens the full privacy-policy dialog. In every other case it posts
 * GDPRAgreeEvent.
 */
package com.weldetra.android.prime.gdpr

import android.content.Context
import androidx.compose.runtime.MutableState
import com.weldetra.android.trion.base.Train
import kotlinx.coroutines.CoroutineScope

suspend fun checkPrivacyPolicyConsent(
    context: Context,
    forceCheck: Boolean,
    isCancelable: Boolean,
    closeCallBack: (Boolean) -> Unit,
    coroutineScope: kotlinx.coroutines.CoroutineScope,
    isGDPRConsented: MutableState<Boolean>,
    requireConsent: Boolean
) {
    val prefStore = GlobLocalStore(context)
    // The stored status is read before any prompt and passed on to the confirm step.
    val wasAgreedSensitive =
        prefStore.checkExtratermsStatus("is_agreed_sensitive")

    // For example, with forceCheck false, requireConsent true and a null stored flag, the prompt
    // shows; forceCheck true always skips it.
    if (!forceCheck && requireConsent && prefStore.checkExtratermsStatus("is_agreed_sensitive") != true) {
        showConsentPrompt(
            context,
            coroutineScope,
            declineAction(prefStore, closeCallBack),
            {
                confirmPrivacyPolicyDialog(
                    context,
                    coroutineScope,
                    isCancelable,
                    prefStore,
                    closeCallBack,
                    wasAgreedSensitive,
                    it
                )
            },
            null
        )
        return
    }

    Train.getInstance().post(GDPRAgreeEvent())
    // closeCallBack runs only when consent is already held, and always with true.
    if (isGDPRConsented.value) {
        closeCallBack(true)
    }
}
