package com.weldetra.android.baby.ui.newhome.timeline

import com.weldetra.android.baby.storage.db.Baby

/**
 * Adds no logic; the baby is forwarded unchanged to getOrCreateBabyItems.
 */
internal suspend fun TML.reloadItemsBaby(baby: Baby) =
        getOrCreateBabyItems(baby)
