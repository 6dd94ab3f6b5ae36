/*
 * Loads the next page of timeline items older than the last loaded date, starting from today on a
 * first load. It merges the page's cards into copies of the previous result's maps, caches the
 * merged result and, when model.shouldLoadMore says so, hands it to the model to load more. The
 * model's isReloading flag guards the work: it is set on entry and cleared on the no-more return,
 * on a load error, and before any follow-up load.
 */
package com.weldetra.android.baby.ui.newhome.tabs

import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.storage.db.TimeLineItem
import com.weldetra.android.baby.ui.newhome.datamanager.TimeLinePageLoader
import com.weldetra.android.baby.ui.newhome.timeline.TMLData
import com.weldetra.android.trion.data.SimpleDate
import timber.log.Timber

class LoadMoreTimeLineLambda(
  private val model: TimeLineTabViewModel,
  private val baby: Baby,
  private val oldResult: TimeLineTabViewModel.TimeLineItemsLoadResult?,
  private val filter: TimeLineFilter,
  private val desiredSize: Int
) {
  suspend fun run(): TimeLineTabViewModel.TimeLineItemsLoadResult? {
    // A call made while another load runs returns null without touching the flag, which still
    // belongs to the running load.
    if (model.isReloading.get()) {
      // it means this load has been cancelled because others is already in loading
      return null
    }
    model.isReloading.set(true)

    val babyId = baby.id
    // A null oldResult means a fresh load, which is always attempted.
    if (oldResult != null && !oldResult.hasMore) {
      Timber.d("loadMoreTimeLine: there is no more items > quit")
      // there is no more items, just quit
      model.isReloading.set(false)
      return null
    }
    // Copies keep the old result's maps unchanged while processTimeLineItems adds the new page's
    // cards.
    val allItemCards = oldResult?.allItemCards?.toMutableMap() ?: mutableMapOf()
    val logUuidAllCardIdsMap =
        oldResult?.logUuid2CardIds?.toMutableMap() ?: mutableMapOf()
    // Pages are read backwards in time: the oldest day already loaded is where the next page
    // starts.
    val endDate = oldResult?.lastLoadedDate ?: SimpleDate.getToday()

    if (oldResult == null) {
      Timber.d("loadMoreTimeLine: from today")
    } else {
      Timber.d("loadMoreTimeLine: from $endDate")
    }
    val result = try {
      model.pageLoader.loadPage(endDate, babyId, filter).also {
        Timber.d("processTimeLineItems start")
        model.processTimeLineItems(it.items, allItemCards, logUuidAllCardIdsMap)
        Timber.d("processTimeLineItems end")
      }
    } catch (e: Throwable) {
      // Clearing the flag before rethrowing keeps one failed load from turning away every later
      // load.
      model.isReloading.set(false)
      throw e
    }
    val loadResult = TimeLineTabViewModel.TimeLineItemsLoadResult(
        hasMore = result.hasMore,
        lastLoadedDate = result.lastLoadedDate,
        allItemCards = allItemCards,
        logUuid2CardIds = logUuidAllCardIdsMap,
        filter = filter
    )
    val logMessage = "loadMoreTimeLine>>>:\n" +
        "hasMore:${loadResult.hasMore}\n" +
        "endDate:$endDate\n" +
        "filter:${filter}\n" +
        "cards:${loadResult.allItemCards.values.size}\n" +
        "filteredCards:${model.countFilteredItems(loadResult, filter)}"
    Timber.d(logMessage)
    model.cacheMap["loadMoreTimeLine"] = loadResult
    // Cleared before calling loadMoreTimeLineItems, so that call does not find this load still
    // marked as running.
    model.isReloading.set(false)
    // When shouldLoadMore holds for desiredSize, the merged result is passed on for another round;
    // otherwise it is returned as is.
    return if (model.shouldLoadMore(loadResult, filter, desiredSize)) {
      model.loadMoreTimeLineItems(baby, filter, loadResult, desiredSize)
    } else {
      loadResult
    }
  }
}

/**
 * The page of items before [timeBeforeDate] that [filter] lets through; lastLoadedDate is the oldest
 * day of the page, where the next page starts.
 */
private fun TimeLinePageLoader.loadPage(timeBeforeDate: SimpleDate, babyId: Long, filter: TimeLineFilter) =
  loadTimeLinePage(timeBeforeDate, babyId, object : TMLFilter(TMLFilter.FilterType.ALL) {
    override fun matchesItem(timeLineItem: TimeLineItem) = filter.matchesItem(timeLineItem)
    // All data passes, so selection rests on filter.matchesItem alone.
    override fun matchesData(data: TMLData) = true
    override val titleRes: Int get() = filter.getTitleRes()
  }).let { LoadedPage(it.items, it.hasMore, it.endDate) }

/**
 * Keeps only the fields merged above, with the loader's endDate carried as lastLoadedDate.
 */
private class LoadedPage(val items: List<TimeLineItem>, val hasMore: Boolean, val lastLoadedDate: SimpleDate)
