/*
 * Suspending variant of the turn_off call: success is parsed as GlowCompatJson of SignUpResp, and
 * failures keep the raw ResponseBody.
 */
package com.weldetra.android.prime.mfa.rest

import com.weldetra.android.network.GlowCompatJson
import com.weldetra.android.network.NetworkResponse
import com.weldetra.android.prime.data.SignUpResp
import okhttp3.ResponseBody
import retrofit2.http.POST

interface MFAServicePlus {

  @POST("user/mfa/turn_off")
  suspend fun turnOff(): NetworkResponse<GlowCompatJson<SignUpResp>, ResponseBody>

}
