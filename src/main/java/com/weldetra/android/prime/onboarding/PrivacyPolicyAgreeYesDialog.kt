/*
 * Handles acceptance in the second consent dialog, which is opened from the first dialog's other
 * callback. It enables data collection, posts the agree event, then signs in with the account
 * token.
 */
package com.weldetra.android.prime.onboarding

import com.weldetra.android.prime.gdpr.GDPRAgreeEvent
import com.weldetra.android.prime.gdpr.GlobLocalStore
import com.weldetra.android.trion.base.AccountInfo
import com.weldetra.android.trion.base.Train
import timber.log.Timber

/**
 * [privacyPolicyShowConsentDialog] 打开的页面中选择同意：开启数据收集，发送 [GDPRAgreeEvent]，
 * 再用账号 token 登录。
 */
suspend fun privacyPolicyAgreeYesDialog(
    globLocalStore: GlobLocalStore,
    activity: LandingActivity,
    info: AccountInfo
) {
    Timber.d("welcome popup choose yes")
    globLocalStore.updateDataCollection(true)
    Train.getInstance().post(GDPRAgreeEvent())
    activity.signInWithToken(info.authToken)
}
