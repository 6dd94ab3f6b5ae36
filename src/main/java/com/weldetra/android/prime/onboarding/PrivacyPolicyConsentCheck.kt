/*
 * Runs the same consent check as the account variant, but reports the result through onLocalAgreed
 * instead of signing in. When the caller has not agreed, consent should be shown and the stored
 * flag is not true, the dialog opens and the function returns. Both dialog callbacks receive
 * onLocalAgreed. Otherwise the agree event is posted, and onLocalAgreed(true) runs only if state
 * is true.
 */
package com.weldetra.android.prime.onboarding

import android.content.Context
import androidx.compose.runtime.MutableState
import com.weldetra.android.prime.gdpr.GDPRAgreeEvent
import com.weldetra.android.prime.gdpr.GlobLocalStore
import com.weldetra.android.prime.gdpr.showConsentDialog
import com.weldetra.android.trion.base.Train
import kotlinx.coroutines.CoroutineScope

/**
 * [LandingActivity.PrivacyPolicyBottomSheet] 中的敏感数据授权检查：尚未同意时弹出授权对话框，
 * 否则发送 [GDPRAgreeEvent]，并在 `state` 为 true 时回调 `onLocalAgreed(true)`。
 */
suspend fun privacyPolicyConsentCheck(
    context: Context,
    sensitiveDialogAgreed: Boolean,
    shouldShowPrivacyPolicyConsent: Boolean,
    onLocalAgreed: (Boolean) -> Unit,
    scope: CoroutineScope,
    state: MutableState<Boolean>,
    activity: LandingActivity
) {
    val globLocalStore = GlobLocalStore(context)
    // This is captured before the dialog opens, so the agree action receives the value as it was
    // before any change.
    val dataReuse = globLocalStore.checkExtratermsStatus("is_agreed_sensitive")
    if (!sensitiveDialogAgreed && shouldShowPrivacyPolicyConsent) {
        var isAlreadyAgreed = globLocalStore.checkExtratermsStatus("is_agreed_sensitive")
        if (isAlreadyAgreed != true) {
            showConsentDialog(
                context,
                scope,
                {
                    privacyPolicyLabelAction(
                        globLocalStore, onLocalAgreed
                    )
                },
                {
                    privacyPolicyAgreeAction(
                        activity, globLocalStore, onLocalAgreed, dataReuse, this
                    )
                },
                null
            )
            return
        }
    }
    Train.getInstance().post(GDPRAgreeEvent())

    if (state.value) {
        onLocalAgreed(true)
    }
}
