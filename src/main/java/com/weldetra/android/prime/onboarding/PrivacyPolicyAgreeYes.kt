/*
 * Handles acceptance in the first consent dialog. It turns on data collection, posts the agree
 * event and then signs in with the account token, in that order.
 */
package com.weldetra.android.prime.onboarding

import com.weldetra.android.prime.gdpr.GDPRAgreeEvent
import com.weldetra.android.prime.gdpr.GlobLocalStore
import com.weldetra.android.trion.base.AccountInfo
import com.weldetra.android.trion.base.Train
import timber.log.Timber

/**
 * 授权对话框中选择同意：开启数据收集，发送 [GDPRAgreeEvent]，再用账号 token 登录。
 */
suspend fun privacyPolicyAgreeYes(
    globLocalStore: GlobLocalStore,
    activity: LandingActivity,
    info: AccountInfo
) {
    Timber.d("welcome popup choose yes")
    globLocalStore.updateDataCollection(true)
    Train.getInstance().post(GDPRAgreeEvent())
    activity.signInWithToken(info.authToken)
}
