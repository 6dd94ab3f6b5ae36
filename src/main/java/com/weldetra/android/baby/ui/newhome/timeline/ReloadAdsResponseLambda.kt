package com.weldetra.android.baby.ui.newhome.timeline

/**
 * Adds no logic; forceRefresh is forwarded unchanged to getOrRequestAdsConfig.
 */
internal suspend fun TML.reloadAdsResponse(forceRefresh: Boolean) =
        getOrRequestAdsConfig(forceRefresh)
