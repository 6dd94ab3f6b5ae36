/*
 * Forwards the baby unchanged to getOrRequestServer and adds no logic of its own.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import com.weldetra.android.baby.storage.db.Baby

internal suspend fun TML.reloadItemsServer(baby: Baby) =
        getOrRequestServer(baby)
