/*
 * Handles a failed Google sign-in. The progress dialog closes first, then the error type picks the
 * response: sign-up and MFA errors go to their own handlers, and other errors show a toast.
 */
package com.weldetra.android.prime.onboarding

import com.weldetra.android.prime.data.SignUpExcption
import com.weldetra.android.prime.utils.MFAException
import com.weldetra.android.prime.utils.MFAUtil
import com.google.android.gms.common.api.ApiException
import timber.log.Timber

/**
 * [LandingActivity.handleGoogleResult] 中 Google 登录失败的处理：关闭进度框后按异常类型提示。
 */
suspend fun handleGoogleResultError(
    activity: LandingActivity,
    error: Throwable
) {
    // This runs before every branch, so no error path leaves the progress dialog on screen.
    activity.dismissProgressDialog()
    when (error) {
        is SignUpExcption -> activity.showSignUpError(error)
        is MFAException -> MFAUtil.handleMFAException(activity, error)
        is ApiException -> {
            // 16: 用户取消了登录
            if (error.statusCode != 16) {
                activity.showErrorToast(0, error.message)
            } else {
                // Cancellation is only logged, so the user sees no toast.
                Timber.d(" google cancel")
            }
        }
        else -> activity.showErrorToast(0, error.message)
    }
}
