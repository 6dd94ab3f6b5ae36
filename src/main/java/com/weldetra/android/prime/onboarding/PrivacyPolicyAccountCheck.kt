/*
 * Requires sensitive-data consent before token sign-in. The consent dialog opens, and the function
 * returns, when three things hold: the caller has not agreed, consent should be shown, and the
 * stored flag is not true. The dialog callbacks then take over the flow. Otherwise the agree event
 * is posted, and sign-in runs only if state holds true.
 */
package com.weldetra.android.prime.onboarding

import android.content.Context
import androidx.compose.runtime.MutableState
import com.weldetra.android.prime.gdpr.GDPRAgreeEvent
import com.weldetra.android.prime.gdpr.GlobLocalStore
import com.weldetra.android.prime.gdpr.showConsentDialog
import com.weldetra.android.trion.base.AccountInfo
import com.weldetra.android.trion.base.Train
import kotlinx.coroutines.CoroutineScope

/**
 * [LandingActivity.PrivacyPolicyBottomSheet] 中带账号信息的敏感数据授权检查：尚未同意时弹出授权对话框，
 * 否则发送 [GDPRAgreeEvent]，并在 `state` 为 true 时用账号 token 登录。
 */
suspend fun privacyPolicyAccountCheck(
    context: Context,
    sensitiveDialogAgreed: Boolean,
    shouldShowPrivacyPolicyConsent: Boolean,
    activity: LandingActivity,
    info: AccountInfo,
    scope: CoroutineScope,
    state: MutableState<Boolean>
) {
    val globLocalStore = GlobLocalStore(context)
    // This is read before any dialog can change the flag, then passed on so that a later dismiss
    // can write it back.
    val dataReuse = globLocalStore.checkExtratermsStatus("is_agreed_sensitive")
    if (!sensitiveDialogAgreed && shouldShowPrivacyPolicyConsent) {
        var isAlreadyAgreed =
            globLocalStore.checkExtratermsStatus("is_agreed_sensitive")
        // A null flag counts as not agreed, so a null also opens the dialog.
        if (isAlreadyAgreed != true) {
            showConsentDialog(
                context,
                scope,
                {
                    privacyPolicyAgreeYes(
                        globLocalStore, activity, info
                    )
                },
                {
                    privacyPolicyShowConsentDialog(
                        activity, globLocalStore, info, dataReuse, this
                    )
                },
                null
            )
            // Returning here skips the event and sign-in below, because the dialog callbacks
            // handle them instead.
            return
        }
    }
    Train.getInstance().post(GDPRAgreeEvent())

    if (state.value) {
        activity.signInWithToken(info.authToken)
    }
}
