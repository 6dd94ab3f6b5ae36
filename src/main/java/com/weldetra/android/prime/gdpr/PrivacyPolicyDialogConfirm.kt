/*
 * Builds decline and agree actions from the store and the current dialog, then opens the consent
 * dialog. Only the decline action receives callBack, and only the agree action receives the
 * earlier sensitive status.
 */
package com.weldetra.android.prime.gdpr

import android.content.Context
import android.content.DialogInterface
import kotlinx.coroutines.CoroutineScope

internal suspend fun confirmPrivacyPolicyDialog(
    context: Context,
    scope: CoroutineScope,
    isCancelable: Boolean,
    prefStore: GlobLocalStore,
    callBack: (Boolean) -> Unit,
    wasAgreedSensitive: Boolean?,
    dialog: DialogInterface
) {
    val onCancel = declineDialogAction(prefStore, dialog, callBack)
    val onConfirm = agreeDialogAction(prefStore, wasAgreedSensitive, dialog)
    GDPRActivity.showConsentDialog(context, false, scope, onCancel, onConfirm, isCancelable)
}
