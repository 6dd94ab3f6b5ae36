/*
 * Runs a suspend sign-up network call on the IO dispatcher and exposes its response as a flow for
 * the caller to collect. A null response is emitted as null. Server errors with either of the two
 * MFA codes close the flow with an MFAException. Retrofit HTTP failures and any other exception
 * close it with a SignUpExcption whose message comes from string resources.
 */
@file:JvmName("LandingViewModelKt")

package com.weldetra.android.prime.onboarding

import android.content.Context
import com.weldetra.android.network.GlowCompatJson
import com.weldetra.android.network.NetworkResponse
import com.weldetra.android.prime.R
import com.weldetra.android.prime.data.SignUpExcption
import com.weldetra.android.prime.data.SignUpResp
import com.weldetra.android.prime.utils.MFAException
import com.weldetra.android.trion.rx.RetrofitException
import com.weldetra.log.Blaster
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody

fun createMfaHandleFlow(
  status: Int,
  context: Context,
  network: suspend () -> NetworkResponse<GlowCompatJson<SignUpResp>, ResponseBody>
): Flow<NetworkResponse<GlowCompatJson<SignUpResp>, ResponseBody>?> = channelFlow {

  try {
    val rsp = withContext(Dispatchers.IO) {
      network()
    }

    if (rsp == null) {
      trySend(null)
      return@channelFlow
    }

    // These server error codes carry the MFA challenge details
    if (rsp is NetworkResponse.GlowServerError && listOf(1030001, 1030003).contains(rsp.code)) {
      // If the body or its data is missing or of another type, the exception thrown here is caught
      // below and reported as the unable-to-connect error.
      val signUpInfo = rsp.glowCompatJson!!.data as SignUpResp
      val mfaData = signUpInfo.mfaData
      close(
        if (mfaData == null) {
          MFAException(status, "", "")
        } else {
          MFAException(status, mfaData.phoneNumber, mfaData.countryCode)
        }
      )
    }
    // In the MFA case the channel is already closed, so this send fails and collectors see only
    // the MFAException.
    trySend(rsp)

  } catch (e: Exception) {
    when {
      e is RetrofitException && e.kind == RetrofitException.Kind.HTTP -> close(
        SignUpExcption(context.getString(R.string.signup_failed_tips), 0)
      )
      else -> {
        Blaster.logException(e)
        close(SignUpExcption(context.getString(R.string.unable_connect_server), 0))
      }
    }
  }

  // Keeps the producer suspended until the channel is closed or the collector cancels; the early
  // null return skips this and completes the flow.
  awaitClose()
}
