/*
 * Builds the home-screen timeline of log items and server promo cards, and publishes it as
 * LiveData pairs of TML page parameters and items. Work is serialized through currentJob: most
 * updates go through runAfterComplete, so each waits for the job before it, while reload cancels
 * the running job and starts fresh. Inputs come from three forever-observers created in init, from
 * the onCacheChange callback handed to TML, and from bus events received after registering on the
 * application's train, which onCleared undoes. Save and delete events become Change objects passed
 * to LocalClient on the IO dispatcher, not direct list edits.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.observers.TimelineObserver
import com.weldetra.android.baby.event.ComparativePageOpenEvent
import com.weldetra.android.baby.event.LogDeleteEvent
import com.weldetra.android.baby.event.LogSaveEvent
import com.weldetra.android.baby.event.MomentDeleteEvent
import com.weldetra.android.baby.event.TimeLineItemChangedEvent
import com.weldetra.android.baby.logic.BabyParent
import com.weldetra.android.baby.logic.BabyReader
import com.weldetra.android.baby.logic.Change
import com.weldetra.android.baby.logic.DFPAdsManager
import com.weldetra.android.baby.logic.LocalClient
import com.weldetra.android.baby.logic.LogConfManager
import com.weldetra.android.baby.logic.Operation
import com.weldetra.android.baby.logic.PremiumFeatureManager
import com.weldetra.android.baby.logic.insight.InsightHelper
import com.weldetra.android.baby.pref.LocalPrefs
import com.weldetra.android.baby.rest.UserApiKt
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.sync.Pusher
import com.weldetra.android.baby.ui.dailyLog.BabyLogHelper
import com.weldetra.android.baby.ui.newhome.datamanager.BabyInfoDataManager
import com.weldetra.android.baby.ui.newhome.datamanager.MilestoneDataManager
import com.weldetra.android.baby.ui.newhome.datamanager.TimeLinePageLoader
import com.weldetra.android.baby.ui.newhome.moments.MomentDBHelper
import com.weldetra.android.baby.ui.newhome.tabs.TMLFilter
import com.weldetra.android.baby.util.JSONBuilder
import com.weldetra.android.baby.util.TimeUtil
import com.weldetra.android.freeway.premium.RNUserPlanManager
import com.weldetra.android.trion.base.BaseApplication
import com.weldetra.android.trion.data.SimpleDate
import com.google.common.base.Preconditions
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import timber.log.Timber

class TMLViewModel(
  app: Application,
  timeLinePageLoader: TimeLinePageLoader,
  babyInfoDataManger: BabyInfoDataManager,
  val localClient: LocalClient,
  val babyLogHelper: BabyLogHelper,
  babyReader: BabyReader,
  localPrefs: LocalPrefs,
  localUserPref: LocalUserPref,
  dfpAdsManager: DFPAdsManager,
  val userApiKt: UserApiKt,
  insightHelper: InsightHelper,
  rnUserPlanManager: RNUserPlanManager,
  milestoneDataManager: MilestoneDataManager,
  logConfManager: LogConfManager,
  premiumFeatureManager: PremiumFeatureManager
) : AndroidViewModel(app) {


  private val application = app
  /**
   * Created in init; it holds the paging state this class reads and resets (param, lastUpdateTime,
   * analysisItems, serverItems).
   */
  private val timeline: TML

  var baby: Baby? = null
  var filter: TMLFilter? = null
  /**
   * reload does nothing until baby, refreshing and filter are all non-null.
   */
  var refreshing: Boolean? = null
  /**
   * Tail of the job chain: runAfterComplete waits on it and reload cancels it.
   */
  var currentJob: Job? = null
  /**
   * Set only by partial TimeLineItemChangedEvent updates and never cleared here, so it keeps the
   * last match.
   */
  var highlightedItem: TMLItem? = null

  // first: timeline params,  second: timeline data
  val timelineItems = MutableLiveData<Pair<TML.Param, List<TMLItem>>>()
  /**
   * Same instance as timelineItems, not a copy.
   */
  val timelineObservable: MutableLiveData<Pair<TML.Param, List<TMLItem>>> = timelineItems
  // filter selection
  val filterLiveData = MutableLiveData<TMLFilter>()

  init {
    val babyObserver = TimelineObserver(this, 0)
    val premiumObserver = TimelineObserver(this, 1)
    val filterObserver = TimelineObserver(this, 2)

    (app.applicationContext as BaseApplication).train.register(this);

    val mCoroutineExceptionHandler = object : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
      override fun handleException(context: CoroutineContext, e: Throwable) {
        Timber.e(e)
      }
    }

    viewModelScope.coroutineContext.plus(mCoroutineExceptionHandler)
    // this::onCacheChange lets the timeline ask for a refresh that is queued behind the current
    // job.
    timeline = TML(app, viewModelScope,
        dfpAdsManager, timeLinePageLoader,
        babyInfoDataManger, milestoneDataManager,
        userApiKt,
        logConfManager,
        this::onCacheChange)
    filterLiveData.observeForever(filterObserver)
    babyInfoDataManger.currentBabyView.observeForever(babyObserver)
    PremiumFeatureManager.premiumAccessLiveData(premiumFeatureManager).observeForever(premiumObserver)
  }

  fun loadMore() {
    // Drops the request while a job is running, so repeated triggers do not queue duplicate pages.
    if (currentJob?.isActive == true) {
      return
    }
    Timber.d("loadMore")
    runAfterComplete("loadMore") {
      // A null result means there is nothing to add, so nothing is posted.
      timeline.loadMore(1)?.run {
        Timber.d("update@loadMore")
        timelineItems.postValue(Pair(timeline.param!!, this))
      }
    }
  }

  fun refreshDailyLogCardsTimeDistance() {
    // return if no param or no data
    val param = timeline.param ?: return
    // The list is captured now; the queued lambda copies this snapshot, not any list posted in
    // between.
    timelineItems.value?.second?.run {
      runAfterComplete("refreshDailyLogCardsTimeDistance") {
        // Throttle: with lastUpdateTime 0 the check always passes; a second call 30 seconds after
        // a refresh does nothing.
        if (System.currentTimeMillis() - timeline.lastUpdateTime > 60_000) {
          timeline.lastUpdateTime = System.currentTimeMillis()
          // Copying every item with the new ts makes each item differ from its earlier version.
          val refreshTimeDistanceItems = this.map { tmlItem ->
            tmlItem.copy(ts = timeline.lastUpdateTime)
          }
          Timber.d("update@refreshDailyLogCardsTimeDistance")
          // setValue is allowed here because viewModelScope runs on the main dispatcher.
          timelineItems.value = Pair(param, refreshTimeDistanceItems)
        }
      }
    }
  }

  // reason only for log
  fun reload(reason: String? = null) {
    val baby: Baby = baby ?: return
    val refreshing: Boolean = refreshing ?: return
    val filterTypes: TMLFilter = filter ?: return
    val work: suspend () -> Unit = {
      val timelineItemsResult = timeline.loadList(refreshing, baby, filterTypes)
      Timber.d("update@reload[$reason]")
      timelineItems.postValue(Pair(timeline.param!!, timelineItemsResult))
    }


    // Cancel is cooperative and not joined, so the old job may still finish a step. A queued
    // runAfterComplete job that is cancelled while waiting in join never runs its function.
    if (currentJob != null) {
      //new reload will cancel old job
      val job = currentJob!!
      job.cancel()
      Timber.d("runAfterCancel $job\nisActive:${job.isActive} \nisComplete:${job.isCompleted} \nisCancelled:${job.isCancelled}")
    } else {
      Timber.d("currentJob null")
    }

    currentJob = viewModelScope.launch {
      work()
    }
  }

  /**
   * Queues function after the current job, whether that job completes or is cancelled, so updates
   * run one at a time in call order.
   */
  fun runAfterComplete(reason: String? = null, function: suspend () -> Unit) {
    val job = currentJob

    if (job != null) {
      Timber.d("runAfterComplete $reason\nisActive:${job.isActive} \nisComplete:${job.isCompleted} \nisCancelled:${job.isCancelled}")
    } else {
      Timber.d("currentJob null")
    }

    // currentJob is replaced at once, so the next caller chains on this job and not the older one.
    currentJob = viewModelScope.launch {
      // wait until old job complete
      job?.join()
      function()
    }
  }

  /**
   * Called by TML: runs its optional work first, then reloads the current page with loadMore(0)
   * inside the same queued job.
   */
  fun onCacheChange(workBeforeRefresh: (suspend () -> Unit)?) {
    Timber.d("refresh extra work: $workBeforeRefresh")
    runAfterComplete("onCacheChange") {
      workBeforeRefresh?.invoke()
      timeline.loadMore(0)?.run {
        Timber.d("update@onCacheChange")
        timelineItems.postValue(Pair(timeline.param!!, this))
      }
    }
  }

  override fun onCleared() {
    super.onCleared()
    (application.applicationContext as BaseApplication).train.unregister(this);
  }

  fun onEvent(momentDeleteEvent: MomentDeleteEvent) {
    val baby = baby ?: return
    // Database deletes run on IO; a null milestone ends the job without changes.
    viewModelScope.launch(Dispatchers.IO) {
      val milestone = momentDeleteEvent.milestone ?: return@launch
      MomentDBHelper.deleteMilestone(baby.babyId, localClient, milestone)
      MomentDBHelper.deletePhotos(milestone.picList, localClient, baby.babyId);

    }
  }

  fun onEventMainThread(event: ComparativePageOpenEvent) {
    timeline.apply {
      // Resetting lastUpdateTime to 0 makes the next time-distance refresh pass its 60-second
      // check.
      lastUpdateTime = 0
      analysisItems = listOf()
    }
    reload("ComparativePageOpenEvent")
  }

  fun onEvent(event: LogSaveEvent) {
    viewModelScope.launch(Dispatchers.IO) {
      val log = event.log ?: return@launch
      // logId is read as epoch milliseconds: 1_700_000_000_000 becomes 1_700_000_000 seconds for
      // the date label.
      val time = event.logId
      // Teething updates write only the date label, not the start time fields that the other
      // branch writes.
      if (log.key == "teething") {
        Preconditions.checkArgument(!log.key.equals("sleep"), "use getSleepChange to update sleep time")
        val date = SimpleDate.fromEpochSeconds(time / 1000L)
        val builder = JSONBuilder.create()
        builder.putString("uuid", log.uuid)
        // putLong takes the value first and the key second.
        builder.putLong(babyLogHelper.userPref.getUserId(0L), "action_user_id")
        builder.putString("date_label", date.toString())
        val changeBuilder = Change.Builder()
        changeBuilder.key = "BabyData"
        changeBuilder.parent = BabyParent(log.babyId)
        changeBuilder.operation = Operation.UPDATE
        changeBuilder.value = builder.json
        localClient.handleChanges(changeBuilder.build())
      } else {
        // Sleep logs throw IllegalArgumentException here, inside the IO coroutine, before any
        // change is built.
        Preconditions.checkArgument(!log.key.equals("sleep"), "use getSleepChange to update sleep time")
        val seconds = time / 1000L
        val date = SimpleDate.fromEpochSeconds(seconds)
        val builder = JSONBuilder.create()
        builder.putString("uuid", log.uuid)
        builder.putLong(babyLogHelper.userPref.getUserId(0L), "action_user_id")
        builder.putString("date_label", date.toString())
        builder.putString("start_time_label", TimeUtil.formatDateTime(time))
        builder.putLong(seconds, "start_timestamp")
        val changeBuilder = Change.Builder()
        changeBuilder.key = "BabyData"
        changeBuilder.parent = BabyParent(log.babyId)
        changeBuilder.operation = Operation.UPDATE
        changeBuilder.value = builder.json
        localClient.handleChanges(changeBuilder.build())
      }
    }
  }

  fun onEventMainThread(event: CardDismissEvent) {
    val item = event.item
    val param = timeline.param ?: return
    val items = timelineItems.value?.second ?: return
    // Only server promo cards are removed from the list; dismissing any other kind changes
    // nothing.
    if (item.data is TMLServerPromo) {
      // Clearing serverItems on the timeline keeps the promo from coming back.
      timeline.serverItems = null
      val list = items.toMutableList()
      // remove drops only the first element equal to the dismissed item.
      list.remove(item)
      timelineItems.value = Pair(param, list)
    }
  }

  fun onEvent(event: LogDeleteEvent) {
    viewModelScope.launch(Dispatchers.IO) {
      // Synced deletes send all data-delete changes in one handleChanges call plus photo deletion.
      // Refresh-only deletes send one feed-delete change per uuid. With neither flag set, nothing
      // happens.
      if (event.shouldSync) {
        localClient.handleChanges(*event.uuids.map {
          BabyLogHelper.deleteDataChange(event.deleteTime, it)
        }.toTypedArray())
        val photos = event.milestonePhotos
        if (!photos.isNullOrEmpty()) {
          MomentDBHelper.deletePhotos(photos, localClient, event.deleteTime)
        }
      } else if (event.shouldRefresh) {
        event.uuids.forEach {
          localClient.handleChanges(BabyLogHelper.deleteFeedChange(event.deleteTime, it))
        }
      }
    }
  }

  fun onEventMainThread(event: Pusher.NewInsightsEvent) {
    reload("NewInsightsEvent")
  }

  fun onEventMainThread(event: TimeLineItemChangedEvent) {
    Timber.d("onEventMainThread TimeLineItemChangedEvent isPull ${event.isFullReload}")
    // Ignored until a first timeline has been posted.
    timelineItems.value ?: return
    timeline.analysisItems = listOf()
    // Every added and removed id is counted across the three change groups: 6 added plus 5 removed
    // gives 11, which forces a full reset.
    val change: Int = event.primaryChange.addedIds.size +
        event.primaryChange.removedIds.size +
        event.secondaryChange.addedIds.size +
        event.secondaryChange.removedIds.size +
        event.tertiaryChange.addedIds.size +
        event.tertiaryChange.removedIds.size
    // too many changes: reset and reload everything
    if (change > 10) {
      timeline.reset()
      reload("update@TimeLineItemChangedEvent all")
      return
    }
    runAfterComplete("TimeLineItemChangedEvent") {
      if (event.isFullReload) {
        // Full reloads wait 200 ms before reading changed logs.
        delay(200)
      }

      // Removed ids from all three groups are handled together, while added ids stay split by
      // group.
      val primaryRemovedIds = event.primaryChange.removedIds + event.secondaryChange.removedIds +
          event.tertiaryChange.removedIds
      timeline.reloadChangedLogs(primaryRemovedIds, event.primaryChange.addedIds,
          event.secondaryChange.addedIds, event.tertiaryChange.addedIds)?.run {
        val list = this.first
        val uuids = this.second
        if (!event.isFullReload) {
          // highlight the first log item touched by the change
          list.filterLogItems().firstOrNull {
            val data = it.data
            when (data) {
              is TMLLogAggGrowth -> data.logUuids.intersect(uuids).isNotEmpty()
              is TMLLog -> uuids.contains(data.timelineItem.uuid)
              else -> false
            }
          }?.run {
            highlightedItem = this
            Timber.d("update@TimeLineItemChangedEvent $this")
          } ?: Timber.d("update@TimeLineItemChangedEvent no new")
        } else {
          Timber.d("update@TimeLineItemChangedEvent pull")
        }
        // Posted for full and partial updates alike; only the highlight differs.
        timelineItems.postValue(Pair(timeline.param!!, list))
      }
    }
  }
}
