/*
 * Asks the backend for the next onboarding step by posting the context and current step id (empty
 * if none) as JSON, returning null on failure.
 */
package com.weldetra.android.prime.onboarding

import com.weldetra.android.network.NetworkResponse
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import kotlin.coroutines.cancellation.CancellationException

suspend fun checkNextStep(onboardingViewModel: OnboardingViewModel, context: JSONObject): NetworkResponse<*, *>? {
  val json = JSONObject()
      .apply { put("context", context) }
      .apply { put("current_step", onboardingViewModel.currentStep?.stepId ?: "") }
  return try {
    val body = json.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
    onboardingViewModel.bryoApi.checkNext(body)
  } catch (e: CancellationException) {
    throw e
  } catch (_: Throwable) {
    null
  }
}
