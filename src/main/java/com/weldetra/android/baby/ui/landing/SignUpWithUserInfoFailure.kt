/*
 * Error handler that signUpWithUserInfo subscribes with, built with REQ_SIGN_UP. An HTTP
 * RetrofitException shows the maintenance text and any other error shows the I/O text. Both the
 * error path and the MFA-required path dismiss the progress dialog, because that chain has no
 * doOnUnsubscribe to do it.
 */
package com.weldetra.android.baby.ui.landing

import com.weldetra.android.baby.R
import com.weldetra.android.prime.mfa.rest.MFAFailAction
import com.weldetra.android.trion.rx.RetrofitException

class SignUpWithUserInfoFailure(
    private val activity: BoardingActivity
) : MFAFailAction(activity, REQ_SIGN_UP) {

  override fun onError(e: Throwable) {
    if (e is RetrofitException && e.kind === RetrofitException.Kind.HTTP) {
      activity.postPairOnUiThread(R.string.error_maintenance, 0)
    } else {
      activity.postPairOnUiThread(R.string.error_io, 0)
    }
    activity.dismissProgress()
  }

  override fun onMfaRequired() {
    activity.dismissProgress()
  }
}
