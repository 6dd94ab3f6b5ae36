package com.weldetra.android.baby.ui.newhome.timeline

/**
 * Adds no logic; forceRefresh is forwarded unchanged to getOrRequestAdsConfigResponse.
 */
internal suspend fun TML.reloadAdsResponse(forceRefresh: Boolean) =
        getOrRequestAdsConfigResponse(forceRefresh)
