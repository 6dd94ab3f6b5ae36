/*
 * Loads the current baby's solid-food logs for daily, weekly and monthly ranges and tallies them
 * into AnalysisResult objects that are published through LiveData. Each period's LiveData is
 * created on first access, and creating it starts a load. Weekly and monthly loads first fetch the
 * birth date, which is needed to compute the current and previous ranges. loadAndAnalyzeRange
 * fetches the menu, the current logs and, when given, the previous range's logs concurrently, then
 * builds one AnalysisResult. The instance registers with Train when created and unregisters in
 * onCleared, and a TimelineScrollEvent targeting "solids" reloads every period that already has a
 * result.
 */
package com.weldetra.android.baby.ui.dailyLog.solid.analysis

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.weldetra.android.baby.data.Reaction
import com.weldetra.android.baby.event.TimelineScrollEvent
import com.weldetra.android.baby.logic.BabyReader
import com.weldetra.android.baby.logic.LocalClient
import com.weldetra.android.baby.logic.PremiumFeatureManager
import com.weldetra.android.baby.rest.UserAPI
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.ui.dailyLog.BabyLogHelper
import com.weldetra.android.baby.ui.dailyLog.Period
import com.weldetra.android.baby.ui.dailyLog.solid.model.SolidLog
import com.weldetra.android.baby.ui.dailyLog.solid.model.SolidLogReader
import com.weldetra.android.baby.ui.dailyLog.solid.model.SolidMenuFactory
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.data.SimpleDate
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SolidAnalysisViewModel(
  app: Application,
  private val solidMenuFactory: SolidMenuFactory,
  private val userApi: UserAPI,
  private val babyReader: BabyReader,
  private val solidLogReader: SolidLogReader,
  babyLogHelper: BabyLogHelper,
  localClient: LocalClient,
  private val premiumFeatureManager: PremiumFeatureManager
) : AndroidViewModel(app) {

  /**
   * Cached by getBabyBirthDateAsync; if parsing yields null, the next call looks the babies up
   * again.
   */
  var birthDate: SimpleDate? = null
  val today = SimpleDate.now()

  private val train: Train = Train.getInstance()

  init {
    train.register(this)
  }

  val babyId = BabyPref(app).getBabyId(-1L)

  val babyName: String = BabyPref(app).getFirstName("")

  /**
   * All tallies are filled eagerly by the init blocks, and LinkedHashMap keeps keys in first-seen
   * order.
   */
  class AnalysisResult(
    val solidMenu: SolidMenuFactory.SolidMenu,
    val startDate: SimpleDate,
    val endDate: SimpleDate,
    val logs: List<SolidLog>,
    val prevStartDate: SimpleDate?,
    val prevEndDate: SimpleDate?,
    val prevLogs: List<SolidLog>?,
    val isPremium: Boolean
  ) {

    val categoryCount: Int

    init {
      // Counts the distinct days of all current logs, before any menu filtering.
      val catIds = logs.map { it.babyLog.dateLabel }.toSet()
      categoryCount = catIds.size
    }

    // Keyed by the category name found through solidMenu.keyToValue, while the ingredient maps are
    // keyed by the log id.
    val categoryCounts = LinkedHashMap<String, Int>()
    val categoryDateCounts = LinkedHashMap<String, LinkedHashMap<SimpleDate, Int>>()
    val prevCategoryCounts = LinkedHashMap<String, Int>()

    val ingredientCounts = LinkedHashMap<String, Int>()
    val prevIngredientCounts = LinkedHashMap<String, Int>()
    val reactionCounts = LinkedHashMap<Int, Int>()
    val ingredientsByReaction = LinkedHashMap<Int, LinkedHashMap<String, Int>>()
    val maxCategoryCount: Int


    // This block must stay below the map fields, because Kotlin runs initializers in declaration
    // order and the maps would not yet exist above it.
    init {
      for (ingreLog in logs) {
        // The reaction is counted once per log, before menu filtering, so a log with no matching
        // ingredients still adds to reactionCounts.
        val reaction = ingreLog.babyLog.data1.toInt()
        val cnt = reactionCounts[reaction] ?: 0
        reactionCounts[reaction] = cnt + 1

        for (log in ingreLog.filterLogs(solidMenu)) {
          val key = log.id
          // The !! requires every id returned by filterLogs to be a key of keyToValue; otherwise
          // construction throws.
          val catName = solidMenu.keyToValue[key]!!
          val date = ingreLog.date
          var curCnt = categoryCounts[catName] ?: 0
          categoryCounts[catName] = curCnt + 1

          val dateMap = categoryDateCounts.getOrPut(catName) { LinkedHashMap() }
          val dateCnt = dateMap[date] ?: 0
          dateMap[date] = dateCnt + 1

          curCnt = ingredientCounts[key] ?: 0
          ingredientCounts[key] = curCnt + 1
          // Reaction value 0 is tallied in reactionCounts but never gets an ingredient bucket.
          if (reaction > 0) {
            val map = ingredientsByReaction.getOrPut(reaction) { LinkedHashMap<String, Int>() }
            val reactionCnt = map[key] ?: 0
            map[key] = reactionCnt + 1
          }
        }
      }

      // Highest single ingredient count in any reaction bucket; for example {1: {a: 2, b: 5}, 2:
      // {a: 3}} gives 5, and no buckets gives 0.
      maxCategoryCount = ingredientsByReaction.map { it.value.values.maxOrNull() ?: 0 }.maxOrNull() ?: 0

      // The previous range only feeds category and ingredient totals, with no dates or reactions.
      prevLogs?.forEach { ingreLog ->
        for (log in ingreLog.filterLogs(solidMenu)) {
          val key = log.id
          val catName = solidMenu.keyToValue[key]!!
          var curCnt = prevCategoryCounts[catName] ?: 0
          prevCategoryCounts[catName] = curCnt + 1
          curCnt = prevIngredientCounts[key] ?: 0
          prevIngredientCounts[key] = curCnt + 1
        }
      }
    }

    // Each categoryCounts key is matched against a category id; unmatched or unnamed entries are
    // dropped, so counts {x: 2, y: 7} with both matched yield y then x.
    fun getCatPortionDesc() =
      categoryCounts.toList().map {
        val cat = solidMenu.categories.firstOrNull { cat -> cat.id == it.first }
        ProportionChart.Portion(cat?.name ?: "", cat?.color ?: 0, it.second)
      }
        .filter { !it.name.isNullOrEmpty() }
        .sortedByDescending { it.count }

    // Returns 0 when no log carried this reaction's bit value.
    fun getReactionCount(reaction: Reaction) = reactionCounts[reaction.bit] ?: 0
  }

  /**
   * The first read starts a load for today alone with no previous range; the value stays null
   * until that load finishes.
   */
  val dailyResultLiveData by lazy {
    val result = MutableLiveData<AnalysisResult?>(null)

    val today = SimpleDate.now()
    loadAndAnalyzeRange(today, today, null, null, result)

    result
  }

  /**
   * Runs on the IO dispatcher under a lock on the ViewModel, so concurrent weekly and monthly
   * callers share one cached lookup.
   */
  fun getBabyBirthDateAsync(): Deferred<SimpleDate?> = viewModelScope.async {
    withContext(Dispatchers.IO) {
      synchronized(this@SolidAnalysisViewModel) {
        if (birthDate == null) {
          val babies = babyReader.getBabies()
          val birthdayStr = babies.firstOrNull { it.babyId == babyId }?.birthday
          birthDate = SimpleDate.parse(birthdayStr)
        }
        birthDate
      }
    }
  }

  /**
   * If no birth date is found the value stays null; computeRangeDates must return non-null current
   * bounds or the !! throws.
   */
  val weeklyResultLiveData by lazy {
    val result = MutableLiveData<AnalysisResult?>(null)

    viewModelScope.launch {
      val birthDate = getBabyBirthDateAsync().await() ?: return@launch

      val today = SimpleDate.now()
      val (startDate, endDate, prevStartDate, prevEndDate) = RangePicker.computeRangeDates(birthDate, today, Period.WEEKLY)
      loadAndAnalyzeRange(startDate!!, endDate!!, prevStartDate, prevEndDate, result)
    }

    result
  }

  /**
   * Same flow as the weekly result, with monthly ranges.
   */
  val monthlyResultLiveData by lazy {
    val result = MutableLiveData<AnalysisResult?>(null)

    viewModelScope.launch {
      val birthDate = getBabyBirthDateAsync().await() ?: return@launch
      val today = SimpleDate.now()
      val (startDate, endDate, prevStartDate, prevEndDate) = RangePicker.computeRangeDates(birthDate, today, Period.MONTHLY)
      loadAndAnalyzeRange(startDate!!, endDate!!, prevStartDate, prevEndDate, result)
    }

    result
  }

  /**
   * Reading a property here for the first time also triggers its initial load.
   */
  fun getResultLiveData(period: Period) = when (period) {
    Period.DAILY -> dailyResultLiveData
    Period.WEEKLY -> weeklyResultLiveData
    Period.MONTHLY -> monthlyResultLiveData
  }

  /**
   * For DAILY only startDate is used, as both ends, and the previous range is ignored.
   */
  fun loadForPeriod(startDate: SimpleDate, endDate: SimpleDate, prevStartDate: SimpleDate?, prevEndDate: SimpleDate?, period: Period) {
    when (period) {
      Period.DAILY -> {
        loadAndAnalyzeRange(startDate, startDate, null, null, dailyResultLiveData)
      }
      Period.WEEKLY -> {
        loadAndAnalyzeRange(startDate, endDate, prevStartDate, prevEndDate, weeklyResultLiveData)
      }
      Period.MONTHLY -> {
        loadAndAnalyzeRange(startDate, endDate, prevStartDate, prevEndDate, monthlyResultLiveData)
      }
    }
  }

  private fun loadAndAnalyzeRange(
    startDate: SimpleDate,
    endDate: SimpleDate,
    prevStartDate: SimpleDate?,
    prevEndDate: SimpleDate?,
    result: MutableLiveData<AnalysisResult?>
  ) {

    // to load the log in parallel
    fun loadLogsAsync(startDate: SimpleDate, endDate: SimpleDate) = viewModelScope.async {
      withContext(Dispatchers.IO) {
        solidLogReader.readSolidLogs(babyId, startDate, endDate)
      }
    }

    // Both jobs start before either is awaited, so the menu and log reads overlap while premium
    // access is checked.
    viewModelScope.launch {
      val solidMenuJob = solidMenuFactory.getSolidMenuAsync(babyId)
      val logJob = loadLogsAsync(startDate, endDate)
      val isPremium = premiumFeatureManager.hasPremiumAccess()

      // The previous logs are read only when both bounds are present; otherwise the result has
      // null previous fields.
      if (prevStartDate != null && prevEndDate != null) {
        val prevLogJob = loadLogsAsync(prevStartDate, prevEndDate)
        val solidMenu = solidMenuJob.await()
        val logs = logJob.await()
        val prevLogs = prevLogJob.await()
        result.value = AnalysisResult(solidMenu, startDate, endDate, logs, prevStartDate, prevEndDate, prevLogs, isPremium)
      } else {
        val solidMenu = solidMenuJob.await()
        val logs = logJob.await()
        result.value = AnalysisResult(solidMenu, startDate, endDate, logs, null, null, null, isPremium)
      }
    }
  }

  /**
   * Unregistering stops Train from delivering events to a cleared ViewModel.
   */
  override fun onCleared() {
    super.onCleared()
    train.unregister(this)
  }

  /**
   * Only periods that already hold a result are reloaded, reusing their stored dates, so ranges
   * are not recomputed for a new day.
   */
  fun onEvent(event: TimelineScrollEvent) {
    if (event.scrollTarget == "solids") {
      // reload
      weeklyResultLiveData.value?.let {
        loadForPeriod(it.startDate, it.endDate, it.prevStartDate, it.prevEndDate, Period.WEEKLY)
      }
      dailyResultLiveData.value?.let {
        loadForPeriod(it.startDate, it.endDate, it.prevStartDate, it.prevEndDate, Period.DAILY)
      }
      monthlyResultLiveData.value?.let {
        loadForPeriod(it.startDate, it.endDate, it.prevStartDate, it.prevEndDate, Period.MONTHLY)
      }
    }
  }
}
