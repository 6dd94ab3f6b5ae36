/*
 * Adds the answers-plus-context JSON as "onboarding_context" to the settings object, if there is
 * one, then returns updateSettings' response.
 */
package com.weldetra.android.prime.onboarding

import com.weldetra.android.network.NetworkResponse
import com.google.gson.Gson
import org.json.JSONObject

class UpdateOnboardingSettings(private val model: OnboardingViewModel) {
  suspend operator fun invoke(): NetworkResponse<*, *>? {
    val settings= model.onboardingImpl.getSettingsJson()
    // Map + keeps the right-hand value on a key clash, so group_id and rn_context override any
    // answers with those keys.
    val context = Gson().toJson(model.answers + mapOf<String,Any>(
      "group_id" to model.manager.analyticsPrefix,
      "rn_context" to model.rnContext,
    ))
     settings?.put("onboarding_context", JSONObject(context))
    return model.userService.updateSettings()
  }
}
