/*
 * Expands log items into analysis items, computing each one on the default dispatcher and
 * concatenating the results in set order.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import com.weldetra.android.baby.storage.db.Baby
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun TML.createLogAnalysisItems(
    analysisItems: Set<TMLItem>, baby: Baby, previewLatest: Boolean
): List<TMLItem> =
    analysisItems.map { item ->
      val type = (item.data as TMLLog).type
      withContext(Dispatchers.Default) {
        createAnalysisItems(baby, item, type, previewLatest)
      }
    }.flatten()
