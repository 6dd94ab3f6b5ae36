package com.weldetra.android.baby.ui.newhome.timeline

import android.content.pm.PackageManager
import com.weldetra.android.baby.storage.db.Baby

/**
 * Maps the promo card's position to its timeline item, or returns null when there is no config
 * or its show condition on the installed app is not met.
 */
internal suspend fun TML.serverPromoItems(config: PromoCardConfig?, baby: Baby): Map<Int, TMLItem>? {
    var localMapList : Map<Int, TMLItem>? = null
    if (config != null) {
        val showCondition = config.showConditions
        var shouldAddPromo = true
        // Without an appInstalled condition the promo is always added; otherwise the installed
        // state must equal that condition.
        if (showCondition?.hasGlowDownloaded != null) {
            val packageManager = context.packageManager
            var installed = true
            try {
                // Throws NameNotFoundException when the package is absent, which counts as not
                // installed.
                packageManager.getPackageInfo("com.weldetra.android", 0)
            } catch (e: PackageManager.NameNotFoundException) {
                installed = false
            }
            shouldAddPromo = installed == showCondition.hasGlowDownloaded
        }
        if (shouldAddPromo) {
            // The map holds exactly one entry, keyed by the configured position.
            localMapList = mapOf(
                        Pair(
                                config.positionControl.position,
                                TMLItem(
                                        0L,
                                        TMLServerPromo(
                                                baby.babyId,
                                                config),
                                        0L)
                        )
            )
        }
    }
    return localMapList
}
