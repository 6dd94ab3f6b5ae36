/*
 * Builds the final timeline list by merging filtered log items, baby status cards, year labels,
 * analysis items, a cached article, ads and server-supplied items. The order is fixed: filter,
 * sort, then anchor analysis items and the article to items already placed. Ads and server items
 * are grouped by log position into one nested map. A single pass then counts log items and places
 * each position's queued items among the items that follow it. The result is wrapped with a header
 * and a footer item.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import com.weldetra.android.ads.rest.DFPAdUnitIdResponse
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.ui.newhome.tabs.TMLFilter
import com.weldetra.android.trion.data.SimpleDate

import java.util.TreeMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Suspends but never awaits. The only asynchronous step is a fire-and-forget article request,
 * whose result reaches the list only on a later call.
 */
internal suspend fun TML.composeList(
    itemsReversed: List<TMLItem>,
    filter: TMLFilter,
    itemsEmpty: List<TMLItem>,
    analysisItems: List<TMLItem>,
    baby: Baby,
    ad: DFPAdUnitIdResponse?,
    itemsServerByPosition: Map<Int, TMLItem>?
): List<TMLItem> {

    // adds the items of each position of source to the items of that position in target
    fun mergeNestedMaps(
        target: LinkedHashMap<Int, Map<Int, TMLItem>>,
        source: Map<Int, Map<Int, TMLItem>>
    ) {
        for ((position, positionItems) in source) {
            // Map plus map lets source entries replace target entries with the same inner key. Ads
            // are merged first and server items second, so a server item wins a shared key.
            target[position] = (target[position] ?: LinkedHashMap<Int, TMLItem>()) + positionItems
        }
    }

    Timber.d("compose")

    val items = itemsReversed
        .filter { filter.matchesData(it.data) }
        .let { logItems ->
            val emptyLogInTML = if (filter == TMLFilter.ALL_FILTER) itemsEmpty else emptyList()
            // Empty-log items are kept only under ALL_FILTER and always go ahead of the matching
            // logs.
            emptyLogInTML + logItems
        }

    // Both builders see the unfiltered items together with the filter; a builder that returns null
    // adds nothing.
    val itemsFolded = listOf(TMLBabyNoLogBuilder(context, baby, itemsReversed, filter),
        TMLBabyNoLogForTypeBuilder(context, baby, itemsReversed, filter))
        .mapNotNull { builder ->
            builder.build()
        }
        .let { itemsBaby ->
            itemsBaby + items
        }

    /*
     * generate year annotation item
     */
    val currentYear = SimpleDate.getToday().year
    // The current year gets no label. Several logs from one earlier year give a single label,
    // because of toSet, built from (year, 12, 31) so that it sorts with that year.
    val itemsYear = itemsFolded
        .mapNotNull { it.toSimpleDate()?.year }
        .filter { it < currentYear }
        .toSet()
        .map {
            val time = SimpleDate(it, 12, 31)
            TMLItem(time.toEpochSecondsFromMillis(), TMLTimeLabel(time.year), 0L)
        }

    val itemsWithYear = (itemsYear + itemsFolded)
        .sortedWith(TMLItem.comparator)
        .toMutableList()

    /*
     * insert analysis items after the item they belong to
     */
    val itemsOutput = analysisItems
        .sortedWith(TMLItem.comparator)
        .groupBy { (it.data as TMLAnalysis).item }

    // indexOf is recomputed for every group, so earlier insertions cannot shift a later anchor.
    // Groups whose owning item is not in the list are dropped.
    itemsOutput.forEach { (insightItem, items) ->
        val index = itemsWithYear.indexOf(insightItem)

        if (index >= 0 && index < itemsWithYear.size) {
            itemsWithYear.addAll(index + 1, items)
        }
    }

    if (filter == TMLFilter.ALL_FILTER) {
        Timber.d("insert article")
        /*
         * insert article item
         */

        val date = SimpleDate.getToday().toString()

        // Matches today's logs by comparing each log's dateLabel text with today's SimpleDate
        // string.
        val habitItems = itemsWithYear
            .filter { itemTML ->
                val itemLog = (itemTML.data as? TMLLog)?.timelineItem
                itemLog?.dateLabel == date
            }
            .reversed()

        if (habitItems.size >= 5) {
            // cached article items
            val cachedArticles: List<TMLItem>? = pendingItems[articleCacheKey(baby)]

            // A null cache entry means the articles were never fetched. An empty list means they
            // were fetched and there is nothing to insert.
            if (cachedArticles == null) {
                /**
                 * request the articles; they are not inserted now but by a later compose.
                 */
                if (refreshJob?.isActive == true) {
                    Timber.d("requestArticle, already started")
                } else {
                    Timber.d("requestArticle, launch")
                    refreshJob = scope.launch(Dispatchers.Main) {
                        requestArticleAction(baby, needPending = true)
                    }
                }
            } else {
                if (cachedArticles.isNotEmpty()) {
                    /**
                     * insert the first article before the fifth of today's logs.
                     */
                    val indexOf5thLog = itemsWithYear.indexOf(habitItems[4])
                    itemsWithYear.add(indexOf5thLog, cachedArticles.first())
                }
            }
        }
    }

    val resultItems = itemsWithYear

    val insertItemsByPosition = LinkedHashMap<Int, Map<Int, TMLItem>>()

    /*
     * insert ads item
     */

    if (ad != null && isOverAWeek) {
        val endIndex = positionedItems(resultItems).lastIndex
        val adStartPosition = ad.startPosition
        val frequency = ad.frequency
        Timber.d("createAdsItemsByPosition startIndex:$adStartPosition endIndex:$endIndex")
        // Example: start 3, frequency 5, endIndex 14 gives ads at 3, 8 and 13. A start above
        // endIndex yields no ads, and step throws unless frequency is positive.
        val adsByPosition = (adStartPosition..endIndex step frequency).associateWith { position ->
            TMLItem(0L, TMLAds(ad.createAdRequestConfig("home_${position}_${ad.adUnitId}", false)), 0L)
        }
        adsByPosition.forEach { (position, adItem) ->
            Timber.d("ads: $position $adItem")
        }
        mergeNestedMaps(insertItemsByPosition, groupItemsByPosition(adsByPosition))
    }

    Timber.d("ads: ${insertItemsByPosition.size}")

    /*
     * insert items from server
     */

    if (itemsServerByPosition != null) {
        val items = groupItemsByPosition(itemsServerByPosition)
        mergeNestedMaps(insertItemsByPosition, items)

        Timber.d("itemsServerByPosition ${itemsServerByPosition.size}")
    }

    val itemsFinal = mutableListOf<TMLItem>()

    insertItemsByPosition.forEach { (position, positionItems) ->
        Timber.d("insert $position $positionItems")
    }

    /*
     * every log item, and a born item once the position is above 1, opens the next position;
     * the items queued for a position are placed among the items that follow it.
     */
    var logPosition = -1
    var insertIndex = 0
    var startPosition = 0
    var insertQueue: TreeMap<Int, TMLItem>? = null
    val positions = insertItemsByPosition.keys

    Timber.d("insert items")

    resultItems.forEachIndexed { index, item ->
        val data = item.data
        // The anchor counter starts at -1, so the first log is position 0. A born item counts only
        // once position 2 has been reached.
        val isItemInsertByPosition = (data is TMLLog) || (data is TMLBabyBorn && logPosition > 1)

        if (isItemInsertByPosition) {

            insertQueue?.let {
                addItemsBefore(it, insertIndex, itemsFinal)
            }

            logPosition++

            if (logPosition in positions) {
                val positionItems = insertItemsByPosition[logPosition]
                // TreeMap orders the queued items by their inner key for the add helpers.
                insertQueue = positionItems?.let {
                    TreeMap(it)
                }
                insertIndex = 0
                startPosition = index
            } else {
                insertQueue = null
            }
        }

        insertQueue?.let {
            if (it.isNotEmpty()) {
                // Example: queue opened at index 10; index 11 gives posInterval 1 > 0, so
                // consecutive items are added before that item.
                val posInterval = index - startPosition

                /**
                 * the first iteration, posInterval == insertIndex == 0
                 * do not call addConsecutiveItems.
                 */

                if (posInterval > insertIndex) {
                    insertIndex = addConsecutiveItems(it, posInterval, itemsFinal)
                }
            }
        }

        itemsFinal.add(item)
    }

    // Flushes whatever is still queued for the last position after the final item.
    insertQueue?.let {
        addItemsBefore(it, insertIndex, itemsFinal)
    }

    itemsFinal.add(0, TMLItem(0L, TMLHeader(0x00), 0L)) // header
    itemsFinal += TMLItem(0L, TMLFooter(0x00), 0L) // footer

    return itemsFinal
}
