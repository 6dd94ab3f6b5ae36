/*
 * Backs the feeding analysis screen by owning Compose state holders and handing them, with
 * viewModelScope and a readable database, to a set of loaders that fill them. Construction reads
 * the birthday, derives the age and chart window, then calls loadFeedingData. Each call recomputes
 * the empty flag, resets the shared tracking-day keys and asks every loader to load again. Several
 * loaders share one SparseArray: the three daily-total loaders share one, and each pair of amount
 * loaders shares another. The instance registers on the Train bus in init, unregisters in
 * onCleared, and reloads when a new timeline change event arrives.
 */
package com.weldetra.android.baby.ui.feedinganalysis

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import android.util.SparseArray
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.weldetra.android.baby.db.DbModel
import com.weldetra.android.baby.event.TimeLineItemChangedEvent
import com.weldetra.android.baby.file.MilestoneConfig
import com.weldetra.android.baby.logic.BabyReader
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.ui.dailyLog.solid.model.SolidMenuFactory
import com.weldetra.android.baby.ui.feedinganalysis.loader.FeedingAVGAmountLoader
import com.weldetra.android.baby.ui.feedinganalysis.loader.FeedingAVGDurationLoader
import com.weldetra.android.baby.ui.feedinganalysis.loader.FeedingAVGSessionsLoader
import com.weldetra.android.baby.ui.feedinganalysis.loader.FeedingAtNightChartLoader
import com.weldetra.android.baby.ui.feedinganalysis.loader.FeedingDailyTotalChartLoader
import com.weldetra.android.baby.ui.feedinganalysis.loader.FeedingTableLoader
import com.weldetra.android.baby.ui.feedinganalysis.loader.FeedingTodaySummaryLoader
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.data.SimpleDate
import com.google.gson.Gson
import kotlinx.coroutines.launch
import timber.log.Timber

class FeedingAnalysisViewModel(app: Application) : AndroidViewModel(app) {
  /**
   * Last event seen by onEvent, kept so that an equal event arriving again does not cause a second
   * reload.
   */
  var lastEvent: TimeLineItemChangedEvent? = null

  private val app = app
  private val dbModel = DbModel(app)
  private val babyPref = BabyPref(app)
  private val localUserPref = LocalUserPref(app)
  private val gson = Gson()
  private val solidMenuFactory = SolidMenuFactory(app, gson, BabyReader(app, dbModel, MilestoneConfig(app)))

  init {
    // result is not used
    arrayOf(0, 1, 2).filter {
      localUserPref.hasLoggedFeedType(
        it,
        babyPref.getBabyId(0L)
      )
    }
  }

  /**
   * Parses the birthday and falls back to the due date when that fails; if the due date cannot be
   * parsed either, the !! throws during construction. A negative result marks the baby as unborn.
   */
  private val ageInDays = -(SimpleDate.parse(babyPref.getBirthday("")) ?: SimpleDate.parse(babyPref.getBirthDueDate())!!).daysUntil(SimpleDate.now()) + 1
  /**
   * Clamps the chart window to 0..30 days: an age of 12 gives 12, 45 gives 30 and -5 gives 0, so
   * an unborn baby gets no tracking days.
   */
  private val daysToShow = 30.coerceAtMost(ageInDays.coerceAtLeast(0))

  /**
   * Shared by the bottle, nursing and solid daily total loaders.
   */
  private val dailyTotals = SparseArray<BarChartData>()
  /**
   * Keys are day offsets ending at 0, refilled by loadFeedingData before the daily total loaders
   * run.
   */
  private var dailyTrackingDays = SparseArray<Boolean>()
  /**
   * Shared by the two primary amount loaders; secondaryAmounts is shared by the two secondary
   * ones.
   */
  private val primaryAmounts = SparseArray<BarChartData>()
  private val secondaryAmounts = SparseArray<BarChartData>()
  val isUnborn = ageInDays < 0

  /**
   * True when none of feed types 0, 1 or 2 has been logged for the current baby, or when the baby
   * is unborn; the table loaders also receive this state.
   */
  val isEmpty = mutableStateOf(false)

  // feeding widgets
  // summary
  val summaryList = mutableStateListOf<FeedingSummaryData>()
  val summarySelection = mutableStateOf(-1)
  val summaryTotal = mutableStateOf(0)
  val summaryLoaded = mutableStateOf(false)

  // daily chart
  val dailyTotalCharts = mutableStateListOf<BarChartData>()

  // tonight chart
  val nightBarChart = mutableStateOf(BarChartData())
  val nightTrendChart = mutableStateOf(TrendChartData())

  // table
  val firstTableItems = mutableStateListOf<FeedingTableItem>()
  val firstTableSimpleMode = mutableStateOf(true)
  val secondTableItems = mutableStateListOf<FeedingTableItem>()
  val secondTableSimpleMode = mutableStateOf(true)

  val primaryAmountCharts = mutableStateListOf<BarChartData>()
  val secondaryAmountCharts = mutableStateListOf<BarChartData>()

  val primaryBottleSessions = mutableStateOf(BarChartData())
  val primaryNursingSessions = mutableStateOf(BarChartData())
  val secondaryBottleSessions = mutableStateOf(BarChartData())
  val secondaryNursingSessions = mutableStateOf(BarChartData())

  val primaryDurationTrend = mutableStateOf(TrendChartData())
  val primaryAltDurationTrend = mutableStateOf(TrendChartData())
  val secondaryDurationTrend = mutableStateOf(TrendChartData())
  val secondaryAltDurationTrend = mutableStateOf(TrendChartData())

  /**
   * Reads the readableDatabase getter declared below. This works during construction because the
   * getter has no backing field and only needs dbModel, which is already set.
   */
  private val todaySummaryLoader = FeedingTodaySummaryLoader(app, summaryList, summarySelection, summaryTotal, summaryLoaded, viewModelScope, readableDatabase)

  // daily tracking
  val bottleDailyTotalLoader = FeedingDailyTotalChartLoader(app, 0, dailyTotalCharts, dailyTotals, dailyTrackingDays, viewModelScope, readableDatabase)
  /**
   * These three differ only in their Int argument (0, 1 or 2) and write into the same chart list
   * and SparseArrays.
   */
  val nursingDailyTotalLoader = FeedingDailyTotalChartLoader(app, 1, dailyTotalCharts, dailyTotals, dailyTrackingDays, viewModelScope, readableDatabase)
  val solidDailyTotalLoader = FeedingDailyTotalChartLoader(app, 2, dailyTotalCharts, dailyTotals, dailyTrackingDays, viewModelScope, readableDatabase)
  val atNightChartLoader = FeedingAtNightChartLoader(app, nightBarChart, nightTrendChart, viewModelScope, readableDatabase)
  /**
   * The two table loaders differ in the final flag and in their own item list and mode state, and
   * they share isEmpty.
   */
  private val firstTableLoader = FeedingTableLoader(app, solidMenuFactory, gson, firstTableItems, firstTableSimpleMode, isEmpty, viewModelScope, readableDatabase, true)
  private val secondTableLoader = FeedingTableLoader(app, solidMenuFactory, gson, secondTableItems, secondTableSimpleMode, isEmpty, viewModelScope, readableDatabase, false)

  // daily averages
  val primaryBottleAmountLoader = FeedingAVGAmountLoader(app, 0, primaryAmountCharts, primaryAmounts, viewModelScope, readableDatabase, true)
  /**
   * Primary and secondary loaders differ in the last flag and in which chart list and SparseArray
   * they fill.
   */
  val primaryNursingAmountLoader = FeedingAVGAmountLoader(app, 1, primaryAmountCharts, primaryAmounts, viewModelScope, readableDatabase, true)
  val secondaryBottleAmountLoader = FeedingAVGAmountLoader(app, 0, secondaryAmountCharts, secondaryAmounts, viewModelScope, readableDatabase, false)
  val secondaryNursingAmountLoader = FeedingAVGAmountLoader(app, 1, secondaryAmountCharts, secondaryAmounts, viewModelScope, readableDatabase, false)
  val primaryBottleSessionsLoader = FeedingAVGSessionsLoader(app, 0, primaryBottleSessions, viewModelScope, readableDatabase, true)
  val primaryNursingSessionsLoader = FeedingAVGSessionsLoader(app, 1, primaryNursingSessions, viewModelScope, readableDatabase, true)
  val secondaryBottleSessionsLoader = FeedingAVGSessionsLoader(app, 0, secondaryBottleSessions, viewModelScope, readableDatabase, false)
  val secondaryNursingSessionsLoader = FeedingAVGSessionsLoader(app, 1, secondaryNursingSessions, viewModelScope, readableDatabase, false)
  /**
   * A first argument of true goes with the plain trend state and false with the Alt one; the last
   * flag splits primary from secondary.
   */
  val primaryDurationLoader = FeedingAVGDurationLoader(app, true, primaryDurationTrend, viewModelScope, readableDatabase, true)
  val primaryAltDurationLoader = FeedingAVGDurationLoader(app, false, primaryAltDurationTrend, viewModelScope, readableDatabase, true)
  val secondaryDurationLoader = FeedingAVGDurationLoader(app, true, secondaryDurationTrend, viewModelScope, readableDatabase, false)
  val secondaryAltDurationLoader = FeedingAVGDurationLoader(app, false, secondaryAltDurationTrend, viewModelScope, readableDatabase, false)

  /**
   * This block must stay after every loader property. Kotlin runs initializers in source order, so
   * loadFeedingData would otherwise reach loaders that are not yet assigned.
   */
  init {
    Timber.d("feeding view model init")
    // Lets the bus deliver TimeLineItemChangedEvent to onEvent; onCleared undoes it.
    Train.getInstance().register(this)
    loadFeedingData()
  }

  val readableDatabase: SQLiteDatabase
    get() = dbModel.readableDatabase

  fun loadFeedingData() {
    Timber.d("feeding view model load")

    // If the filter finds no logged type it yields an empty list, so the flag becomes true; an
    // unborn baby forces true even when feeds are logged.
    isEmpty.value = arrayOf(
      0,
      1,
      2
    ).filter {
      localUserPref.hasLoggedFeedType(
        it,
        babyPref.getBabyId(0L)
      )
    }.isEmpty() || ageInDays < 0

    todaySummaryLoader.load()

    // daily tracking
    dailyTrackingDays.clear()
    // With daysToShow = 3 this puts keys -2, -1 and 0, each with a null value; with 0 the array
    // stays empty. Clearing first drops offsets left from an earlier, longer window.
    for (x in 0 until daysToShow) {
      dailyTrackingDays.put(x - daysToShow + 1, null)
    }

    bottleDailyTotalLoader.load()
    nursingDailyTotalLoader.load()
    solidDailyTotalLoader.load()
    atNightChartLoader.load()
    firstTableLoader.load()
    secondTableLoader.load()

    // The average loaders run one after another inside a single coroutine on viewModelScope, which
    // is cancelled when the view model is cleared.
    viewModelScope.launch {
      primaryBottleAmountLoader.load()
      primaryNursingAmountLoader.load()
      secondaryBottleAmountLoader.load()
      secondaryNursingAmountLoader.load()
      primaryBottleSessionsLoader.load()
      primaryNursingSessionsLoader.load()
      secondaryBottleSessionsLoader.load()
      secondaryNursingSessionsLoader.load()
      primaryDurationLoader.load()
      primaryAltDurationLoader.load()
      secondaryDurationLoader.load()
      secondaryAltDurationLoader.load()
    }
  }

  override fun onCleared() {
    super.onCleared()
    Train.getInstance().unregister(this)
  }

  fun onEvent(evt: TimeLineItemChangedEvent) {
    Timber.i("time line item changed event received by feeding analysis view model")
    // Uses equals, so an event equal to the previous one is skipped; lastEvent is updated either
    // way.
    if (evt != lastEvent) {
      loadFeedingData()
    }
    lastEvent = evt
  }
}
