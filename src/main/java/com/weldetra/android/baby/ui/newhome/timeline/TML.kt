/*
 * Builds the home timeline list for one baby and filter, and caches each source between calls.
 * loadList, loadMore and reloadChangedLogs follow one path: they start baby cards, server promo
 * cards and the ads config concurrently in scope, load or patch the cached page of log cards,
 * derive analysis cards from those logs, and pass everything to composeList. Assigning param
 * clears the caches when the baby or the forceRefresh flag changes, and loadMore and
 * reloadChangedLogs return null until loadList has set it. Log pages are loaded under mutex on the
 * IO dispatcher, and card building runs on the Default dispatcher.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import android.content.Context
import com.weldetra.android.ads.rest.DFPAdUnitIdResponse
import com.weldetra.android.baby.logic.DFPAdsManager
import com.weldetra.android.baby.logic.LogConfManager
import com.weldetra.android.baby.rest.UserApiKt
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.storage.db.TimeLineItem
import com.weldetra.android.baby.storage.pref.UserPref
import com.weldetra.android.baby.ui.newhome.datamanager.BabyInfoDataManager
import com.weldetra.android.baby.ui.newhome.datamanager.MilestoneDataManager
import com.weldetra.android.baby.ui.newhome.datamanager.TimeLinePageLoader
import com.weldetra.android.baby.ui.newhome.tabs.TMLFilter
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLogType
import com.weldetra.android.trion.data.SimpleDate
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import timber.log.Timber
import com.weldetra.android.baby.ui.newhome.timeline.createBabyItems as buildBabyItems
import com.weldetra.android.baby.ui.newhome.timeline.createLogAnalysisItems as buildAnalysisItems
import com.weldetra.android.baby.ui.newhome.timeline.createLogItems as buildLogItems
import com.weldetra.android.baby.ui.newhome.timeline.reloadLogItems as loadByUuids
import java.util.TreeMap

/**
 * Caches are plain fields, some written from coroutines started in scope; only the page loading in
 * getOrCreateLogItems takes mutex.
 */
class TML(
    internal val context: Context,
    internal val scope: CoroutineScope,
    internal val adsManager: DFPAdsManager,
    internal val pageLoader: TimeLinePageLoader,
    internal val babyInfoManager: BabyInfoDataManager,
    internal val milestoneDataManager: MilestoneDataManager,
    internal val userApi: UserApiKt,
    private val logConfManager: LogConfManager,
    internal val mainRunner: (suspend () -> Unit) -> Unit,
) {

    /**
     * Arguments of the last loadList call; loadMore and reloadChangedLogs reuse its baby, filter
     * and forceRefresh.
     */
    class Param(val baby: Baby, val filter: TMLFilter, val forceRefresh: Boolean)

    /**
     * Held while getOrCreateLogItems decides whether to load a page and loads it.
     */
    internal val mutex = Mutex()

    /**
     * A different baby, or the same baby with a changed forceRefresh, clears the caches through
     * reset; a change of filter alone keeps them, because getOrCreateLogItems compares the filter
     * itself. Example: loadList(false, a, x) then loadList(false, a, y) keeps the caches, and a
     * following loadList(true, a, y) resets them.
     */
    internal var param: Param? by Delegates.observable(null) { _, old, new ->
        if (old?.baby != new?.baby) {
            Timber.d("reset")
            reset()
        } else if (old?.forceRefresh != new?.forceRefresh) {
            reset()
        }
    }

    /**
     * Refreshed at the start of every load; log cards built afterwards are stamped with it through
     * createLogItems and getItemsLogPlus.
     */
    internal var lastUpdateTime: Long = System.currentTimeMillis()

    /**
     * Computed once at construction from the stored user's creation time in epoch seconds, where
     * zero or below counts as today; it compares the day count from today to that date against 7.
     */
    internal val isOverAWeek: Boolean = run {
        val registerTime = UserPref(context).user.timeCreated
        val userRegisterDate = if (registerTime > 0) {
            SimpleDate.fromEpochSeconds(registerTime)
        } else {
            SimpleDate.now()
        }
        SimpleDate.now().daysUntil(userRegisterDate) > 7
    }

    /**
     * Analysis cards for every type, kept unfiltered; getOrCreateLogAnalysisItems reuses them
     * while their source logs are unchanged and applies the filter on each call.
     */
    internal var analysisItems: List<TMLItem> = emptyList()
    /**
     * The current page of log cards; each item's data is a TMLLog, since both writes go through
     * getItemsLogPlus, which casts it.
     */
    private var cachedItems: List<TMLItem>? = null
    private var babyItems: List<TMLItem>? = null
    /**
     * The oldest page loaded so far; its endDate and hasMore decide whether and where an older
     * page is loaded.
     */
    private var lastPageResult: TimeLinePageLoader.LoadedPageResult? = null
    /**
     * Not cleared by reset, so it outlives a change of baby.
     */
    private var lastLoadedFilter: TMLFilter? = null
    internal var pendingItems: LinkedHashMap<String, TMLItem> = linkedMapOf()
    /**
     * Promo cards keyed by display position; null means not requested since the last reset, an
     * empty map means requested with nothing to show.
     */
    internal var serverItems: Map<Int, TMLItem>? = null
    /**
     * Survives reset; only a non-null response is reused.
     */
    private var adsResponse: DFPAdUnitIdResponse? = null
    internal var refreshJob: Job? = null
    internal var promoConfig: PromoCardConfig? = null

    /**
     * Asks for at least five log cards: cached cards are reused when the filter equals the last
     * loaded one and five or more are cached, otherwise the first page is loaded again from today.
     */
    suspend fun loadList(force: Boolean, baby: Baby, tab: TMLFilter): List<TMLItem> {
        // Must come before the loads, because the observer may reset the caches they read.
        param = Param(baby, tab, force)
        lastUpdateTime = System.currentTimeMillis()
        // These three run concurrently with the log loading and are awaited only after the
        // analysis cards are built.
        val deferredBabyData = scope.async {
            getOrCreateBabyItems(baby)
        }
        val deferredMarketingData = scope.async {
            getOrRequestServer(baby)
        }
        val deferredCachedAdsCofnig = scope.async {
            getOrRequestAdsConfigResponse(force)
        }

        val (logItems, _) = getOrCreateLogItems(
            forceRefresh = force,
            baby = baby,
            filter = tab,
            pageSize = 5
        )

        val analysisItems = getOrCreateLogAnalysisItems(
            forceRefresh = force,
            baby = baby,
            filter = tab,
            cachedItems = logItems
        )
        val babyItems = deferredBabyData.await()
        val serverItems = deferredMarketingData.await()
        val adsConfig = deferredCachedAdsCofnig.await()

        return composeList(
            baby = baby,
            filter = tab,
            logItems = logItems,
            analysisItems = analysisItems,
            babyItems = babyItems,
            serverItems = serverItems,
            adsConfig = adsConfig
        )
    }

    /**
     * A positive loadCount adds the page before the oldest cached one when older logs exist; zero
     * or less loads only when the cache holds fewer cards than requested.
     */
    suspend fun loadMore(loadCount: Int): List<TMLItem>? {
        val currentParam = param ?: return null
        lastUpdateTime = System.currentTimeMillis()
        val baby = currentParam.baby
        val tab = currentParam.filter
        val deferredBabyData = scope.async {
            getOrCreateBabyItems(baby)
        }
        val deferredMarketingData = scope.async {
            getOrRequestServer(baby)
        }
        val deferredCachedAdsCofnig = scope.async {
            getOrRequestAdsConfigResponse(currentParam.forceRefresh)
        }
        // Example: 8 cached cards and loadCount 3 give 11; with nothing cached the size is 5
        // whatever loadCount is.
        val requestSize = cachedItems?.size?.plus(loadCount) ?: 5

        val (logItems, _) = getOrCreateLogItems(
            forceRefresh = currentParam.forceRefresh,
            baby = baby,
            filter = tab,
            pageSize = requestSize,
            older = loadCount > 0
        )
        val analysisItems = getOrCreateLogAnalysisItems(
            forceRefresh = currentParam.forceRefresh,
            baby = baby,
            filter = tab,
            cachedItems = logItems
        )
        val babyItems = deferredBabyData.await()
        val serverItems = deferredMarketingData.await()
        val adsConfig = deferredCachedAdsCofnig.await()

        return composeList(
            baby = baby,
            filter = tab,
            logItems = logItems,
            analysisItems = analysisItems,
            babyItems = babyItems,
            serverItems = serverItems,
            adsConfig = adsConfig
        )
    }

    /**
     * Patches the cached page after logs changed instead of loading it again, and returns the new
     * list with the uuids of reloaded logs that were not on the page. Returns null when loadList
     * has not run or when such a new log belongs to another baby; in both cases the cache is left
     * untouched.
     */
    suspend fun reloadChangedLogs(
        changedLogs: Set<String>,
        savedSet: Set<String>,
        savedList: Set<String>,
        savedPage: Set<String>
    ): Pair<List<TMLItem>, Set<String>>? {
        val currentParams = param ?: return null
        lastUpdateTime = System.currentTimeMillis()
        var cachedItems = cachedItems.orEmpty()
        val baby = currentParams.baby
        val deferredBabyData = scope.async {
            getOrCreateBabyItems(baby)
        }
        val deferredMarketingData = scope.async {
            getOrRequestServer(baby)
        }
        val deferredCachedAdsCofnig = scope.async {
            getOrRequestAdsConfigResponse(currentParams.forceRefresh)
        }

        // Every uuid shown on the page; a growth card adds each of its aggregated uuids, so a
        // change to any of them counts as shown.
        val currentPageUuids = mutableMapOf<String, TMLItem>().apply {
            cachedItems
                .forEach {
                    val log = it.data as? TMLLog ?: return@forEach
                    when (log) {
                        is TMLLogAggGrowth -> log.logUuids.forEach { uuid ->
                            put(uuid, it)
                        }

                        else -> put(log.timelineItem.uuid, it)
                    }
                }
        }.keys
        // Changed logs that are not shown in the current page
        val newLogUuids = (savedSet + savedList + savedPage) - currentPageUuids
        val changedIds = changedLogs + savedSet
        // Growth cards aggregate several logs, all of them have to be reloaded
        val aggregatedUuids = cachedItems
            .filter {
                val log = it.data
                log is TMLLogAggGrowth && log.logUuids.intersect(changedIds).isNotEmpty()
            }
            .map { (it.data as TMLLogAggGrowth).logUuids }
            .flatten()
        // Example: a growth card over uuids a and b with changedLogs {a} reloads both a and b and
        // drops the card, so it is rebuilt from the fresh logs.
        val reloadedItems = reloadLogItems(savedSet + aggregatedUuids, savedList, savedPage)
        val changedNewItems = reloadedItems.filter {
            it.uuid in newLogUuids
        }

        // Logs of another baby mean the list is out of date
        if (changedNewItems.any { it.babyId != baby.babyId }) return null

        // Everything touched is dropped before the reloaded logs are added, so no log appears
        // twice; only what reloadLogItems returns is added back, so uuids that come back from it
        // are removed for good.
        val removedUuids = savedSet + savedList + savedPage + aggregatedUuids + changedLogs
        val oldLogItems = cachedItems
            .filter {
                val log = it.data
                !((log is TMLLog && log.timelineItem.uuid in removedUuids) ||
                    (log is TMLLogAggGrowth && log.logUuids.intersect(removedUuids).isNotEmpty()))
            }
        cachedItems = oldLogItems
        // Reloaded cards go in front; getItemsLogPlus then sorts the whole list and recomputes
        // today's counts.
        cachedItems = createLogItems(baby, reloadedItems, lastUpdateTime) + cachedItems
        cachedItems = getItemsLogPlus(baby.babyId, cachedItems, currentParams.forceRefresh)
        this.cachedItems = cachedItems

        val analysisItems = getOrCreateLogAnalysisItems(
            forceRefresh = currentParams.forceRefresh,
            baby = baby,
            filter = currentParams.filter,
            cachedItems = cachedItems
        )
        val babyItems = deferredBabyData.await()
        val serverItems = deferredMarketingData.await()
        val adsConfig = deferredCachedAdsCofnig.await()

        val list = composeList(
            baby = baby,
            filter = currentParams.filter,
            logItems = cachedItems,
            analysisItems = analysisItems,
            babyItems = babyItems,
            serverItems = serverItems,
            adsConfig = adsConfig
        )
        return list to changedNewItems.map { it.uuid }.toSet()
    }

    /**
     * lastLoadedFilter, adsResponse and lastUpdateTime are kept; with the page gone, the next
     * getOrCreateLogItems call finds an empty cache and loads from today.
     */
    fun reset() {
        analysisItems = emptyList()
        cachedItems = null
        babyItems = null
        lastPageResult = null
        pendingItems = linkedMapOf()
        serverItems = null
        promoConfig = null
    }

    /**
     * Built once after each reset on the Default dispatcher and reused by every load.
     */
    internal suspend fun getOrCreateBabyItems(baby: Baby): List<TMLItem> {
        if (babyItems == null) {
            babyItems = createBabyItems(baby)
        }
        return babyItems!!
    }

    private suspend fun createBabyItems(baby: Baby): List<TMLItem> = withContext(Dispatchers.Default) {
        buildBabyItems(baby)
    }

    internal suspend fun getOrRequestServer(baby: Baby): Map<Int, TMLItem>? {
        Timber.d("getOrRequestServer baby:${baby.babyId}")
        if (serverItems == null) {
            // The config is read before the background request is started, so this call builds
            // items from a null config; a fetched config is used only once serverItems is null
            // again.
            val config = promoConfig
            // 如果尚未请求promoConfig, 发起请求
            if (config == null) {
                refreshPromoConfigIfNecessary(baby)
            }
            // A null result is stored as an empty map, so serverPromoItems is not called again
            // until reset.
            serverItems = withContext(Dispatchers.IO) {
                serverPromoItems(config, baby) ?: emptyMap()
            }
        }
        Timber.d("getOrRequestServer: $serverItems")
        return serverItems
    }

    private fun refreshPromoConfigIfNecessary(baby: Baby) {
        // Not awaited: the caller goes on without waiting for the config.
        scope.launch(Dispatchers.Main) {
            promoConfig = requestPromoConfig(baby)
        }
    }

    /**
     * 返回可用的广告配置或发起请求
     */
    internal suspend fun getOrRequestAdsConfigResponse(forceRefresh: Boolean): DFPAdUnitIdResponse? {
        // With forceRefresh no config is returned or requested, and the cached one stays in place.
        if (forceRefresh) {
            return null
        }
        // Only a non-null response is cached; a null one is stored as null, so the next call
        // requests again.
        adsResponse?.let { return it }
        val response = withContext(Dispatchers.IO) {
            requestAdsConfigResponse()
        }
        Timber.d("getOrRequestAdsConfigResponse resp:${response?.startPosition}")
        adsResponse = response
        return response
    }

    /**
     * 获取或刷新AnalysisItem
     */
    private suspend fun getOrCreateLogAnalysisItems(
        forceRefresh: Boolean,
        baby: Baby,
        filter: TMLFilter,
        cachedItems: List<TMLItem>
    ): List<TMLItem> {
        // Sources of the current analysis cards, compared as a set, so their order does not
        // matter.
        val cachedMap = analysisItems.map { (it.data as TMLAnalysis).item }.toSet()
        val map = linkedSetOf<TMLItem>().apply {
            val addedLogTypes = linkedSetOf<TMLCardLogType>()
            if (baby.isBorn) {
                // 宝宝出生之后的首页分析图表计算逻辑
                val babyTime = baby.getBabyDate()?.toEpochSeconds() ?: 0L
                val filteredItems = cachedItems.filterLogItems().sortedWith(TMLItem.comparator)
                filteredItems.filter { it.ts >= babyTime }.forEach { item ->
                    val log = item.data as TMLLog
                    // All feed types share one slot: the first feed log of any feed type is taken
                    // and later feed logs of other feed types are skipped, while each other type
                    // takes its own first log.
                    if (TMLCardLogType.feedTypes.contains(log.type)) {
                        if (addedLogTypes.intersect(TMLCardLogType.feedTypes).isEmpty()) {
                            addedLogTypes.add(log.type)
                            add(item)
                        }
                    } else {
                        if (addedLogTypes.add(log.type)) {
                            add(item)
                        }
                    }
                }
            } else {
                // 获取日志中的第一条
                cachedItems.filterLogItems().sortedWith(TMLItem.comparator).firstOrNull()?.also {
                    addedLogTypes.add((it.data as TMLLog).type)
                    add(it)
                }
            }
        }
        // Same sources: the cached cards are reused with only the filter applied, so a filter
        // change alone never rebuilds them.
        if (map == cachedMap) {
            return analysisItems.filter { filter.matchesData((it.data as TMLAnalysis).item.data) }
        }
        // Rebuilt on the IO dispatcher and stored unfiltered; the filter is applied only to the
        // returned list.
        analysisItems = withContext(Dispatchers.IO) {
            buildAnalysisItems(map, baby, forceRefresh)
        }
        return analysisItems.filter { filter.matchesData((it.data as TMLAnalysis).item.data) }
    }

    private suspend fun getOrCreateLogItems(
        forceRefresh: Boolean,
        baby: Baby,
        filter: TMLFilter,
        pageSize: Int,
        older: Boolean = false
    ): Pair<List<TMLItem>, TimeLinePageLoader.LoadedPageResult> {
        // Example: with the same filter and 8 cached cards, older=false and pageSize 5 load
        // nothing, while pageSize 13 loads the first page again and replaces the cache.
        val isSameFilter = filter == lastLoadedFilter
        var items: List<TMLItem> = cachedItems ?: emptyList()
        var pageResult = lastPageResult
        withContext(Dispatchers.IO) {
            mutex.withLock {
                // Loading more adds the page before the oldest one loaded, while older logs exist
                if (older && isSameFilter && items.isNotEmpty()) {
                    val last = pageResult
                    if (last != null && last.hasMore) {
                        // The new page ends the day before the oldest page's end date, so no day
                        // is loaded twice; example: an end date of the 10th loads a page ending on
                        // the 9th.
                        val (result, logItems) = loadLogItems(baby, filter, last.endDate.plusDays(-1))
                        pageResult = result
                        items = items + logItems
                    }
                // Reload when the filter changed or fewer items are cached than requested
                } else if (!isSameFilter || items.size < pageSize) {
                    // A null date makes loadLogItems start from today, and this page replaces the
                    // cached cards.
                    val (result, logItems) = loadLogItems(baby, filter, null)
                    pageResult = result
                    items = logItems
                }
            }
        }
        // Runs even when no page was loaded, so today's counts and currentMs follow the latest
        // lastUpdateTime.
        items = getItemsLogPlus(baby.babyId, items, forceRefresh)
        cachedItems = items
        lastPageResult = pageResult
        lastLoadedFilter = filter
        return items to pageResult!!
    }

    internal suspend fun loadLogItems(
        baby: Baby,
        filter: TMLFilter,
        date: SimpleDate?
    ): Pair<TimeLinePageLoader.LoadedPageResult, List<TMLItem>> {
        // A null date means today; the page's items are turned into cards stamped with
        // lastUpdateTime.
        val result = withContext(Dispatchers.IO) {
            loadLogItemsResult(baby, filter, date ?: SimpleDate.now())
        }
        val logItems = createLogItems(baby, result.items, lastUpdateTime)
        return result to logItems
    }

    private suspend fun createLogItems(
        baby: Baby,
        items: List<TimeLineItem>,
        updateTime: Long
    ): List<TMLItem> = withContext(Dispatchers.Default) {
        buildLogItems(baby, updateTime, items)
    }

    private suspend fun reloadLogItems(
        uuids: Set<String>,
        savedList: Set<String>,
        savedPage: Set<String>
    ): List<TimeLineItem> = withContext(Dispatchers.IO) {
        // Results that are not TimeLineItem are dropped.
        loadByUuids(uuids, savedList, savedPage).filterIsInstance<TimeLineItem>()
    }

    /**
     * Every item's data must be a TMLLog, or the cast throws. With force, every card loses today's
     * counts; otherwise the list comes back sorted by TMLItem.comparator with each card's
     * currentMs set to lastUpdateTime.
     */
    private suspend fun getItemsLogPlus(
        babyId: Long,
        items: List<TMLItem>,
        force: Boolean
    ): List<TMLItem> {
        if (force) {
            return items.map {
                val newData = (it.data as TMLLog).copyWithRange(null, null)
                it.copy(data = newData)
            }
        }
        val today = SimpleDate.now().toString()
        var isFirstMatch = false
        // Only the first non-moment log shows today's log count and the remaining quota
        return items.sortedWith(TMLItem.comparator).map {
            var newLog = it.data as TMLLog
            // The first card outside moment and milestone takes the slot even when it is not from
            // today, and then no later card gets counts.
            if (!isFirstMatch && newLog.type !in setOf(TMLCardLogType.MOMENT, TMLCardLogType.MILESTONE)) {
                isFirstMatch = true
                val dateString = it.toSimpleDate.toString()
                val loggedDate = newLog.timelineItem.dateLabel
                // Both the card's date and the timeline item's date label must be today.
                if (dateString == today && loggedDate == today) {
                    val logNum = logConfManager.getDailyLogSummaryCacheFirst(babyId, today).totalLogCount
                    val limitNum = logConfManager.fetchLimit(babyId, today)
                    // Example: limit 10 with 3 logged gives 3 and 7; 12 logged gives 3... rather
                    // 12 and 0; a limit of -1 gives no remaining count.
                    val remainNum = when {
                        limitNum == -1 -> null
                        logNum >= limitNum -> 0
                        else -> limitNum - logNum
                    }
                    newLog = newLog.copyWithRange(logNum, remainNum)
                }
            } else {
                // Every card but the first match has its counts cleared.
                newLog = newLog.copyWithRange(null, null)
            }
            it.copy(data = newLog, currentMs = lastUpdateTime)
        }
    }

    /**
     * The when is an expression over the TMLLog subtypes, so a new subtype needs a branch here.
     */
    private fun TMLLog.copyWithRange(loggedCount: Int?, remainingCount: Int?): TMLLog {
        val newLog = when (this) {
            is TMLLogCommon -> TMLLogCommon(id, type, datetime, content, desc, note, loggedCount, remainingCount)
            is TMLLogSolidV2 -> copy(todayNth = loggedCount, todayRemainingLogs = remainingCount)
            is TMLLogSleep -> copy(todayNth = loggedCount, todayRemainingLogs = remainingCount)
            is TMLLogPlayCommon -> copy(todayNth = loggedCount, todayRemainingLogs = remainingCount)
            is TMLLogMoment -> copy(todayNth = loggedCount, todayRemainingLogs = remainingCount)
            is TMLLogAggGrowth -> TMLLogAggGrowth(datetime, content, logs, logUuids, loggedCount, remainingCount)
            is TMLLogDiaperCommon -> copy(todayNth = loggedCount, todayRemainingLogs = remainingCount)
            is TMLLogSmartPump -> TMLLogSmartPump(type, loggedCount, remainingCount, id, content, datetime, desc, note, showEditAmount)
        }
        // editor and log are set again on the new instance, as the constructor and copy calls
        // above do not pass them.
        newLog.editor = editor
        newLog.log = log
        return newLog
    }

    /**
     * Groups the server items by position, each group keyed by the promo's order (2 when not set)
     */
    private fun groupServerItems(items: Map<Int, TMLItem>): LinkedHashMap<Int, Map<Int, TMLItem>> {
        val grouped = LinkedHashMap<Int, Map<Int, TMLItem>>()
        // Each position occurs once in the input map, so each group built here holds a single
        // entry.
        for ((position, item) in items) {
            val byOrder = (grouped[position] ?: LinkedHashMap()).toMutableMap()
            val data = item.data
            // Non-promo data and a promo without innerPosition both get order 2.
            val order = if (data is TMLServerPromo) data.config.positionControl.innerPosition ?: 2 else 2
            byOrder[order] = item
            grouped[position] = byOrder
        }
        return grouped
    }

    /**
     * The result is ordered as baby cards, no-log cards, analysis cards, then the filtered log
     * cards with promo cards placed between them by position.
     */
    private suspend fun composeList(
        baby: Baby,
        filter: TMLFilter,
        logItems: List<TMLItem>,
        analysisItems: List<TMLItem>,
        babyItems: List<TMLItem>,
        serverItems: Map<Int, TMLItem>?,
        adsConfig: DFPAdUnitIdResponse?
    ): List<TMLItem> = withContext(Dispatchers.Default) {
        // Server cards by the position they are shown at, the lowest order wins
        val promoItems = TreeMap<Int, TMLItem>()
        // The entry with the lowest order key of each position is kept.
        groupServerItems(serverItems.orEmpty()).forEach { (position, byOrder) ->
            byOrder.minByOrNull { it.key }?.let { promoItems[position] = it.value }
        }
        val result = ArrayList<TMLItem>()
        result.addAll(babyItems)
        // Nothing logged yet, or nothing of the picked filter's type: its card goes before the logs
        listOf(TMLBabyNoLogBuilder(context, baby, logItems, filter),
            TMLBabyNoLogForTypeBuilder(context, baby, logItems, filter)).mapNotNullTo(result) { it.build() }
        result.addAll(analysisItems)
        // Promos at positions 0, 1 and so on come right after the analysis cards; the returned
        // value is the first position with no promo.
        var next = appendFrom(promoItems, 0, result)
        // The page holds every log the store matched; the picked filter keeps its type's cards
        logItems.filter { filter.matchesData(it.data) }.forEachIndexed { index, item ->
            result.add(item)
            // A promo at position p follows the p-th shown log card, and a run of consecutive
            // positions is added together. Example: promos at 0, 2 and 3 with four logs give p0,
            // log0, log1, p2, p3, log2, log3; a position beyond the number of shown logs never
            // appears.
            if (index + 1 >= next) {
                next = appendFrom(promoItems, index + 1, result)
            }
        }
        result
    }

    companion object {

        /**
         * The due date takes priority over the birthday; a missing or empty date gives 0,
         * otherwise the day count from today to that date.
         */
        fun daysToTargetDate(baby: Baby): Int {
            val targetDate = baby.birthDueDate ?: baby.birthday ?: return 0
            Timber.d("targetDate $targetDate")
            if (targetDate.isEmpty()) {
                return 0
            }
            return SimpleDate.now().daysUntil(SimpleDate.parse(targetDate))
        }

        /**
         * Adds all items when the position is before the last one
         */
        private fun appendRemaining(items: TreeMap<Int, TMLItem>, position: Int, result: ArrayList<TMLItem>) {
            if (items.isNotEmpty() && position < items.keys.last()) {
                for (item in items.values) {
                    result.add(item)
                }
            }
        }

        /**
         * Adds the items at consecutive positions from the given one and returns the first free position
         */
        private fun appendFrom(items: TreeMap<Int, TMLItem>, position: Int, result: ArrayList<TMLItem>): Int {
            // Recurses while the next position has an item, so the depth equals the length of the
            // run.
            val item = items[position] ?: return position
            result.add(item)
            return appendFrom(items, position + 1, result)
        }
    }

}
