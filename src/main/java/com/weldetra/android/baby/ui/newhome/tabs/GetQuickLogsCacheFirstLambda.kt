/*
 * Returns the baby's quick logs from the model's cache when an entry is there. Otherwise it loads
 * them on the IO dispatcher, stores or clears the cache entry, and posts card data built from the
 * fresh result to quickLogData.
 */
package com.weldetra.android.baby.ui.newhome.tabs

import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.ui.newhome.utils.QuickLogDataHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetQuickLogsCacheFirstLambda(
  private val model: TimeLineTabViewModel,
  private val baby: Baby
) {
  suspend fun run(): QuickLogDataHelper.QuickLogs? {
    val cache = model.cacheMap[QUICK_LOGS_CACHE_KEY]
    // A cache hit returns early without posting anything, so quickLogData is refreshed only by a
    // fresh load.
    if (cache is QuickLogDataHelper.QuickLogs) {
      return cache
    }
    val result = withContext(Dispatchers.IO) {
      LoadQuickLogsLambda(baby, model).run()
    }
    // A null load removes the entry, so the next call loads again instead of returning an earlier
    // value.
    if (result == null) {
      model.cacheMap.remove(QUICK_LOGS_CACHE_KEY)
    } else {
      model.cacheMap[QUICK_LOGS_CACHE_KEY] = result
    }
    model.createQuickLogCardData(baby, result).also { model.quickLogData.postValue(it) }
    return result
  }

  companion object {
    const val QUICK_LOGS_CACHE_KEY = "loadQuickLogs"
  }
}
