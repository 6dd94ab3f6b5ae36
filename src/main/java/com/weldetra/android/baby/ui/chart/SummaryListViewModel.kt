/*
 * Builds the chart summary list. It merges loaded timeline items with the set of log keys the user
 * may see. Enabled log types come from LocalUserPref, premium chart features from
 * BabyInfoDataManager, and observers combine the two into _enabledlogKeys. The raw item map and
 * those keys both feed _summaryItems, which filterItems shapes into a dated, sorted list. loadMore
 * pages in more items through Rx, with loading and canLoadMore as shared guards. Bus events for
 * timeline changes and filter changes trigger refreshes; registration in init is undone in
 * onCleared.
 */
package com.weldetra.android.baby.ui.chart

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import com.weldetra.android.baby.data.BabyLogType
import com.weldetra.android.baby.event.TimeLineItemChangedEvent
import com.weldetra.android.baby.storage.db.BabyFeedData
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.storage.db.TimeLineItem
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.ui.dailyLog.FilterChangedEvent
import com.weldetra.android.baby.ui.dailyLog.solid.SolidFeedViewModel
import com.weldetra.android.baby.ui.dailyLog.solid.model.SolidMenuFactory
import com.weldetra.android.baby.ui.newhome.datamanager.BabyInfoDataManager
import com.weldetra.android.baby.ui.newhome.datamanager.TimeLinePageLoader
import com.weldetra.android.baby.ui.newhome.tabs.TimeLineFilter
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.trion.di.Injection
import com.samsung.android.sdk.iap.lib.R.string

import java.util.TreeSet

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class SummaryListViewModel(app: Application) : AndroidViewModel(app) {

  /**
   * There are two premium chart types. Teething filters on its own key, and activity expands to
   * the tummy, play and bath keys. Both start with isEnabled false.
   */
  class PremiumSummaryTypes {
    val premiumTypes: Map<BabyLogType, PremiumSummaryType>

    init {
      val teething = BabyLogType.TEETHING
      val teethingPremiumType = PremiumSummaryType(teething, listOf(teething.key), false)
      val activity = BabyLogType.ACTIVITY
      val activityPremiumType = PremiumSummaryType(activity, listOf("tummy", "play", "bath"), false)

      premiumTypes = mapOf(Pair(teething, teethingPremiumType), Pair(activity, activityPremiumType))
    }

    fun getLogKeys(type: BabyLogType): List<String> {
      // Types without a premium entry give an empty list rather than null.
      return premiumTypes[type]?.logKeys ?: emptyList()
    }
  }

  class PremiumSummaryType(logType: BabyLogType, val logKeys: List<String>, var isEnabled: Boolean)

  private val application: Application
  val allLogKeys: List<String> = listOf("sleep", "diaper", "teething", "symptom", "temperature", "feed_solids",
      "feed_solids_v2", "medicine", "note", "tummy", "play", "bath")
  val feedSolidKeys = listOf("feed_solids", "feed_solids_v2")

  /**
   * True while a load-more request is running; loadMore refuses to start another while it is set.
   */
  var loading: Boolean = false

  lateinit var timeLinePageLoader: TimeLinePageLoader

  lateinit var localUserPref: LocalUserPref

  lateinit var solidMenuFactory: SolidMenuFactory

  enum class SummaryItemType {
    DIVIDER_SHORT, DIVIDER_LONG, ITEM, DATE_LABEL, SOLID_FEED
  }

  val _summaryItemsSource: MutableLiveData<Map<String, SummaryItem>> = MutableLiveData<Map<String, SummaryItem>>()
  /**
   * Recomputed by observers whenever either the raw item map or the enabled log keys change.
   */
  val _summaryItems: MediatorLiveData<List<SummaryItem>> = MediatorLiveData<List<SummaryItem>>()
  val summaryItems: LiveData<List<SummaryItem>> = _summaryItems
  lateinit var babyInfoDataManager: BabyInfoDataManager

  var selectedDate = SimpleDate.today()
  var filterType = TimeLineFilter.FilterTypeHealthDataAndNote()

  /**
   * Once we can propagate information that cannot load more, we should
   * no longer call any api.
   */
  var canLoadMore = true

  val _innerPremiumSummaryTypes: PremiumSummaryTypes = PremiumSummaryTypes()
  val _enabledlogTypes: MutableLiveData<List<BabyLogType>> = MutableLiveData<List<BabyLogType>>()
  val _enabledlogKeys: MediatorLiveData<List<String>> = MediatorLiveData<List<String>>()
  val _premiumSummaryTypes: LiveData<PremiumSummaryTypes>

  init {
    // Order matters here. Injection must come before the enabledLogTypes read, which uses
    // localUserPref, and before the babyInfoDataManager calls, since reading an unset lateinit
    // throws. enabledLogTypes is a getter, so it can be declared below this block.
    application = app
    Injection.inject(app, this)
    Train.getInstance().bus.register(this)
    _enabledlogTypes.value = enabledLogTypes
    _premiumSummaryTypes = Transformations.map(babyInfoDataManager.currentBabyFeatures, PremiumTypesMapper(this))
    _enabledlogKeys.addSource(babyInfoDataManager.currentBabyFeatures, LogTypesSourceObserver(this))
    _enabledlogKeys.addSource(_enabledlogTypes, EnabledLogTypesObserver(this))
    _summaryItems.addSource(_summaryItemsSource, SummaryItemsSourceObserver(this))
    _summaryItems.addSource(_enabledlogKeys, MergedItemsObserver(this))

  }

  val enabledLogTypes: List<BabyLogType> get() {
    // Checks every BabyLogType against the user's local preference and builds a new list on each
    // read.
    val logTypes = BabyLogType.values()

    val enabledTypes = ArrayList<BabyLogType>()
    for (logType in logTypes) {
      if (localUserPref.isLogTypeEnabled(logType)) {
        enabledTypes.add(logType)
      }
    }
    return enabledTypes
  }

  fun collectLogKeys(feature: BabyInfoDataManager.CurrentBabyFeature?, enabledLogTypes: List<BabyLogType>): List<String> {
    // Walks BabyLogType.values(), so keys come out in enum order. FEED adds both solid-feed keys
    // plus its own key. TEETHING and ACTIVITY add their premium keys only when the matching chart
    // feature is present, so a null feature drops them. Every other enabled type adds its own key.
    // Example: FEED and ACTIVITY enabled with ACTIVITY_CHART gives the two solid keys, the feed
    // key, then tummy, play and bath.
    val logKeys = ArrayList<String>()
    for (logType in BabyLogType.values()) {
      if (enabledLogTypes.contains(logType)) {
        if (logType == BabyLogType.FEED) {
          logKeys.addAll(this.feedSolidKeys)
          logKeys.add(logType.key)
        } else if (logType == BabyLogType.TEETHING) {
          if (feature?.hasFeature(BabyInfoDataManager.BabyFeature.TEETHING_CHART) == true) {
            logKeys.addAll(_innerPremiumSummaryTypes.getLogKeys(logType))
          }
        } else if (logType == BabyLogType.ACTIVITY) {
          if (feature?.hasFeature(BabyInfoDataManager.BabyFeature.ACTIVITY_CHART) == true) {
            logKeys.addAll(_innerPremiumSummaryTypes.getLogKeys(logType))
          }
        } else {
          logKeys.add(logType.key)
        }
      }
    }
    return logKeys
  }

  fun filterItems(items: Map<String, SummaryItem>, enabledLogKeys: List<String>): List<SummaryItem> {
    // Keeps a BabyLog only if its key is enabled. Feed records of type 5 or 6 follow the pump
    // filter, and other feed records follow the feed filter. Anything else is kept, including
    // items with no timeline item.
    val filteredList = items.values.filter { item ->
      val timelineItem = item.timeLineItem
      if (timelineItem is BabyLog) {
        return@filter enabledLogKeys.contains(timelineItem.key)
      } else if (timelineItem is BabyFeedData) {
        // pump type uses the filter of pump here.
        if (timelineItem.feedType == 5 || timelineItem.feedType == 6) {
          return@filter enabledLogKeys.contains(BabyLogType.PUMP.key)
        } else {
          return@filter enabledLogKeys.contains(BabyLogType.FEED.key)
        }
      }
      true
    }

    val processedList = ArrayList<SummaryItem>(filteredList)

    // distinct days of the items, in order.
    val sortedDaySet = processedList.map { item -> SimpleDate.fromMillis(item.timestamp) }.toCollection(TreeSet())
    // find out date label to insert.
    val labelList = ArrayList<SummaryItem>()
    // Each label gets the last millisecond of its day (the next day's start minus 1), so it
    // carries the latest time of the day it heads. Empty input gives no labels and an empty list.
    for (day in sortedDaySet) {
      labelList.add(SummaryItem(day.toString(), day.addDays(1).toMillis() - 1, SummaryItemType.DATE_LABEL, null))
    }

    processedList.addAll(labelList)
    return processedList.sortedWith(DateOrderComparator.INSTANCE)
  }

  /**
   * A SOLID_FEED row that carries feed records alongside its babyLog; the babyLog also serves as
   * its timeline item.
   */
  class SolidSummaryItem(uuid: String, timestamp: Long, val babyLog: BabyLog, val feedRecords: List<SolidFeedViewModel.FeedRecord>) : SummaryItem(uuid, timestamp, SummaryItemType.SOLID_FEED, babyLog)

  open class SummaryItem(val uuid: String, val timestamp: Long, val type: SummaryItemType, val timeLineItem: TimeLineItem?)

  fun loadMore() {
    /**
     * Skips when paging has ended or a request is in flight, and quietly when no baby is selected.
     * loading is set before subscribing, so repeated calls are ignored meanwhile. The page task is
     * deferred until subscription, runs on the io scheduler and delivers to the subscriber on the
     * main thread.
     */
    if (!canLoadMore || loading) {
      return
    }
    val currentBabyId = babyInfoDataManager.currentBaby.value?.id ?: return
    loading = true
    val loadMoreTask = Observable.defer(LoadMorePageTask(this, currentBabyId) as rx.functions.Func0<Observable<Any?>>)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
    loadMoreTask.k(LoadMoreSubscriber(this,
        currentBabyId))
  }

  override fun onCleared() {
    super.onCleared()
    // Pairs with the register call in init, so the bus no longer holds this cleared view model.
    Train.getInstance().bus.unregister(this)
  }

  fun onEvent(event: TimeLineItemChangedEvent) {
    // With no baby selected, the event is ignored. Otherwise any timeline change re-enables
    // paging. The task receives the two changes, while their items are gathered into input for the
    // subscriber.
    val currentBabyId = babyInfoDataManager.currentBaby.value?.id ?: return
    canLoadMore = true
    val firstChange = event.first
    val secondChange = event.second
    val input = ArrayList<Any>()
    input.addAll(firstChange.items)
    input.addAll(secondChange.items)
    Observable.defer(OnEventTask(this, firstChange, secondChange) as rx.functions.Func0<Observable<Any?>>).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .k(OnEventSubscriber(this, currentBabyId, input))
  }

  fun onEventMainThread(event: FilterChangedEvent) {
    // Re-reads enabled log types from preferences; the new value flows through the enabled-keys
    // source into the summary list.
    _enabledlogTypes.setValue(enabledLogTypes)
  }

}
