/*
 * Builds and maintains the card list for the timeline tab. `cards` rebuilds itself whenever the
 * current baby, the premium status or the timeline filter changes, and `babyCards` then drops
 * activity or teething daily-log cards when the baby lacks those features. `cacheMap` is the state
 * shared by every path: it holds cards built per card type under the type's name, quick logs under
 * "loadQuickLogs" and the loaded timeline pages under "loadMoreTimeLine". The bus handlers,
 * registered in `init` and unregistered in `onCleared`, edit or clear those entries and then call
 * `recompose`. Loading and card building run on `Dispatchers.IO` through `withContext`.
 */
package com.weldetra.android.baby.ui.newhome.tabs

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope

import com.weldetra.android.baby.data.AnnounceItem
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.baby.event.CardRemoveEvent
import com.weldetra.android.baby.event.InsightPromoCardClickedEvent
import com.weldetra.android.baby.event.LogDeleteEvent
import com.weldetra.android.baby.event.LogSaveEvent
import com.weldetra.android.baby.event.MomentDeleteEvent
import com.weldetra.android.baby.event.RefreshLuckySpinButtonEvent
import com.weldetra.android.baby.event.TimeLineItemChangedEvent
import com.weldetra.android.baby.event.TimelineFilterChangedEvent
import com.weldetra.android.baby.event.TimerStateChangedEvent
import com.weldetra.android.baby.logic.BabyReader
import com.weldetra.android.baby.logic.DFPAdsManager
import com.weldetra.android.baby.logic.LocalClient
import com.weldetra.android.baby.logic.PremiumManager
import com.weldetra.android.baby.logic.insight.InsightHelper
import com.weldetra.android.baby.pref.ForecastPrefs
import com.weldetra.android.baby.pref.LocalPrefs
import com.weldetra.android.baby.rest.UserAPI
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.storage.pref.UserPref
import com.weldetra.android.baby.sync.Pusher
import com.weldetra.android.baby.ui.dailyLog.BabyLogHelper
import com.weldetra.android.baby.ui.newhome.cards.BaseCard
import com.weldetra.android.baby.ui.newhome.cards.CardType
import com.weldetra.android.baby.ui.newhome.cards.DailyLogCard
import com.weldetra.android.baby.ui.newhome.cards.QuickLogCard
import com.weldetra.android.baby.ui.newhome.cards.forecast.OpenForecastEvent
import com.weldetra.android.baby.ui.newhome.datamanager.BabyInfoDataManager
import com.weldetra.android.baby.ui.newhome.datamanager.DailyArticleDataManager
import com.weldetra.android.baby.ui.newhome.datamanager.MilestoneDataManager
import com.weldetra.android.baby.ui.newhome.datamanager.TimeLinePageLoader
import com.weldetra.android.baby.ui.newhome.moments.MomentDBHelper
import com.weldetra.android.baby.ui.newhome.utils.QuickLogDataHelper
import com.weldetra.android.baby.ui.newhome.utils.TimelineItemCardMaker
import com.weldetra.android.freeway.premium.RNUserPlanManager
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.data.SimpleDate as TrionSimpleDate
import com.weldetra.android.baby.ui.newhome.tabs.getCardForecast as makeForecastCard

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

import javax.inject.Inject

/**
 * Many dependencies are internal so that the helper objects constructed with `this` (the `*Ref`
 * and `*Lambda` classes) can reach them.
 */
class TimeLineTabViewModel @Inject constructor(
  app: Application,
  internal val timeLinePageLoader: TimeLinePageLoader,
  internal val babyInfoDataManger: BabyInfoDataManager,
  internal val localClient: LocalClient,
  internal val babyLogHelper: BabyLogHelper,
  internal val babyReader: BabyReader,
  dailyArticleDataManager: DailyArticleDataManager,
  internal val localPrefs: LocalPrefs,
  internal val localUserPref: LocalUserPref,
  internal val timelineItemCardMaker: TimelineItemCardMaker,
  internal val dfpAdsManager: DFPAdsManager,
  internal val userApi: UserAPI,
  insightHelper: InsightHelper,
  internal val rnUserPlanManager: RNUserPlanManager,
  internal val milestoneDataManager: MilestoneDataManager,
) : AndroidViewModel(app) {

  internal val app = app
  // The names the split-out parts of this view model read.
  internal val application get() = app
  internal val pageLoader get() = timeLinePageLoader
  internal val cardMaker get() = timelineItemCardMaker
  internal val adsManager get() = dfpAdsManager
  internal val userPlanManager get() = rnUserPlanManager
  val allCards get() = cards
  internal var refreshJob: Job? = null
  internal var isRefreshing = false

  init {
    // Subscribes the onEventMainThread handlers below
    Train.getInstance().bus.register(this)
  }

  // Starts at "all", so the cards compose before a filter is picked.
  internal val filterLiveData: MutableLiveData<TimeLineFilter> = MutableLiveData(TimeLineFilter.allFilter)
  /**
   * Concurrent because it is written from IO coroutines, for example in `refreshForecastCard`, and
   * read and cleared from main-thread handlers. The keys are card type names, "loadQuickLogs" and
   * "loadMoreTimeLine".
   */
  internal val cacheMap: ConcurrentHashMap<String, Any> = ConcurrentHashMap()

  /**
   * Each source callback stores the latest value on the card list and calls `recompose`, so a
   * change in any one of the three rebuilds the whole list.
   */
  internal val cards: CardsLiveData = CardsLiveData(this).apply {
    addSource(babyInfoDataManger.currentBabyView) { currentBaby ->
      baby = currentBaby
      recompose()
    }
    addSource(PremiumManager.premiumStatusData) { isPremium = it; recompose() }
    addSource(filterLiveData) { timeLineFilter = it; recompose() }
  }

  /**
   * A snapshot of the loaded timeline pages. `allItemCards` is keyed by card id. `logUuid2CardIds`
   * maps a log uuid to the card ids made from it, so a changed log can remove exactly those cards.
   * Two handlers destructure it by position, so the property order matters.
   */
  data class TimeLineItemsLoadResult(
    val hasMore: Boolean,
    val lastLoadedDate: TrionSimpleDate,
    val allItemCards: Map<String, BaseCard.CardItem>,
    val logUuid2CardIds: Map<String, List<String>>,
    val filter: TimeLineFilter,
  )

  // Hides teething and activity log cards for babies without those features
  internal val babyCards: LiveData<List<BaseCard.CardItem>> =
    babyInfoDataManger.currentBabyFeatures.switchMap { babyFeature ->
      val teethingEnable = babyFeature.hasFeature(BabyInfoDataManager.BabyFeature.TEETHING_LOG)
      val activityEnable = babyFeature.hasFeature(BabyInfoDataManager.BabyFeature.ACTIVITY_LOG)
      /**
       * With both features on, the unfiltered list is returned as is. `switchMap` swaps the source
       * again each time the feature set changes.
       */
      if (teethingEnable && activityEnable) {
        return@switchMap cards
      } else {
        // For example, a baby with teething but not activity loses only the ACTIVITY daily-log
        // cards; TEETHING cards and every card of another data type stay.
        return@switchMap cards.map { items ->
          items.filter { item ->
            when (val data = item.data) {
              is DailyLogCard.DailyLogCardData -> {
                when (data.type) {
                  DailyLogCard.DailyLogCardType.ACTIVITY -> activityEnable
                  DailyLogCard.DailyLogCardType.TEETHING -> teethingEnable
                  else -> true
                }
              }
              else -> true
            }
          }
        }
      }
    }

  val visibleCards: LiveData<List<BaseCard.CardItem>> = babyCards

  /**
   * Mutable copies are internal for the helpers; the UI sees only the read-only views that follow.
   */
  internal val announceData = MutableLiveData<AnnounceItem?>()
  val announce: LiveData<AnnounceItem?> = announceData
  internal val quickLogData = MutableLiveData<QuickLogCard.QuickLogCardData?>()
  val quickLog: LiveData<QuickLogCard.QuickLogCardData?> = quickLogData
  internal val userPref = UserPref(app.applicationContext)
  internal val babyPref = BabyPref(app.applicationContext)

  /**
   * Fixed when the view model is created. `isBabyBorn` and `isSignupAfter7Days` compare against
   * this value, while the quick-log loaders call `SimpleDate.today()` again.
   */
  internal val today: SimpleDate = SimpleDate.today()
  /**
   * Computed once, on first access. A creation time of zero or less gives false. For example, an
   * account created 8 days before `today` gives true; one created exactly 7 days before gives
   * false.
   */
  internal val isSignupAfter7Days = lazy {
    val s = userPref.getTimeCreated()
    s > 0 && today.daysSince(SimpleDate.fromTimestamp(s)) > 7
  }
  /**
   * Lets only one timeline patch from `TimeLineItemChangedEvent` run at a time; events that arrive
   * during a patch skip the patch step.
   */
  internal var isReloading = AtomicBoolean(false)

  internal suspend fun createQuickLogCardData(
    baby: Baby,
    logs: QuickLogDataHelper.QuickLogs?
  ): QuickLogCard.QuickLogCardData? = withContext(Dispatchers.IO) {
    QuickLogDataHelper.createQuickLogCardData(app, baby, logs)
  }

  internal suspend fun getCardForecast(
    cardType: CardType,
    baby: Baby,
    logs: QuickLogDataHelper.QuickLogs
  ): BaseCard.CardItem = withContext(Dispatchers.IO) {
    makeForecastCard(cardType, baby, logs)
  }

  /**
   * An index at or past the end appends. With 3 items, index 5 and index 3 both append at position
   * 3, while index 2 inserts before the third item.
   */
  internal fun insertCard(
    list: MutableList<BaseCard.CardItem>,
    item: BaseCard.CardItem,
    index: Int
  ): MutableList<BaseCard.CardItem> {
    if (list.size > index) {
      list.add(index, item)
    } else {
      list.add(item)
    }
    return list
  }

  /**
   * If the birthday does not parse, the safe call yields null, and null == false is false, so the
   * baby counts as unborn. A birthday equal to `today` is not after it, so the baby counts as
   * born.
   */
  internal fun isBabyBorn(baby: Baby): Boolean =
    SimpleDate.parse(baby.birthday)?.isAfter(today) == false

  /**
   * Falls back to the cached result when `loadMoreTimeLineItems` returns null, which by its doc
   * means a load is running. If nothing is cached either, `checkNotNull` throws
   * IllegalStateException.
   */
  internal suspend fun loadMoreTimeLine(
    baby: Baby,
    filter: TimeLineFilter,
    lastResult: TimeLineItemsLoadResult?,
    minCount: Int
  ): TimeLineItemsLoadResult = withContext(Dispatchers.IO) {
    loadMoreTimeLineItems(baby, filter, lastResult, minCount) ?: checkNotNull(getCachedTimeLineResult())
  }

  /**
   * `makeCards` fills the caller's two maps in place, so the caller reads its results from those
   * maps rather than from a return value.
   */
  internal suspend fun processTimeLineItems(
    items: List<Any>,
    itemCards: MutableMap<String, BaseCard.CardItem>,
    logUuid2CardIds: MutableMap<String, List<String>>
  ) {
    withContext(Dispatchers.IO) {
      timelineItemCardMaker.makeCards(items, itemCards, logUuid2CardIds)
    }
  }

  /**
   * A freshly loaded result is not written back into `cacheMap`; only `refreshQuickLogCard` stores
   * the "loadQuickLogs" entry.
   */
  internal suspend fun getQuickLogsCacheFirst(baby: Baby): QuickLogDataHelper.QuickLogs =
    withContext(Dispatchers.IO) {
      cacheMap["loadQuickLogs"] as? QuickLogDataHelper.QuickLogs
        ?: QuickLogDataHelper.loadQuickLogs(baby.babyId, SimpleDate.today(), timeLinePageLoader, babyReader)
    }

  internal suspend fun loadQuickLogs(baby: Baby): QuickLogDataHelper.QuickLogs? =
    withContext(Dispatchers.IO) {
      QuickLogDataHelper.loadQuickLogs(baby.babyId, SimpleDate.today(), timeLinePageLoader, babyReader)
    }

  /**
   * A null result counts as 0 matching cards.
   */
  internal fun countFilteredItems(
    result: TimeLineItemsLoadResult?,
    filter: TimeLineFilter
  ): Int = result?.allItemCards?.values
    ?.filter {
      filter.matchesCard(it)
    }?.size ?: 0

  /**
   * A null result means nothing is loaded yet, so it loads whenever `onDateCount` is above 0. For
   * example, hasMore true with 12 matches against 20 loads more, and hasMore false never does.
   */
  internal fun shouldLoadMore(
    result: TimeLineItemsLoadResult?,
    filter: TimeLineFilter,
    onDateCount: Int,
  ): Boolean = (result?.hasMore ?: true) &&
      countFilteredItems(result, filter) < onDateCount

  internal suspend fun getCardCacheFirst(
    cardType: CardType,
    baby: Baby?,
    enableCache: Boolean = true
  ): BaseCard.CardItem? {
    // With caching off, the method returns null at once and builds nothing.
    if (!enableCache) return null
    val key = cardType.name
    val value = cacheMap[key]
    // A value of another type under this key is ignored and gets replaced once a card is built.
    if (value is BaseCard.CardItem) {
      return value
    }
    // Only these card types have a builder
    val cardFunc: suspend (CardType, Baby?) -> BaseCard.CardItem? = when (cardType) {
      // Only these types have a builder; any other card type throws IllegalArgumentException. A
      // null result is not cached, so the next call tries to build it again.
      CardType.DAILY_ARTICLE -> GetCardArticleRef(this)::invoke
      CardType.MOMENT_PLACEHOLDER_BORN -> GetCardPlaceHolderBornRef(this)::invoke
      CardType.MOMENT_PLACEHOLDER_NO_PHOTO -> GetCardPlaceHolderNoPhotoRef(this)::invoke
      CardType.CREATE_MOMENTS -> GetCardCreateMomentRef(this)::invoke
      CardType.ENTER_GROWTH -> GetCardPlaceHolderGrowthRef(this)::invoke
      CardType.SPECIAL_GLOW_PROMO -> GetCardGlowPromotionRef(this)::invoke
      CardType.SPECIAL_NURTURE_PROMO -> GetCardNurturePromotionRef(this)::invoke
      CardType.SPECIAL_BORN -> GetCardBabyBornRef(this)::invoke
      else -> throw IllegalArgumentException("cardType:$cardType:Need func(cardType:CardType,baby:Baby)->BaseCard.CardItem?")
    }
    // The builder gets the baby as passed, which may be null.
    val result = cardFunc(cardType, baby)
    if (result != null) {
      cacheMap[key] = result
    }
    return result
  }

  /** Loads pages until [desiredSize] cards pass [filter] or none are left; null when a load runs. */
  internal suspend fun loadMoreTimeLineItems(
    baby: Baby,
    filter: TimeLineFilter,
    oldResult: TimeLineItemsLoadResult?,
    desiredSize: Int
  ): TimeLineItemsLoadResult? = LoadMoreTimeLineLambda(this, baby, oldResult, filter, desiredSize).run()

  /** Loads the next page of the timeline into the cards shown (see LoadMoreLambda). */
  fun loadMore() {
    // Launched in `viewModelScope`, so the load is cancelled when the view model is cleared.
    viewModelScope.launch { LoadMoreLambda(this@TimeLineTabViewModel).run() }
  }

  /**
   * A missing entry or one of another type gives null.
   */
  internal fun getCachedTimeLineResult(): TimeLineItemsLoadResult? =
    cacheMap["loadMoreTimeLine"] as? TimeLineItemsLoadResult

  /**
   * Always rebuilds the FORECAST card and replaces the cached one, even if it exists, then calls
   * `recompose` from that IO coroutine.
   */
  internal fun refreshForecastCard(baby: Baby) {
    viewModelScope.launch(Dispatchers.IO) {
      val type = CardType.FORECAST
      val key = type.name
      val logs = getQuickLogsCacheFirst(baby)
      cacheMap[key] = getCardForecast(type, baby, logs)
      cards.recompose()
    }
  }

  /**
   * Without reload it only rebuilds from cached quick logs and does nothing if none are cached.
   * With reload it refreshes or removes the cache entry first, and null logs are still passed on
   * to build the card data.
   */
  fun refreshQuickLogCard(reloadData: Boolean) {
    viewModelScope.launch(Dispatchers.Main) {
      val baby = cards.baby ?: return@launch
      if (!reloadData) {
        val logs = cacheMap["loadQuickLogs"] as? QuickLogDataHelper.QuickLogs ?: return@launch
        // Already on Main here, so `value` is set directly; the reload branch uses `postValue`
        // instead.
        quickLogData.value = createQuickLogCardData(baby, logs)
        return@launch
      }
      val logs = loadQuickLogs(baby)
      if (logs == null) {
        cacheMap.remove("loadQuickLogs")
      } else {
        cacheMap["loadQuickLogs"] = logs
      }
      quickLogData.postValue(createQuickLogCardData(baby, logs))
    }
  }

  internal fun removeCachedCard(cardType: CardType) {
    cacheMap.remove(cardType.name)
  }

  /**
   * Matches the registration in `init`, so the bus stops delivering events to a cleared view
   * model.
   */
  override fun onCleared() {
    super.onCleared()
    Train.getInstance().bus.unregister(this)
  }

  /**
   * `shouldSync` is checked first, so when both flags are set only the data-delete branch runs;
   * with neither flag set nothing happens. Each uuid becomes one change, and all of them go to
   * `handleChanges` in one call.
   */
  fun onEventMainThread(logDeleteEvent: LogDeleteEvent) {
    when {
      // LogCardMenus posts (uuids, babyId, isBabyLog, isFeedLog, photos) in these fields.
      logDeleteEvent.shouldSync -> {
        val sql = logDeleteEvent.uuids.map { BabyLogHelper.deleteDataChange(logDeleteEvent.deleteTime, it) }
        localClient.handleChanges(*sql.toTypedArray())
        val photos = logDeleteEvent.milestonePhotos
        if (!photos.isNullOrEmpty()) {
          MomentDBHelper.deletePhotos(photos, localClient, logDeleteEvent.deleteTime)
        }
      }
      logDeleteEvent.shouldRefresh -> {
        val sql = logDeleteEvent.uuids.map { BabyLogHelper.deleteFeedChange(logDeleteEvent.deleteTime, it) }
        localClient.handleChanges(*sql.toTypedArray())
      }
    }

  }

  fun onEventMainThread(logSaveEvent: LogSaveEvent) {
    val log = logSaveEvent.log ?: return
    // Only the "teething" key goes to the teething saver; every other key is saved as a general
    // baby log.
    if (log.key == "teething") {
      val sql = babyLogHelper.saveTeethingLog(log.babyId, log, logSaveEvent.logId)
      localClient.handleChanges(sql)
    } else {
      val sql = babyLogHelper.saveBabyLog(log.babyId, log, logSaveEvent.logId)
      localClient.handleChanges(sql)
    }
  }

  /**
   * A batch of more than 10 changes across the three kinds clears the whole cache and recomposes
   * instead of patching it. For example, 6 log and 5 feed changes (11) clear everything, while 10
   * would be patched.
   */
  fun onEventMainThread(event: TimeLineItemChangedEvent) {
    val type = CardType.DAILY_LOG
    val sizeChanged = event.primaryChange.count() + event.secondaryChange.count() +
        event.tertiaryChange.count()
    if (sizeChanged > 10) {
      //TooMuchChange
      cacheMap.clear()
      Timber.d("reCompose on clearCacheAndReload")
      cards.recompose()
      return
    }
    // With no cached timeline there is nothing to patch, so it falls back to the same full clear.
    val (hasMore, lastLoadedDate, cachedItems, cachedCardIds, filter) =
      getCachedTimeLineResult() ?: run {
        cacheMap.clear()
        Timber.d("reCompose on clearCacheAndReload")
        cards.recompose()
        return
      }
    // LocalUpdater posts the BabyLog, BabyFeedData and Milestone changes in this order.
    val babyLogChange = event.primaryChange
    val feedLogChange = event.secondaryChange
    val milestoneChange = event.tertiaryChange
    babyInfoDataManger.currentBabyView.value?.let { baby ->
      val forecastPref = ForecastPrefs(app)
      // The forecast card is refreshed only when the prefs report an update for this baby under
      // the current premium status.
      if (forecastPref.hasForecastUpdate(baby.babyId, PremiumManager.premiumStatusData.value == true)) {
        refreshForecastCard(baby)
      }
    }

    if (!babyLogChange.isEmpty || !feedLogChange.isEmpty) {
      refreshQuickLogCard(true)
    }
    if (!milestoneChange.isEmpty) {
      removeCachedCard(CardType.MOMENT_PLACEHOLDER_BORN)
      removeCachedCard(CardType.MOMENT_PLACEHOLDER_NO_PHOTO)
      removeCachedCard(CardType.ENTER_GROWTH)
    }
    // The quick-log refresh and card-cache removals above still happen during a running reload;
    // only the timeline patch is skipped.
    if (isReloading.get()) return
    isReloading.set(true)
    val itemsMap = cachedItems.toMutableMap()
    val cardIdsInLog = cachedCardIds.toMutableMap()
    // A baby log uses the card ids recorded for it and drops that mapping. Without a record, the
    // DAILY_LOG id built from its uuid is used. Feed uuids always map to DAILY_LOG ids and
    // milestone uuids to MOMENT ids.
    val babyLogCardIds = babyLogChange.uuids.flatMap { logUuid ->
      val cardIds = if (cardIdsInLog.containsKey(logUuid)) {
        checkNotNull(cardIdsInLog.remove(logUuid))
      } else {
        listOf(BaseCard.CardItem.buildCardId(type, logUuid))
      }
      cardIds
    }
    val feedLogCardIds = feedLogChange.uuids
      .map { logUuid -> BaseCard.CardItem.buildCardId(type, logUuid) }
    val momentCardIds = milestoneChange.uuids
      .map { logUuid -> BaseCard.CardItem.buildCardId(CardType.MOMENT, logUuid) }
    val needRemoveCardIds = babyLogCardIds + feedLogCardIds + momentCardIds
    needRemoveCardIds.forEach { itemsMap.remove(it) }
    // The trimmed copies go to `applyTimeLineChanges` on IO. They are then cached as the new
    // result, keeping the old hasMore, date and filter, and the list is recomposed on Main before
    // the reload flag is cleared.
    viewModelScope.launch {
      withContext(Dispatchers.IO) {
        applyTimeLineChanges(babyLogChange, feedLogChange, milestoneChange, itemsMap, cardIdsInLog)
      }
      Timber.d("onReloadTimeLineItems complete")
      val result = TimeLineItemsLoadResult(
        hasMore, lastLoadedDate, itemsMap, cardIdsInLog, filter
      )
      cacheMap["loadMoreTimeLine"] = result
      Timber.d("recompose on TimeLineItemChangeEvent")
      withContext(Dispatchers.Main) {
        cards.recompose()
      }
      isReloading.set(false)
    }
  }

  fun onEventMainThread(@Suppress("UNUSED_PARAMETER") event: Pusher.NewInsightsEvent) {
    Timber.d("reCompose on NewInsightsEvent")
    cards.recompose()
  }

  /**
   * Falls back to baby id 0 when no baby is current.
   */
  fun onEventMainThread(momentDeleteEvent: MomentDeleteEvent) {
    val baby = babyInfoDataManger.currentBabyView.value
    val babyId = baby?.babyId ?: 0L
    val milestone = momentDeleteEvent.milestone ?: return
    MomentDBHelper.deleteMilestone(babyId, localClient, milestone)
    val photos = milestone.picList
    MomentDBHelper.deletePhotos(photos, localClient, babyId)
  }

  /**
   * The card is looked up among the cards now shown so that its per-type cache entry can be
   * dropped. Its id is then removed from a copy of the cached timeline, and `recompose` runs only
   * when such a cached result exists.
   */
  fun onEventMainThread(event: CardRemoveEvent) {
    val result = getCachedTimeLineResult()
    val cardItemsCached = cards.value
    val cachedCard = cardItemsCached?.firstOrNull { it.id == event.cardId }
    cachedCard?.let {
      it.cardType?.let { type -> removeCachedCard(type) }
    }
    if (result != null) {
      val (hasMore, lastLoadedDate, itemsMap, cardIdsInLog, filter) = result
      val result = TimeLineItemsLoadResult(
        hasMore, lastLoadedDate, itemsMap.toMutableMap().apply { remove(event.cardId) }, cardIdsInLog, filter
      )
      cacheMap["loadMoreTimeLine"] = result
      Timber.d("reCompose on CardRemoveEvent")
      cards.recompose()
    }
  }

  /**
   * Only a different filter is set, so picking the same filter again does not recompose.
   */
  fun onEventMainThread(event: TimelineFilterChangedEvent) {
    if (filterLiveData.value != event.filter) {
      filterLiveData.value = event.filter
    }
  }

  /**
   * With the INSIGHT_ENTRY entry removed, the next `recompose` does not find that card in the
   * cache.
   */
  fun onEventMainThread(@Suppress("UNUSED_PARAMETER") event: InsightPromoCardClickedEvent) {
    removeCachedCard(CardType.INSIGHT_ENTRY)
    cards.recompose()
  }

  fun onEventMainThread(@Suppress("UNUSED_PARAMETER") event: TimerStateChangedEvent) {
    refreshQuickLogCard(true)
  }

  fun onEventMainThread(@Suppress("UNUSED_PARAMETER") event: RefreshLuckySpinButtonEvent) {
    refreshQuickLogCard(true)
  }

  /**
   * For each of the four forecast keys, the stored set is copied, this baby's id is removed and
   * the copy is written back; a missing set is written as an empty one. The forecast card is then
   * rebuilt.
   */
  fun onEventMainThread(@Suppress("UNUSED_PARAMETER") e: OpenForecastEvent) {
    val baby = babyInfoDataManger.currentBabyView.value ?: return
    val forecastPrefs = ForecastPrefs(app)
    val babyId = baby.babyId
    listOf(
      "key.has.forecast.feed.daily.update", "key.has.forecast.sleep.daily.update",
      "key.has.forecast.weekly.update", "key.has.forecast.monthly.update"
    )
      .forEach {
        val existingSet = forecastPrefs.getStringSet(it, emptySet()) ?: emptySet()
        val modifiedSet: MutableSet<String> = existingSet.toMutableSet()
        modifiedSet.remove(babyId.toString())
        forecastPrefs.putStringSet(it, modifiedSet)
      }
    refreshForecastCard(baby)
  }

  companion object

}
