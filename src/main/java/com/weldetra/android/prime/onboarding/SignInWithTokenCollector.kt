/*
 * Maps a sign-in-with-token response into the downstream flow: a successful payload becomes a
 * SignUpUser carrying the id as its token, server and network failures become SignUpExcption, and
 * missing data becomes null.
 */
package com.weldetra.android.prime.onboarding

import android.text.TextUtils
import com.weldetra.android.network.NetworkResponse
import com.weldetra.android.network.dataOrNull
import com.weldetra.android.prime.R
import com.weldetra.android.prime.data.SignUpExcption
import com.weldetra.android.prime.data.SignUpResp
import com.weldetra.android.prime.data.SignUpUser
import com.weldetra.log.Blaster
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class SignInWithTokenCollector(
    private val collector: FlowCollector<SignUpUser?>,
    private val router: LandingViewModel,
    private val id: String
) : FlowCollector<NetworkResponse<*, *>?> {

    override suspend fun emit(value: NetworkResponse<*, *>?) {
        val res = value
        // A null response or a success without payload emits null rather than throwing.
        if (res != null && (res !is NetworkResponse.Success || res.dataOrNull<SignUpResp>() != null)) {
            if (res is NetworkResponse.Success) {
                Timber.d("sign in with token, success")
                // The response must carry a user; a null user throws NullPointerException.
                val signUpUser = (res.dataOrNull<SignUpResp>() as SignUpResp).user!!
                with(router) {
                    onboardingImpl.onUserSignedIn(app, signUpUser)
                    // fakeToken records whether the server sent an empty token, so it must be set
                    // before the token is replaced by the id.
                    signUpUser.fakeToken = TextUtils.isEmpty(signUpUser.token)
                    signUpUser.token = id
                    manager.token = id
                    collector.emit(signUpUser)
                }
            } else if (res is NetworkResponse.GlowServerError &&
                res.code == 3011) {
                Blaster.logEvent("button_click_landing_signin", null)
                val msg = router.app
                    .getString(R.string.error_token_invalid)
                throw SignUpExcption(msg, 20001)
            } else {
                Timber.d("sign in with token fail")
                // Only UnknownError and NetworkError supply a message; other responses throw with
                // an empty message and code 0.
                val msg = ((res as? NetworkResponse.UnknownError)?.error ?: (res as? NetworkResponse.NetworkError)?.error)?.message ?: ""
                throw SignUpExcption(msg, 0)
            }
        } else {
            collector.emit(null)
        }
    }
}
