/*
 * Returns whatever the user service's signUp call produces.
 */
package com.weldetra.android.prime.onboarding

import org.json.JSONObject

internal suspend fun OnboardingViewModel.getUserResult(jsonObject: JSONObject) = userService.signUp()
