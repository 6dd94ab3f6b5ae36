/*
 * Fetches a baby's articles on the IO dispatcher and caches them as timeline items in
 * pendingItems, keyed by the baby's day range. It can then run the main runner.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.network.unwrapData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

internal suspend fun TML.requestArticle(baby: Baby, callback: Boolean) {
  val articles = withContext(Dispatchers.IO) {
    userApi.getArticles(baby.babyId).unwrapData()
  }

  Timber.d("requestArticle, resp success:${articles != null}")
  // A null result leaves the cache unchanged, while a success replaces the list for that range.
  articles?.let {
    val range = daysSinceTargetDate(baby)
    pendingItems[range] = it.articles.map { article -> TMLItem(0L, TMLArticle(article), 0L) }
  }

  Timber.d("requestArticle, cache update")
  // The runner is called whether or not the request succeeded.
  if (callback) {
    mainRunner(null)
  }
}
