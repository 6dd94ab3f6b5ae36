/*
 * Closes the progress dialog and shows a sign-in failure according to the exception type.
 */
package com.weldetra.android.prime.onboarding

import com.weldetra.android.prime.data.SignUpExcption
import com.weldetra.android.prime.utils.MFAException
import com.weldetra.android.prime.utils.MFAUtil
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import timber.log.Timber

internal suspend fun showSignInError(activity: LandingActivity, e: Throwable) {
  activity.dismissProgressDialog()
  when (e) {
    is SignUpExcption -> {
      activity.showSignUpError(e)
    }
    is MFAException -> {
      MFAUtil.handleMFAException(activity, e)
    }
    is ApiException -> {
      // A canceled Google request is only logged, so the user sees no toast.
      if (e.statusCode == CommonStatusCodes.CANCELED) {
        Timber.d(" google cancel")
      } else {
        activity.showErrorToast(0, e.message)
      }
    }
    else -> {
      // Any other error shows its message as a toast.
      activity.showErrorToast(0, e.message)
    }
  }
}
