/*
 * Builds the per-day data behind a baby's pattern chart, where each column index stands for one
 * calendar day counted from the stored birthday, or from six days before today when no birthday
 * parses. Columns are read from the database in pages on the IO dispatcher. The unfiltered column,
 * its daily detail and its header are cached per index in LruCaches. After every load, filterByTab
 * rebuilds the Compose state maps from those caches for the selected tab or the saved tab list,
 * and swaps in sample columns when nothing matches. tutorialLive turns true only when data exists,
 * enough logs exist and the zoom-tutorial preference is unset.
 */
package com.weldetra.android.baby.ui.newpatternchart

import android.app.Application
import android.text.TextUtils
import android.util.LruCache
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.weldetra.android.baby.db.DbModel
import com.weldetra.android.baby.db.OperatorCriterion
import com.weldetra.android.baby.db.QuerySort
import com.weldetra.android.baby.db.TableQuery
import com.weldetra.android.baby.event.TimeLineItemChangedEvent
import com.weldetra.android.baby.file.MilestoneConfig
import com.weldetra.android.baby.logic.BabyReader
import com.weldetra.android.baby.storage.db.BabyFeedData
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.ui.dailyLog.solid.model.SolidMenuFactory
import com.weldetra.android.baby.ui.newpatternchart.chartui.PatternChartColumn
import com.weldetra.android.baby.ui.newpatternchart.chartui.PatternChartDailyDetailData
import com.weldetra.android.baby.ui.newpatternchart.chartui.PatternChartHeaderData
import com.weldetra.android.baby.ui.newpatternchart.chartui.PatternChartInfoItem
import com.weldetra.android.baby.ui.newpatternchart.chartui.PatternChartItem
import com.weldetra.android.baby.ui.newpatternchart.chartui.PatternChartLogItem
import com.weldetra.android.baby.ui.newpatternchart.chartui.PatternChartSymptomsLogItem
import com.weldetra.android.baby.ui.newpatternchart.chartui.PatternChartTab
import com.weldetra.android.baby.ui.newpatternchart.chartui.activityTab
import com.weldetra.android.baby.ui.newpatternchart.chartui.allTab
import com.weldetra.android.baby.ui.newpatternchart.chartui.allTabs
import com.weldetra.android.baby.ui.newpatternchart.chartui.diaperTab
import com.weldetra.android.baby.ui.newpatternchart.chartui.feedTab
import com.weldetra.android.baby.ui.newpatternchart.chartui.medicineTab
import com.weldetra.android.baby.ui.newpatternchart.chartui.pumpTab
import com.weldetra.android.baby.ui.newpatternchart.chartui.sampleTabs
import com.weldetra.android.baby.ui.newpatternchart.chartui.sleepTab
import com.weldetra.android.baby.ui.newpatternchart.chartui.symptomTab
import com.weldetra.android.baby.ui.newpatternchart.chartui.temperatureTab
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.data.SimpleDate
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class NewPatternChartViewModel(app: Application) : AndroidViewModel(app) {
  var selectedItem: PatternChartItem? = null

  internal val application = app
  private val dbModel = DbModel(application)
  internal val babyReader = BabyReader(application, dbModel, MilestoneConfig(application))
  internal val solidMenuFactory: SolidMenuFactory
  private val localUserPref: LocalUserPref

  val today: SimpleDate
  val babyId: Long
  /**
   * Birthday date, or six days before today when the birthday is missing or unparsable; every
   * column date is an offset from it.
   */
  private val startDate: SimpleDate

  /**
   * Days from startDate to today, negative while the birthday is in the future.
   */
  private val dayCount: Int
  val pageSize: Int
  /**
   * Always at least one page; for a baby 10 days old this is 17 columns, so seven columns precede
   * the start date.
   */
  val columnCount: Int

  /**
   * Index of today's column, since column i is dated startDate plus (i - lastIndex + dayCount).
   */
  private val lastIndex: Int

  val prevStartDate: SimpleDate
  /**
   * Passed unchanged to getPatternChartColumn for every column.
   */
  val dayMillis: Long
  /**
   * Null when the birthday is missing or unparsable.
   */
  val endDate: SimpleDate?

  val hasNoStartDate: Boolean

  /**
   * The date of column 0; column i shows startDay.plusDays(i).
   */
  val startDay: SimpleDate get() = startDate.plusDays(dayCount - lastIndex)

  /**
   * True while the birthday lies after today.
   */
  val isBabyUnborn: Boolean get() = dayCount < 0

  init {
    val pref = BabyPref(application)
    solidMenuFactory =
      SolidMenuFactory(application, Gson(), babyReader)
    localUserPref = LocalUserPref(application)
    today = SimpleDate.now()
    babyId = pref.getBabyId(0L)
    // With no birthday, dayCount becomes 6, so columnCount is 13 and lastIndex 12.
    startDate = SimpleDate.parse(pref.getBirthday("")) ?: today.plusDays(-6)
    dayCount = today.daysUntil(startDate)
    pageSize = 7
    columnCount = maxOf(pageSize, dayCount + pageSize)
    lastIndex = columnCount - 1
    prevStartDate = startDate.plusDays(-pageSize)
    dayMillis = 86400L
    endDate = SimpleDate.parse(pref.getBirthday(""))
    // Only an empty birthday sets this. A non-empty unparsable one leaves it false while startDate
    // still falls back.
    hasNoStartDate = TextUtils.isEmpty(pref.getBirthday(""))
  }

  /**
   * Up to 50 entries keyed by column index.
   */
  private val headerCache = LruCache<Int, PatternChartHeaderData>(2 * 25)
  private val headerState = mutableStateMapOf<Int, PatternChartHeaderData>()
  val headerMap: SnapshotStateMap<Int, PatternChartHeaderData> get() = headerState

  /**
   * Unfiltered columns. An index present here is what makes loadInternal skip it, and evicting it
   * forces a reload of the column, its detail and its header.
   */
  private val originalChartData = LruCache<Int, PatternChartColumn>(2 * 25)
  /**
   * Replaced wholesale by filterByTab, which is what the UI reads.
   */
  private val columnState = mutableStateMapOf<Int, PatternChartColumn>()
  val columnMap: SnapshotStateMap<Int, PatternChartColumn> get() = columnState

  private val originalChartDetails = LruCache<Int, PatternChartDailyDetailData>(2 * 25)
  private val detailState = mutableStateMapOf<Int, PatternChartDailyDetailData>()
  val detailMap: SnapshotStateMap<Int, PatternChartDailyDetailData> get() = detailState

  /**
   * True when the last filterByTab found no matching content in any loaded column.
   */
  private val showSample = mutableStateOf(false)
  val hasSample: State<Boolean> = showSample

  internal val itemDetailState = mutableStateOf<ItemDetail?>(null)
  val itemDetailRead: State<ItemDetail?> = itemDetailState

  val tabList = mutableStateListOf<PatternChartTab>()

  val selectedTab = mutableStateOf(allTab)

  /**
   * Stays -1 until a load selects a column.
   */
  val selectedIndex = mutableStateOf(-1)

  /**
   * Only ever posted true, by loadInternal for a refreshing load whose column has content.
   */
  val hasDataLive = MutableLiveData<Boolean>()
  /**
   * Only ever posted true, by checkLoggedEnough.
   */
  private val hasEnoughLogs = MutableLiveData<Boolean>()

  /**
   * Each source change recomputes the value from both sources and the tutorial preference, so it
   * is true only when all three agree.
   */
  val tutorialLive = MediatorLiveData<Boolean>()

  private val exceptionHandler =
    CoroutineExceptionHandler { _, exception ->
      Timber.e(exception, "PatternChartViewModel exception: $exception")
    }

  init {
    Train.getInstance().register(this)
    tutorialLive.addSource(hasDataLive) {
      tutorialLive.postValue(
        it && hasEnoughLogs.value == true && !localUserPref.getBoolean(
          "need_show_pattern_chart_zoom_tutorial",
          false
        )
      )
    }
    tutorialLive.addSource(hasEnoughLogs) {
      tutorialLive.postValue(
        it && hasDataLive.value == true && !localUserPref.getBoolean(
          "need_show_pattern_chart_zoom_tutorial",
          false
        )
      )
    }
    // Restores the saved tab order for this baby from a comma-separated list of names. Names that
    // match no entry in allTabs are dropped, and the default is every tab.
    tabList.clear()
    val tabs = localUserPref.getString(
      "customized_filters$babyId",
      PatternChartTab.filtersToString(allTabs)
    ).split(",").mapNotNull { t ->
      allTabs.find { it.name == t }
    }
    tabList.addAll(tabs)

    // First load covers the pageSize days ending today, read concurrently. Filtering waits for
    // awaitAll so every column is cached first.
    viewModelScope.launch(exceptionHandler) {
      (0 until pageSize).map { offset ->
        async { loadInternal(lastIndex - offset, dayCount - offset, true) }
      }.awaitAll()
      filterByTab()
      checkLoggedEnough(originalChartData.snapshot().values.sumOf { it.logItems.size }.toLong())
    }
  }

  /**
   * More than 20 log items, or at least 3 logged tab types, count as enough for the tutorial.
   */
  private val enoughLogThreshold = 20
  private val enoughTypeCount = 3

  fun getSelectedTab(): PatternChartTab {
    return selectedTab.value
  }

  /**
   * Loads from pageIndex down to pageIndex - loadDayCount, inclusive, clamped at 0; pageIndex 30
   * loads 20..30. Indices already cached return at once.
   */
  fun loadNext(pageIndex: Int, loadDayCount: Int = 10) {
    viewModelScope.launch(exceptionHandler) {
      (pageIndex downTo maxOf(0, pageIndex - loadDayCount)).map { index ->
        async { loadInternal(index, index - lastIndex + dayCount, false) }
      }.awaitAll()
      filterByTab()
    }
  }

  /**
   * Loads from pageIndex up to pageIndex + loadDayCount, clamped at lastIndex. With refreshHeader
   * false, these loads never post hasDataLive.
   */
  fun loadPrev(pageIndex: Int, loadDayCount: Int = 10) {
    viewModelScope.launch(exceptionHandler) {
      (pageIndex..minOf(lastIndex, pageIndex + loadDayCount)).map { index ->
        async { loadInternal(index, index - lastIndex + dayCount, false) }
      }.awaitAll()
      filterByTab()
    }
  }

  /**
   * Unless keepLoadedPages is set, all three caches are emptied first, so the newest pageCount
   * days are read again from the database.
   */
  fun loadByTab(pageCount: Int = pageSize, keepLoadedPages: Boolean = false) {
    viewModelScope.launch(exceptionHandler) {
      if (!keepLoadedPages) {
        headerCache.evictAll()
        originalChartData.evictAll()
        originalChartDetails.evictAll()
      }
      (0 until pageCount).map { offset ->
        async { loadInternal(lastIndex - offset, dayCount - offset, true) }
      }.awaitAll()
      filterByTab()
      // The column holding the last log becomes the selected one (a last log before the start
      // date has no column); sample columns keep the selection filterByTab gave them.
      val lastLogged = withContext(Dispatchers.IO) { getLatestLogTime(selectedTab.value) }
      // Skipped when samples are shown, no birthday exists, or the last log predates startDate
      // (including 0 for none). For example, dayCount 10, lastIndex 16 and a last log 8 days after
      // startDate select column 14.
      if (!showSample.value && !hasNoStartDate && lastLogged >= startDate.toEpochSecondsFromMillis()) {
        selectedIndex.value = SimpleDate.fromEpochSeconds(lastLogged).daysUntil(startDate) - dayCount + lastIndex
      }
      checkLoggedEnough(originalChartData.snapshot().values.sumOf { it.logItems.size }.toLong())
    }
  }

  /**
   * Launches the detail load in viewModelScope, so it is cancelled with the ViewModel.
   */
  fun getItemDetail(item: PatternChartItem?) {
    viewModelScope.launch(exceptionHandler) {
      loadItemDetailState(item)
    }
  }

  /**
   * Reads one day's logs and feeds, then caches its column, daily detail and header under
   * pageIndex. The day is startDate plus dayOffset, covering [startTime, endTime) in epoch
   * seconds.
   */
  suspend fun loadInternal(pageIndex: Int, dayOffset: Int, refreshHeader: Boolean) {
    if (originalChartData[pageIndex] != null) {
      return
    }

    val simpleDate = startDate.plusDays(dayOffset)
    val startTime = simpleDate.toEpochSecondsFromMillis()
    val endTime = simpleDate.plusDays(1).toEpochSecondsFromMillis()

    val chartItem = withContext(Dispatchers.IO) {
      // Logs and feed data for the day are concatenated into one list before the column is built.
      babyReader.getLogsInRange(babyId, endTime, startTime) +
        babyReader.getFeedDataInRange(babyId, endTime, startTime)
    }

    val chartColumn = withContext(Dispatchers.Default) {
      getPatternChartColumn(application, simpleDate, startTime, chartItem, dayMillis, false)
    }

    withContext(Dispatchers.Default) {
      // Only refreshing loads report data, so paging through older days never turns hasDataLive
      // on.
      if (refreshHeader && chartColumn.hasContent()) {
        hasDataLive.postValue(true)
      }
    }

    // The column is cached before the detail and header work. A later call for this index
    // therefore returns at the guard even while that work is still suspended.
    originalChartData.put(pageIndex, chartColumn)

    // Logs and breast feeds of the previous day that run past midnight into this day
    val prevDayOverNightDurations = withContext(Dispatchers.IO) {
      PrevDayOverNightDurationsLoader(this@NewPatternChartViewModel, simpleDate).load()
    }

    // Turns the previous day's overnight entries into the durations merged into this day's detail.
    val prevDurations = withContext(Dispatchers.Default) {
      PrevDurationsBuilder(prevDayOverNightDurations, simpleDate).build()
    }

    val patternDailyDetail = withContext(Dispatchers.Default) {
      buildPatternChartDailyDetailData(this@NewPatternChartViewModel, chartColumn, prevDurations)
    }

    originalChartDetails.put(pageIndex, patternDailyDetail)
    val date1 = simpleDate
    // Header flags come from the unfiltered column; filterByTab rebuilds them from filtered
    // columns.
    val header = buildHeaderItems(date1, chartColumn)

    headerCache.put(pageIndex, PatternChartHeaderData(date1, header))
  }

  /**
   * Flags are added in the fixed order DST, ALERT, NOTE. ALERT is added once if any plain log or
   * any symptom entry carries it.
   */
  fun buildHeaderItems(date: SimpleDate, column: PatternChartColumn): ArrayList<PatternChartInfoItem> {
    val list = ArrayList<PatternChartInfoItem>()
    if (hasDaylightTransition(application, date)) {
      list.add(PatternChartInfoItem.DST)
    }
    val hasAlert = column.logItems.any { item ->
      (item is PatternChartLogItem && item.alertInfo == PatternChartInfoItem.ALERT) ||
        (item is PatternChartSymptomsLogItem &&
          item.items.any { it.alertInfo == PatternChartInfoItem.ALERT })
    }
    if (hasAlert) {
      list.add(PatternChartInfoItem.ALERT)
    }
    if (!TextUtils.isEmpty(column.note)) {
      list.add(PatternChartInfoItem.NOTE)
    }
    return list
  }

  /**
   * Reads only the caches and writes the three state maps, so it runs on the calling thread after
   * loads have been awaited. For allTab, an item is kept when any tab in tabList selects it.
   */
  private fun filterByTab() {
    val chartSnapshot = originalChartData.snapshot()
    var filteredChartData = chartSnapshot.map { (key, value) ->
      key to if (getSelectedTab() == allTab) {
        value.filter({ item -> tabList.any { it.selector(item) } }, true)
      } else {
        value.filter(getSelectedTab().selector, false)
      }
    }
    // An empty cache also counts as having no content, because all() is true on an empty list.
    showSample.value = filteredChartData.all { !it.second.hasContent() }
    Timber.d("pattern chart view model, set show sample: ${showSample.value}")

    // A single tab in sampleTabs shows samples while no refreshing load has found data, even if
    // other tabs have some.
    val showTabSample = hasDataLive.value != true &&
      sampleTabs.contains(getSelectedTab()) &&
      getSelectedTab() != allTab
    if (showSample.value || showTabSample) {
      selectedIndex.value = lastIndex
      // Sample column k goes to index lastIndex - 6 + k, so samples occupy the last columns and
      // today's column is selected.
      filteredChartData = sampleFeedColumns.mapIndexed { index, column ->
        (lastIndex - 6 + index) to if (getSelectedTab() == allTab) {
          column.filter({ item -> tabList.any { it.selector(item) } }, true)
        } else {
          // These three tabs use their own sample lists unfiltered; other tabs filter the feed
          // samples.
          when (getSelectedTab()) {
            symptomTab -> sampleSymptomColumns[index]
            temperatureTab -> sampleTemperatureColumns[index]
            medicineTab -> sampleOtherColumns[index]
            else -> column.filter(getSelectedTab().selector, false)
          }
        }
      }
    }

    // Cleared and refilled, so indices no longer in the cache disappear from the UI.
    columnState.clear()
    filteredChartData.forEach { columnState[it.first] = it.second }

    val headerData = filteredChartData.map { (index, column) ->
      // Sample columns are dated backwards from today
      val date = if (!showSample.value && !showTabSample) {
        column.date
      } else {
        // Sample dates count back from today: index lastIndex maps to today, and lastIndex - 1 to
        // yesterday.
        today.plusDays(index - columnCount + 1)
      }
      index to PatternChartHeaderData(date, buildHeaderItems(date, column))
    }
    headerState.clear()
    headerData.forEach { headerMap[it.first] = it.second }

    // Details always come from real cached data, even while sample columns are shown.
    val detailSnapshot = originalChartDetails.snapshot()
    val detailData = detailSnapshot.map { entry ->
      entry.key to entry.value.filterDetails { item ->
        if (getSelectedTab() == allTab) {
          tabList.any { it.selector(item) }
        } else {
          getSelectedTab().selector(item)
        }
      }
    }
    detailState.clear()
    detailData.forEach { detailState[it.first] = it.second }
  }

  /**
   * Returns the newest start time in epoch seconds for the tab's log kinds, or 0 when there is
   * none. It runs database queries, so the callers invoke it on the IO dispatcher.
   */
  private fun getLatestLogTime(tab: PatternChartTab): Long {
    val reader = babyReader
    if (tab == allTab) {
      return maxOf(reader.lastLogTime, reader.lastFeedTime)
    }
    when (tab) {
      feedTab -> {
        var data: BabyFeedData? = null
        val currentBabyId = reader.pref.getBabyId(0L)
        if (currentBabyId != 0L) {
          // Newest feed row of types 1 to 4 with a start time, limited to one row. A zero baby id
          // skips the query.
          val cursor = reader.readableDatabase.query(
            "BabyFeedData",
            null,
            "baby_id=? AND (feed_type=? OR feed_type=? OR feed_type=? OR feed_type=? ) AND start_timestamp IS NOT NULL",
            arrayOf(currentBabyId.toString(), "3", "4", "2", "1"),
            null,
            null,
            "start_timestamp DESC",
            "1"
          )
          val list = BabyFeedData.listFromCursor(cursor)
          if (list.size > 0) {
            data = list[0]
          }
        }
        if (data != null) {
          return data.startTimestamp
        }
      }

      sleepTab -> return reader.lastSleepEndTime

      diaperTab -> return reader.getLastLogTimeForKey("diaper")

      // Newest BabyLog whose key is tummy, bath or play for the current baby. The cursor is closed
      // in finally on both paths.
      activityTab -> {
        val database = reader.readableDatabase
        val query = TableQuery()
        query.database = database
        query.table = "BabyLog"
        query.where(
          OperatorCriterion.allOf(
            *arrayOf(
              OperatorCriterion.eq("baby_id", reader.pref.getBabyId(0L)),
              OperatorCriterion(
                null,
                OperatorCriterion.Operator.OR,
                arrayOf(
                  OperatorCriterion.eq("key", "tummy"),
                  OperatorCriterion.eq("key", "bath"),
                  OperatorCriterion.eq("key", "play")
                )
              )
            )
          )
        )
        query.sorts = arrayOf(QuerySort("start_timestamp", QuerySort.Order.DESC))
        val cursor = query.execute()
        try {
          if (cursor.moveToFirst()) {
            return BabyLog.fromCursor(cursor).startTimestamp
          }
        } finally {
          cursor.close()
        }
      }

      pumpTab -> {
        val data = reader.lastFeedData
        if (data != null) {
          return data.startTimestamp
        }
      }

      symptomTab -> return reader.getLastLogTimeForKey("symptom")

      temperatureTab -> return reader.getLastLogTimeForKey("temperature")

      medicineTab -> return reader.getLastLogTimeForKey("medicine")
    }
    // Reached by feed, activity and pump tabs with no data, and by any tab not listed above.
    return 0L
  }

  /**
   * Never posts false. For example, 15 items spread over feed, sleep and diaper tabs count three
   * types, which is enough.
   */
  private suspend fun checkLoggedEnough(logCount: Long) {
    val pref = LocalUserPref(application)
    if (pref.getBoolean("need_show_pattern_chart_zoom_tutorial", false)) {
      return
    }

    if (logCount > enoughLogThreshold) {
      hasEnoughLogs.postValue(true)
      return
    }

    val loggedTypes = withContext(Dispatchers.IO) {
      // Counts tabs other than allTab that have at least one log, running a latest-time lookup per
      // tab.
      allTabs.count { it != allTab && getLatestLogTime(it) > 0 }
    }

    if (loggedTypes >= enoughTypeCount) {
      hasEnoughLogs.postValue(true)
    }
  }

  override fun onCleared() {
    super.onCleared()
    // Undoes the registration made in init.
    Train.getInstance().unregister(this)
  }

  /**
   * Empties all caches itself, so the keepLoadedPages flag changes nothing here and the newest
   * page is re-read from the database.
   */
  fun onEvent(evt: TimeLineItemChangedEvent) {
    headerCache.evictAll()
    originalChartData.evictAll()
    originalChartDetails.evictAll()
    loadByTab(keepLoadedPages = true)
  }
}
