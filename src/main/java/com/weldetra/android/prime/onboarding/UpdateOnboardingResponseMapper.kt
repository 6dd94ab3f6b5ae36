/*
 * Turns a settings-update response into the outcome pair the downstream collector expects. A null
 * response emits (false, null). A success restores and registers the returned user, then emits
 * (true, user). Every other response is thrown as a SignUpExcption out of emit.
 */
package com.weldetra.android.prime.onboarding

import com.weldetra.android.network.NetworkResponse
import com.weldetra.android.network.dataOrNull
import com.weldetra.android.prime.data.SignUpExcption
import com.weldetra.android.prime.data.SignUpResp
import com.weldetra.android.prime.data.SignUpUser
import kotlinx.coroutines.flow.FlowCollector

class UpdateOnboardingResponseMapper(
  private val collector: FlowCollector<Pair<Boolean, SignUpUser?>>,
  private val model: OnboardingViewModel,
) : FlowCollector<NetworkResponse<*, *>?> {
  override suspend fun emit(value: NetworkResponse<*, *>?) {
    when (value) {
      null -> {
        collector.emit(Pair(false, null))
      }

      is NetworkResponse.Success -> {
        // Needs the response to hold a SignUpResp with a non-null user; otherwise the !! throws
        // before anything is restored or emitted.
        model.onboardingImpl.restoreSignUpUser(model.application, value.dataOrNull<SignUpResp>()!!.user!!)
        val signUpUser = value.dataOrNull<SignUpResp>()!!.user!!
        model.registerAccount(signUpUser)
        collector.emit(Pair(true, signUpUser))
      }

      is NetworkResponse.GlowServerError -> {
        throw   SignUpExcption(value.message?:"",value.code?:-1)
      }

      // Any other non-null response is treated as a plain server error
      else -> {
        // The status code is used only for a ServerError; any other response type gives -1 with an
        // empty message.
        throw   SignUpExcption("",(value as? NetworkResponse.ServerError)?.statusCode?:-1)
      }
    }
  }


}
