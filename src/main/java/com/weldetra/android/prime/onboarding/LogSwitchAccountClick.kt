/*
 * Logs a switch-account onboarding button click; log's second argument keeps its default.
 */
package com.weldetra.android.prime.onboarding

internal suspend fun LandingViewModel.logSwitchAccountClick() =
  manager.log("button_click_onboarding", map = mapOf("button_text" to "switch_account"))
