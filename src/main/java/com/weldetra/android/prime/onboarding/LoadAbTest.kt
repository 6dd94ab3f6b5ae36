/*
 * Fetches remote config from the user service; any exception during the call becomes a null
 * result.
 */
package com.weldetra.android.prime.onboarding

import com.weldetra.android.network.bodyOrNull
import com.weldetra.android.prime.data.RemoteConfigData

internal suspend fun LandingViewModel.loadAbTest(): RemoteConfigData? = kotlin.runCatching {
  userService.getRemoteConfig().bodyOrNull<RemoteConfigData>()
}.getOrNull()
