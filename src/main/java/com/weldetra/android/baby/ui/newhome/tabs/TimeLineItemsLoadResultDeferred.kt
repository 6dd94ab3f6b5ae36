/*
 * Returns the cached timeline result when shouldLoadMore says nothing more is needed, and
 * otherwise loads further items on top of the cache with a page size of five.
 */
package com.weldetra.android.baby.ui.newhome.tabs

import com.weldetra.android.baby.storage.db.Baby

suspend fun TimeLineTabViewModel.timeLineItemsLoadResultDeferred(
  timeLineFilter: TimeLineFilter,
  baby: Baby
): TimeLineTabViewModel.TimeLineItemsLoadResult? {
  val cachedResult = getCachedTimeLineResult()
  val pageSize = 5
  return if (shouldLoadMore(cachedResult, timeLineFilter, pageSize).not()) {
    cachedResult
  } else {
    loadMoreTimeLineItems(baby, timeLineFilter, cachedResult, pageSize)
  }
}
