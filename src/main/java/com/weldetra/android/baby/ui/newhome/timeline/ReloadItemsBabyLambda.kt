package com.weldetra.android.baby.ui.newhome.timeline

import com.weldetra.android.baby.storage.db.Baby

/**
 * Adds no logic; the baby is forwarded unchanged to getBabyItems.
 */
internal suspend fun TML.reloadItemsBaby(baby: Baby) =
        getBabyItems(baby)
