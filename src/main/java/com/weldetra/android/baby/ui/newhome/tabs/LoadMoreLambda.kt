/*
 * Extends the already loaded timeline to one item beyond what the current filter shows. On success
 * it recomposes the cards.
 */
package com.weldetra.android.baby.ui.newhome.tabs

import timber.log.Timber

class LoadMoreLambda(
  private val model: TimeLineTabViewModel
) {
  suspend fun run() {
    // Skips while another load runs, and also before any first load, since there is then no cached
    // result to extend.
    val isReloading = model.isReloading.get()
    if (isReloading) {
      Timber.d("loadMore: cancel because already in loading")
      return
    }
    val result = model.getCachedTimeLineResult()
    if (result == null) {
      Timber.d("loadMore: cancel because has never loaded yet")
      return
    }
    val baby = model.cards.baby ?: return
    val filter = result.filter
    // The target is one above the filtered count; for example, 20 shown items ask for 21.
    val nextPageSize = model.countFilteredItems(result, filter) + 1
    val result2 = model.loadMoreTimeLineItems(baby, filter, result, nextPageSize)
    if (result2 == null) {
      Timber.w("loadMore: fail")
    } else {
      Timber.d("loadMore: success")
      model.cards.recompose()
    }
  }
}
