/*
 * Loads log pages further back in time until enough items match the filter or no pages remain.
 * Page state and accumulated items sit in Ref holders, so the caller sees their final values after
 * the loop.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.ui.newhome.datamanager.TimeLinePageLoader
import com.weldetra.android.baby.ui.newhome.tabs.TMLFilter
import com.weldetra.android.trion.data.SimpleDate
import kotlin.jvm.internal.Ref

internal suspend fun TML.loadLogItemsUntilFilled(
    loadedFirst: Ref.BooleanRef,
    pageResult: Ref.ObjectRef<TimeLinePageLoader.LoadedPageResult?>,
    baby: Baby,
    filter: TMLFilter,
    tmlItems: Ref.ObjectRef<List<TMLItem>>,
    threshold: Int,
) {
  while (
    if (pageResult.element != null) {
      // Paging counts as finished only once loadedFirst is set and the last page reported no more,
      // and a null page result always forces a load.
      val finished = loadedFirst.element && pageResult.element?.hasMore == false
      val matchCount = tmlItems.element.filter { filter.matchesData(it.data) }.size
      !finished && matchCount < threshold
    } else {
      true
    }
  ) {
    loadedFirst.element = true
    // Each fetch continues from the previous page's end date, or from now when there is no page
    // yet.
    val endDate = pageResult.element?.endDate ?: SimpleDate.now()
    val (newPageResult, newItems) = loadLogItems(baby, filter, endDate)
    tmlItems.element = newItems + tmlItems.element
    pageResult.element = newPageResult
  }
}
