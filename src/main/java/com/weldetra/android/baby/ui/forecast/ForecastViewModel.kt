/*
 * Builds the forecast screen's data for a baby tracker. It reads feed and sleep logs from the
 * local SQLite database, compares them with population figures parsed from a bundled JSON asset,
 * and publishes formatted text and chart data through LiveData. refreshSummary is the entry point
 * and the event handler calls it. It works out age, preterm status and the special condition, then
 * either installs sample values or starts loading the population JSON and the baby's recent feed
 * types. When feedTypesLive or populationJsonLive change, MediatorLiveData sources launch loaders
 * on the IO dispatcher, and those loaders post results back with postValue. weekIndex, monthIndex,
 * isPreterm and the date held in today are shared by every loader, so refreshSummary has to set
 * them before those sources fire.
 */
package com.weldetra.android.baby.ui.forecast

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.annotation.WorkerThread
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.weldetra.android.baby.R
import com.weldetra.android.baby.data.Ethnicity
import com.weldetra.android.baby.db.DbModel
import com.weldetra.android.baby.db.OperatorCriterion
import com.weldetra.android.baby.db.QuerySort
import com.weldetra.android.baby.db.TableQuery
import com.weldetra.android.baby.event.TimeLineItemChangedEvent
import com.weldetra.android.baby.logic.PremiumFeatureManager
import com.weldetra.android.baby.pref.LocalPrefs
import com.weldetra.android.baby.storage.db.BabyFeedData
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.ui.forecast.FeedingTimeChartView.FeedItem
import com.weldetra.android.baby.ui.newhome.datamanager.BabyInfoDataManager
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.data.SimpleDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Takes the current-baby source, the database model and the premium check as constructor
 * arguments; every query below goes through dbModel's readable database.
 */
class ForecastViewModel(
  val app: Application,
  val babyInfoDataManager: BabyInfoDataManager,
  val dbModel: DbModel,
  val premiumFeatureManager: PremiumFeatureManager,
) : AndroidViewModel(app) {
  /**
   * Set in refreshSummary as today.daysUntil(birthDate) / 7 with integer division, so a daysUntil
   * of 30 gives 4. loadSampleData forces it to 9, which matches the sample labels "week 8", "this
   * week", "week 10".
   */
  var weekIndex = 0
  /**
   * Set in refreshSummary from today.monthsUntil(birthDate), or 0 when there is no birth date.
   */
  var monthIndex = 0
  /**
   * Set in refreshSummary; when true, weekIndexOf and monthIndexOf shift population lookups so
   * they are counted from the due date instead of the birth date.
   */
  var isPreterm = false

  /**
   * Loaders read its current value and return early, or use baby id 0, when it is null.
   */
  val babyLiveData = babyInfoDataManager.currentBabyView
  /**
   * Must contain "week" and "month" arrays; loadPopulationCharts reads both with getJSONArray.
   */
  val populationJsonLive = MutableLiveData<JSONObject>()
  /**
   * Either posted by calculateLastFeedTypes or set to sampleFeedTypes; its emissions drive the
   * todayDataLive, todayFeedTextsLive and nextFeedType sources.
   */
  val feedTypesLive = MutableLiveData<List<ForecastFeedType>>()
  /**
   * Filled by loadTodaySummaryData, or set directly to sampleTodayData for a baby who is not born
   * yet.
   */
  val todayDataLive = MediatorLiveData<TodayData>()
  val todayFeedTextsLive = MediatorLiveData<Map<ForecastFeedType, String>>()
  val feedingTimeChartLive = MutableLiveData<FeedingTimeChartData>()
  val feedingTimeTextLive = MutableLiveData<String>()
  val lastFeedTextLive = MutableLiveData<String>()
  val isTodayVisibleLive = MutableLiveData(false)
  /**
   * No code here assigns it a value. It exists so that its source on populationJsonLive can run
   * loadPopulationCharts, and that source only runs while the mediator is observed, which
   * feedWeeklyChart arranges.
   */
  val isSleepVisibleLive = MediatorLiveData<Boolean>()
  /**
   * One chart per feed type, keyed in the order of feedTypesLive, each with the baby row first and
   * the population row second.
   */
  val weeklyFeedChartsLive = MutableLiveData<Map<ForecastFeedType, WeeklyChartData>>()
  val feedSummaryLive = MutableLiveData<Pair<String, String>>()
  /**
   * Only ever filled from sampleFeedPercentiles in loadSampleData.
   */
  val feedPercentilesLive = MutableLiveData<Map<ForecastFeedType, Triple<Float, Float, Float>>>()
  /**
   * In order: the baby's average sessions per day this month, the population sessions for this
   * month, and the population sessions for next month.
   */
  val sessionCountsLive = MutableLiveData<Triple<String, String, String>>()
  val lastSleepDataLive = MutableLiveData<SleepData>()
  val lastSleepTextLive = MutableLiveData<String>()
  val isNotBornLive = MutableLiveData(false)
  val isSleepChartVisibleLive = MutableLiveData<Boolean>()
  /**
   * Holds the three weekly sleep charts in the order total, day, night, whether they come from
   * loadSleepWeeklyData or from the sample.
   */
  val weeklyFeedTriplesLive = MutableLiveData<Triple<WeeklyChartData, WeeklyChartData, WeeklyChartData>>()
  val napSummaryLive = MutableLiveData<Pair<String, String>>()
  val sleepTrendLive = MutableLiveData<Triple<Boolean, Float, String>>()
  /**
   * In order: the baby's sleep for the current month, the population values for this month, and
   * the population values for next month.
   */
  val weeklySleepTriplesLive = MutableLiveData<Triple<SleepData, SleepData, SleepData>>()
  /**
   * Starts at NONE; refreshSummary switches it to NOT_BORN or TOO_OLD, and the mediator sources
   * read it to decide whether real data is loaded.
   */
  val specialConditionLive = MutableLiveData(SpecialConditionType.NONE)
  /**
   * weekIndexOf and monthIndexOf post true whenever they produce a negative index; nothing in this
   * class posts false.
   */
  val hasInvalidWeekLive = MutableLiveData(false)
  /**
   * Captured once when the ViewModel is created; every day, week and month window below is
   * measured from this date.
   */
  val today: SimpleDate = SimpleDate.now()
  /**
   * milkUnit 0 selects the millilitre samples, and roundMilkAmount converts bottle amounts in
   * nextFeedAmount.
   */
  val localPrefs = LocalPrefs(app)

  init {
    // Registers for events such as TimeLineItemChangedEvent; onCleared undoes this.
    Train.getInstance().register(this@ForecastViewModel)

    // Like every MediatorLiveData source, this runs only while todayDataLive has an active
    // observer. It skips the query for an unborn baby, so the sample set in refreshSummary stays.
    todayDataLive.addSource(feedTypesLive) {
      val prevCondition = specialConditionLive.value
      if (prevCondition != SpecialConditionType.NOT_BORN) {
        // With no current baby, the queries run for baby id 0.
        val babyId = babyLiveData.value?.babyId ?: 0L
        loadTodaySummaryData(babyId)
      }
    }
    // Covers the case where the JSON arrives after the feed types; the reverse order is handled by
    // the todayFeedTextsLive source.
    isSleepVisibleLive.addSource(populationJsonLive) { jsonData ->
      if (feedTypesLive.value != null) {
        loadPopulationCharts(jsonData)
      }
    }
    // This source never sets todayFeedTextsLive itself. It starts the today, feed and sleep
    // loaders, and their results land in other LiveData.
    todayFeedTextsLive.addSource(feedTypesLive) {
      val baby = babyLiveData.value
      if (baby != null) {
        val babyId = baby.babyId
        // Falls back to the due date when the birthday does not parse; birthDate!! below throws if
        // neither one parses.
        val birthDate = SimpleDate.parse(baby.birthday)
          ?: SimpleDate.parse(baby.birthDueDate)
        val prevCondition = specialConditionLive.value
        // Only NONE counts as born, so a TOO_OLD baby also skips the feed and sleep summaries.
        val isBorn = prevCondition == SpecialConditionType.NONE
        loadTodaySummaryData(babyId)
        loadFeedSummaryData(babyId, isBorn, birthDate!!)
        loadSleepSummaryData(babyId, isBorn)

        /* population charts */
        val jsonData = populationJsonLive.value
        // Draws the population charts when the JSON was already loaded before the feed types
        // arrived.
        if (jsonData != null) {
          loadPopulationCharts(jsonData)
        }
      }
    }
  }

  /**
   * Serves as the fallback feed types and as the fixed order and candidate set that
   * calculateLastFeedTypes filters.
   */
  val sampleFeedTypes: List<ForecastFeedType> = listOf(
    ForecastFeedType.BREAST_FEED,
    ForecastFeedType.BREAST_BOTTLE,
    ForecastFeedType.FORMULA_BOTTLE,
  )
  /**
   * Dash placeholders shown in the today card before birth.
   */
  val sampleTodayData = TodayData(
    feedData = mapOf(
      ForecastFeedType.BREAST_FEED to "- h - m",
      ForecastFeedType.BREAST_BOTTLE to "- oz",
      ForecastFeedType.FORMULA_BOTTLE to "- oz",
    ),
    sleepData = "- h -m",
  )
  /**
   * Chosen over sampleFeedTextsMl in refreshSummary when milkUnit is not 0.
   */
  val sampleFeedTextsOz: Map<ForecastFeedType, String> = mapOf(
    ForecastFeedType.BREAST_FEED to "20 mins",
    ForecastFeedType.BREAST_BOTTLE to "3.5 oz",
    ForecastFeedType.FORMULA_BOTTLE to "3.5 oz",
  )
  val sampleFeedTextsMl: Map<ForecastFeedType, String> = mapOf(
    ForecastFeedType.BREAST_FEED to "20 mins",
    ForecastFeedType.BREAST_BOTTLE to "100 ml",
    ForecastFeedType.FORMULA_BOTTLE to "100 ml",
  )
  val sampleFeedingTimeText = "9 am - 10 am"
  /**
   * Dates are offsets from today, so the sample always ends on the current day; the day at -1 has
   * an empty list.
   */
  val sampleFeedingTimeChart = FeedingTimeChartData(
    startTime = "6 AM",
    endTime = "12 PM",
    nowRatio = 0.5f,
    items = mapOf(
      today.plusDays(-12) to listOf(
        FeedItem(0.20f, ForecastFeedType.BREAST_FEED),
      ),
      today.plusDays(-11) to listOf(
        FeedItem(0.22f, ForecastFeedType.BREAST_BOTTLE),
        FeedItem(0.46f, ForecastFeedType.BREAST_FEED),
      ),
      today.plusDays(-8) to listOf(
        FeedItem(0.5f, ForecastFeedType.FORMULA_BOTTLE),
        FeedItem(0.73f, ForecastFeedType.BREAST_FEED),
      ),
      today.plusDays(-6) to listOf(
        FeedItem(0.42f, ForecastFeedType.BREAST_FEED),
      ),
      today.plusDays(-2) to listOf(
        FeedItem(0.18f, ForecastFeedType.BREAST_BOTTLE),
        FeedItem(0.52f, ForecastFeedType.FORMULA_BOTTLE),
      ),
      today.plusDays(-1) to emptyList(),
      today to listOf(
        FeedItem(0.47f, ForecastFeedType.FORMULA_BOTTLE),
      ),
    ),
    week0 = false,
    timerState = false,
  )
  val sampleLastFeedText = "- mins ago"
  /**
   * Labels match weekIndex 9 set by loadSampleData. In each data list, the first row is the baby
   * and the second is the population.
   */
  val sampleWeeklyFeedCharts: Map<ForecastFeedType, WeeklyChartData> = mapOf(
    ForecastFeedType.BREAST_FEED to WeeklyChartData(
      data = listOf(listOf(12f, 13.5f, 17f), listOf(25f, 20f, 18f)),
      xLabels = listOf("week 8", "this week", "week 10"),
      yourBabyData = "15 mins/session",
      populationData = "18 mins/session",
    ),
    ForecastFeedType.BREAST_BOTTLE to WeeklyChartData(
      data = listOf(listOf(1.7f, 1.8f, 2.6f), listOf(3.5f, 2.4f, 2.7f)),
      xLabels = listOf("week 8", "this week", "week 10"),
      yourBabyData = "2.5 oz/session",
      populationData = "2.7 oz/session",
    ),
    ForecastFeedType.FORMULA_BOTTLE to WeeklyChartData(
      data = listOf(listOf(1.7f, 1.8f, 2.6f), listOf(3.5f, 2.4f, 2.7f)),
      xLabels = listOf("week 8", "this week", "week 10"),
      yourBabyData = "2.5 oz/session",
      populationData = "2.7 oz/session",
    ),
  )
  /**
   * The same pair shape as loadFeedSummaryData posts: expected so far today, then the expected
   * daily total.
   */
  val sampleFeedSummary = "7 sessions" to "8 sessions"
  val sampleFeedPercentiles: Map<ForecastFeedType, Triple<Float, Float, Float>> = mapOf(
    ForecastFeedType.BREAST_FEED to Triple(17f, 16.65f, 15.69f),
    ForecastFeedType.BREAST_BOTTLE to Triple(2.34f, 2.6f, 2.73f),
    ForecastFeedType.FORMULA_BOTTLE to Triple(2.34f, 2.6f, 2.73f),
  )
  /**
   * The same shape as loadFeedMonthlyData posts: baby, this month's population, next month's
   * population.
   */
  val sampleSessionCounts = Triple("5~6 sessions", "7~8 sessions", "7 sessions")
  /**
   * Constructor order is day hours, night hours, naps.
   */
  val sampleSleepData = SleepData(2.3f, 10.6f, 3.34f)
  val sampleLastSleepText = "- mins ago"

  /* sleep summary sample data */
  val sampleWeeklySleepCharts = Triple(
    WeeklyChartData(
      data = listOf(listOf(12f, 11.5f, 12.98f), listOf(14.8f, 14.5f, 13.6f)),
      xLabels = listOf("week 8", "this week", "week 10"),
      yourBabyData = "13h",
      populationData = "13 h 36m",
    ),
    WeeklyChartData(
      data = listOf(listOf(5.1f, 4.4f, 4.2f), listOf(5.8f, 5.5f, 4.5f)),
      xLabels = listOf("week 8", "this week", "week 10"),
      yourBabyData = "4h",
      populationData = "4 h 30m",
    ),
    WeeklyChartData(
      data = listOf(listOf(6.9f, 7.1f, 8.78f), listOf(9f, 9f, 9.1f)),
      xLabels = listOf("week 8", "this week", "week 10"),
      yourBabyData = "9h",
      populationData = "9 h 6 m",
    ),
  )
  val sampleNapSummary = "3~4 naps" to "3~4 naps"

  /* nights sleep summary sample data*/
  val sampleNightSleepSummary = Triple(
    SleepData(2.8f, 10.6f, 2f),
    SleepData(4.45f, 9.05f, 3.57f),
    SleepData(3.56f, 9.52f, 3.35f),
  )

  /**
   * Fetched from dbModel on each access instead of being cached.
   */
  val readableDb: SQLiteDatabase
    get() = dbModel.readableDatabase

  /**
   * Averages per-day values with weights that shrink as days get further from today. Each pair's
   * first element is a day start in epoch seconds, and its second is that day's count.
   */
  fun weightedFeedRatio(typeToWeightedSums: ArrayList<Pair<Number, Number>>): Float {
    var weightedFeedSum = 0f
    var weightSum = 0f

    for (pair in typeToWeightedSums) {
      val date = SimpleDate.fromEpochSeconds(pair.first.toLong())
      // A day for which today.daysUntil returns 0 has weight 1, a day returning 1 has weight 1/2,
      // and a day returning 3 has weight 1/4.
      val weight = 1f / (today.daysUntil(date) + 1)

      val occurrences = pair.second.toFloat()
      // Example: 8 feeds at weight 1 and 6 feeds at weight 0.5 give a weighted sum of 11 and a
      // weight sum of 1.5, so the average is about 7.33.
      weightedFeedSum += occurrences * weight

      // 가중치를 곱할 때 사용된 가중치를 더해 가중치 합을 계산
      weightSum += weight
    }

    // Returns 0 for an empty list or when every count is zero, which avoids dividing by zero.
    val weightedAverage = if (weightedFeedSum != 0f && weightSum != 0f) {
      weightedFeedSum / weightSum
    } else 0f

    return weightedAverage
  }

  /* Fits y = slope * ln(x) + intercept and averages the prediction at targetX with the reference when it is positive. */
  fun logarithmicForecast(
    x1: Float, y1: Float, x2: Float, y2: Float,
    anchorX: Float, anchorY: Float, targetX: Float, reference: Float,
  ): Float {
    var forecast = 0f
    // Any zero among y1, y2 or anchorY leaves the forecast at 0.
    if (y1 != 0f && y2 != 0f && anchorY != 0f) {
      // Example: the points (1, 2) and (4, 4) give slope 2 / ln 4 ≈ 1.443. With anchor (1, 2) the
      // intercept is 2, so targetX 16 predicts about 6.
      val slope = (y2 - y1) / (Math.log(x2.toDouble()) - Math.log(x1.toDouble()))
      val intercept = anchorY - Math.log(anchorX.toDouble()) * slope
      var predicted = (Math.log(targetX.toDouble()) * slope + intercept).toFloat()
      // This is written as a negated comparison so that a NaN prediction, for which every
      // comparison is false, is also reset to 0.
      if (!(0f < predicted)) {
        predicted = 0f
      }
      // Continuing the example, a reference of 4 turns 6 into a forecast of 5.
      forecast = if (reference > 0f) (predicted + reference) / 2f else predicted
    }
    return forecast
  }

  /**
   * Gives the average night sleep in hours over the nights that have at least one log. Each night
   * is capped by sleepSecondsWithinWindow at 14 hours per session.
   */
  fun nightSleepHoursPerDay(sleepLogs: List<BabyLog>): Float {
    return if (sleepLogs.isEmpty()) 0f
    else {
      /* Sleep starting before 8 am counts for the previous night. */
      val dateSleepMap = sleepLogs.groupBy {
        when {
          // Example: a session starting at 3 am on the 5th is grouped with the night of the 4th.
          isWithinHourWindow(0, 8, it.time) -> SimpleDate.fromEpochSeconds(it.time).plusDays(-1)
          else -> SimpleDate.fromEpochSeconds(it.time)
        }
      }
      val sleepSecondsPerDay = dateSleepMap.map {
        sleepSecondsWithinWindow(it.value, true)
      }
      // The average is over nights present in the map, not over calendar days, so a missing night
      // does not pull the mean down.
      sleepSecondsPerDay.average().toFloat() / (3600)
    }
  }

  /* Preterm babies are counted from the due date. */
  fun weekIndexOf(index: Int, birthDate: SimpleDate, dueDate: SimpleDate): Int {
    // Without preterm correction the index is returned unchanged.
    var week = index
    if (isPreterm) {
      // Adds 4 days, about half a week, before comparing with the due date, so a week counts once
      // its middle reaches the due date.
      val correctedDate = birthDate.plusWeeks(index).plusDays(4)
      // A corrected date still before the due date gives -1, which population lookups through
      // getOrNull treat as no data. Otherwise the days past the due date are divided by 7,
      // truncating, so 20 days gives week 2.
      week = if (correctedDate.date.isBefore(dueDate.date)) -1
      else correctedDate.daysUntil(dueDate) / 7
    }
    if (week < 0) {
      // postValue is used because the loaders call this from IO coroutines.
      hasInvalidWeekLive.postValue(true)
    }
    return week
  }

  /**
   * Picks the singular resource only when the count formats as "1". A range such as "1~2", a dash
   * and larger counts all use the plural form, for example 1.1 → "1" singular and 1.5 → "1~2"
   * plural.
   */
  fun formatSessionsText(value: Float): String {
    val formatted = formatSessionCount(value)
    val resourceId = if (formatted == "1") R.string._session else R.string._sessions
    return app.getString(resourceId, formatted)
  }

  /**
   * Groups every session by the calendar date it starts on, caps each session at 10 hours, and
   * averages the totals of the dates present, converted to hours.
   */
  fun sleepHoursPerDay(sleepLogs: List<BabyLog>): Float {
    return if (sleepLogs.isEmpty()) 0f
    else {
      val sleepSecondsPerDay = sleepLogs.groupBy { SimpleDate.fromEpochSeconds(it.time) }
        .map { sleepSecondsWithinWindow(it.value, false) }
      sleepSecondsPerDay.average().toFloat() / (3600)
    }
  }

  /**
   * Per date, counts the logs that isWithinHourWindow places in the 8 to 18 window, then averages
   * over the dates that have any log. The loaders call it with sleep logs, and the result fills
   * the naps slot of SleepData.
   */
  fun dayFeedCountPerDay(feeds: List<BabyLog>): Float {
    return if (feeds.isEmpty()) 0f
    else {
      val feedOccurrencesPerDay = feeds.groupBy { SimpleDate.fromEpochSeconds(it.time) }
        .map { it.value.filter { log -> isWithinHourWindow(8, 18, log.time) }.size }
      feedOccurrencesPerDay.average().toFloat()
    }
  }

  /**
   * Returns feeds of the listed feed types that start before the beginning of tomorrow.
   */
  fun queryRecentFeeds(babyId: Long): ArrayList<BabyFeedData> {
    val db = readableDb
    val query = TableQuery().apply {
      database = db
      table = "BabyFeedData"
      addCriterion(
        OperatorCriterion.and(
          OperatorCriterion.equal("baby_id", babyId),
          OperatorCriterion.inValues("feed_type", 2, 1, 3, 4),
          OperatorCriterion.lessThan("start_timestamp", today.plusDays(1).toEpochSecondsFromMillis()),
        )
      )
      // Newest first: loadFeedSummaryData relies on this order and takes first() as the last feed.
      sorts = arrayOf(QuerySort("start_timestamp", QuerySort.Order.DESC))
      // Only the latest 100 rows are read, so every average built on this list covers at most 100
      // feeds.
      setLimit(100)
    }
    val cursor = query.query()
    return BabyFeedData.listFromCursor(cursor)
  }

  /**
   * Parses the population arrays and starts four independent IO loaders for weekly and monthly
   * feed and sleep charts. Each loader posts to its own LiveData, in whatever order the loaders
   * finish.
   */
  fun loadPopulationCharts(jsonObject: JSONObject) {
    val baby = babyInfoDataManager.currentBabyView.value ?: return
    // The birthday must parse; the !! throws otherwise.
    val birthDate = SimpleDate.parse(baby.birthday)!!
    // Without a due date the birth date is used, so weekIndexOf's preterm check finds no gap.
    val dueDate = SimpleDate.parse(baby.birthDueDate) ?: birthDate

    // org.json throws JSONException if either array is missing.
    val weekRatioList = parsePopulationArray(jsonObject.getJSONArray("week"))
    val monthRatioList = parsePopulationArray(jsonObject.getJSONArray("month"))

    /* 1. feed chart week, 2. feed chart month */
    val feedWeekList = weekRatioList.map { it.feed }
    val feedWeekIndex = weekIndex
    val nextWeekNumber = feedWeekIndex + 1
    // Gives up to three weeks around the current one, without going below 0. For example,
    // weekIndex 9 gives [8, 9, 10], and weekIndex 0 gives [0, 0, 1], which distinct reduces to [0,
    // 1].
    val feedWeekIdx = listOf(
      if (feedWeekIndex - 1 > 0) {
        feedWeekIndex - 1
      } else 0,
      feedWeekIndex,
      nextWeekNumber,
    ).distinct()
    loadFeedWeeklyData(
      feedWeekIdx,
      LinkedHashMap(),
      feedWeekIndex,
      baby.babyId,
      birthDate,
      nextWeekNumber,
      dueDate,
      feedWeekList,
    )

    val feedMonthList = monthRatioList.map { it.feed }
    val feedMonthIndex = monthIndex
    // A negative month index from monthIndexOf makes getOrNull return null, which the monthly
    // loader shows as 0.
    val thisMonthIndex = monthIndexOf(feedMonthIndex, birthDate, dueDate)
    val nextMonthIndex = monthIndexOf(feedMonthIndex + 1, birthDate, dueDate)
    loadFeedMonthlyData(
      feedMonthIndex,
      baby.babyId,
      birthDate,
      feedMonthList.getOrNull(thisMonthIndex),
      feedMonthList.getOrNull(nextMonthIndex),
    )

    /* 1. nap chart week, 2. nap chart month */
    val sleepWeekList = weekRatioList.map { it.sleep }
    val sleepWeekIndex = weekIndex
    val nextSleepWeekNumber = sleepWeekIndex + 1
    val sleepWeekIdx = listOf(
      if (sleepWeekIndex - 1 > 0) {
        sleepWeekIndex - 1
      } else 0,
      sleepWeekIndex,
      nextSleepWeekNumber,
    ).distinct()
    loadSleepWeeklyData(
      sleepWeekIdx,
      sleepWeekIndex,
      sleepWeekList,
      nextSleepWeekNumber,
      birthDate,
      dueDate,
      baby.babyId,
    )

    val sleepMonthList = monthRatioList.map { it.sleep }
    val sleepMonthIndex = monthIndex
    // The sleep month loader converts both month indexes itself through monthIndexOf.
    loadSleepMonthlyData(sleepMonthIndex, baby.babyId, birthDate, dueDate, sleepMonthIndex + 1, sleepMonthList)
  }

  /**
   * Converts 0–23 to a 12-hour resource string, for example 0 → 12 am, 12 → 12 pm and 13 → 1 pm.
   */
  fun formatHour(hour: Int): String {
    return if (hour < 12) {
      app.getString(R.string._am, if (hour != 0) hour.toString() else "12")
    } else {
      app.getString(R.string._pm, if (hour != 12) (hour - 12).toString() else "12")
    }
  }

  /**
   * Works like formatSessionsText, except the formatted count is passed to the resource twice.
   */
  fun formatNapCount(value: Float): String {
    val formatted = formatSessionCount(value)
    val resourceId = if (formatted == "1") R.string._nap else R.string._naps
    return app.getString(resourceId, formatted, formatted)
  }

  /* Preterm babies are counted from the due date. */
  fun monthIndexOf(index: Int, birthDate: SimpleDate, dueDate: SimpleDate): Int {
    var month = index
    if (isPreterm) {
      // Adds 15 days, about half a month, before comparing with the due date. After that, whole
      // months from the due date are counted with monthsUntil, and a date before the due date
      // gives -1.
      val correctedDate = birthDate.plusMonths(index).plusDays(15)
      month = if (correctedDate.date.isBefore(dueDate.date)) -1
      else correctedDate.monthsUntil(dueDate)
    }
    if (month < 0) {
      hasInvalidWeekLive.postValue(true)
    }
    return month
  }

  /**
   * Returns the sleep logs whose start is in the half-open range [startTimeSec, endTimeSec),
   * newest start first; the annotation marks it for background threads only.
   */
  @WorkerThread
  fun querySleepLogs(startTimeSec: Long, endTimeSec: Long, babyId: Long): ArrayList<BabyLog> {
    val db = readableDb
    val query = TableQuery().apply {
      database = db
      table = "BabyLog"
      addCriterion(
        OperatorCriterion.and(
          OperatorCriterion.equal("baby_id", babyId),
          OperatorCriterion.equal("key", "sleep"),
          OperatorCriterion.greaterOrEqual("start_timestamp", startTimeSec),
          OperatorCriterion.lessThan("start_timestamp", endTimeSec),
        )
      )
      // Because of this order, loadSleepSummaryData treats first() as the most recent sleep.
      sorts = arrayOf(QuerySort("start_timestamp", QuerySort.Order.DESC))
    }
    val cursor = query.query()
    return BabyLog.listFromCursor(cursor)
  }

  /**
   * Stops delivery of events to this ViewModel once it is discarded.
   */
  override fun onCleared() {
    super.onCleared()
    Train.getInstance().unregister(this@ForecastViewModel)
  }

  /**
   * Any change on the timeline recomputes the whole summary.
   */
  fun onEvent(event: TimeLineItemChangedEvent) {
    refreshSummary()
  }

  /**
   * Returns without doing anything when no baby is selected.
   */
  fun refreshSummary() {
    val baby = babyLiveData.value ?: return
    val birthDate = SimpleDate.parse(baby.birthday)
    val dueDate = SimpleDate.parse(baby.birthDueDate) ?: birthDate
    // Treated as preterm when dueDate.daysUntil(birthDate) is 21 or more. With no birth date, or
    // no due date, which falls back to the birth date and gives 0, the baby is not preterm.
    isPreterm = birthDate != null && (dueDate?.daysUntil(birthDate) ?: 0) >= 21

    weekIndex = if (birthDate != null) today.daysUntil(birthDate) / 7 else 0
    monthIndex = if (birthDate != null) today.monthsUntil(birthDate) else 0

    // No birth date, or one after today, counts as not born yet.
    val isBorn = birthDate != null && !birthDate.isAfter(today)
    if (!isBorn) {
      // The condition is set before feedTypesLive so that the mediator sources reacting to
      // feedTypesLive already see NOT_BORN and skip their queries.
      specialConditionLive.value = SpecialConditionType.NOT_BORN
      feedTypesLive.value = sampleFeedTypes
      todayDataLive.value = sampleTodayData
      isTodayVisibleLive.value = true
      todayFeedTextsLive.value =
        if (localPrefs.milkUnit == 0) sampleFeedTextsMl else sampleFeedTextsOz
      feedingTimeTextLive.value = sampleFeedingTimeText
      feedingTimeChartLive.value = sampleFeedingTimeChart
      lastFeedTextLive.value = sampleLastFeedText
      isNotBornLive.value = true
      lastSleepDataLive.value = sampleSleepData
      lastSleepTextLive.value = sampleLastSleepText
      // Returns here, so an unborn baby never loads the population JSON or queries the recent feed
      // types.
      loadSampleData()
      return
    }

    // Babies born more than a year ago get TOO_OLD and no population charts, but their feed types
    // are still computed below.
    if (birthDate!!.date.isBefore(today.plusYears(-1).date)) {
      specialConditionLive.value = SpecialConditionType.TOO_OLD
    } else if (premiumFeatureManager.hasPremiumAccess()) {
      val ethnicities = Ethnicity.fromIdString(BabyPref(app).ethnicity)
      // Exactly one selected ethnicity picks that group's file, "eth" plus its id. Zero or several
      // selections use "ethall".
      val jsonName = if (ethnicities.size != 1) "ethall"
      else "eth${ethnicities[0].id}"

      loadJsonData(jsonName)
    } else {
      loadSampleData()
    }

    // Reads the baby again after the branches above; this triggers the feedTypesLive chain that
    // loads real data.
    val baby2 = babyLiveData.value
    if (baby2 != null) {
      val babyId = baby2.babyId
      calculateLastFeedTypes(babyId)
    }
  }

  /**
   * Fills every population chart with sample values, for babies who are not born yet or users
   * without premium access.
   */
  fun loadSampleData() {
    weekIndex = 9
    weeklyFeedChartsLive.value = sampleWeeklyFeedCharts
    feedSummaryLive.value = sampleFeedSummary
    feedPercentilesLive.value = sampleFeedPercentiles
    sessionCountsLive.value = sampleSessionCounts
    weeklyFeedTriplesLive.value = sampleWeeklySleepCharts
    napSummaryLive.value = sampleNapSummary
    weeklySleepTriplesLive.value = sampleNightSleepSummary
  }

  /**
   * Counts today's feeds per type and sums today's sleep, then posts both as display text.
   */
  private fun loadTodaySummaryData(babyId: Long) {
    viewModelScope.launch(Dispatchers.IO) {
      val start = today.toEpochSecondsFromMillis()
      val end = today.plusDays(1).toEpochSecondsFromMillis()
      // Today's feeds are taken from the latest 100 rows, which were already cut at the start of
      // tomorrow.
      val feeds = queryRecentFeeds(babyId).filter { it.startTimestamp >= start }
      val sleepSeconds = querySleepLogs(start, end, babyId).sumOf { it.endTimeSeconds - it.time }
      val feedData = (feedTypesLive.value ?: sampleFeedTypes).associateWith { type ->
        formatSessionsText(feeds.count { type.matches(it) }.toFloat())
      }
      // Whole hours and leftover minutes come from integer division, so 5400 seconds reads "1 h 30
      // m".
      todayDataLive.postValue(TodayData(feedData, "${sleepSeconds / 3600} h ${sleepSeconds % 3600 / 60} m"))
    }
  }

  private fun loadFeedSummaryData(babyId: Long, isBorn: Boolean, birthDate: SimpleDate) {
    // The current time and the hours passed today are taken on the calling thread, before the
    // coroutine starts.
    val now = System.currentTimeMillis() / 1000
    var hoursPassedToday = (now - today.toEpochSecondsFromMillis()) / 3600f
    viewModelScope.launch(Dispatchers.IO) {
      val feeds = queryRecentFeeds(babyId)
      // For an unborn or TOO_OLD baby, or a baby with no feeds, nothing is posted and earlier
      // values stay.
      if (!isBorn || feeds.isEmpty()) return@launch
      val lastFeed = feeds.first()
      lastFeedTextLive.postValue("${(now - lastFeed.startTimestamp) / 60} mins ago")

      // Turns the feeds into (day start, feed count) pairs, so recent days weigh more in
      // weightedFeedRatio.
      val feedsPerDay = feeds.groupBy { SimpleDate.fromEpochSeconds(it.startTimestamp) }
        .map { (date, dayFeeds) -> date.toEpochSecondsFromMillis() to dayFeeds.size.toFloat() }
      val averagePerDay = weightedFeedRatio(ArrayList<Pair<Number, Number>>(feedsPerDay))
      hoursPassedToday = hoursPassedToday.coerceIn(0f, 24f)
      feedSummaryLive.postValue(
        formatSessionsText(averagePerDay * hoursPassedToday / 24f) to formatSessionsText(averagePerDay)
      )

      if (averagePerDay > 0f) {
        // Hours from the start of today to the last feed; this is negative when the last feed was
        // before today.
        val lastFeedHour = ((lastFeed.startTimestamp - today.toEpochSecondsFromMillis()) / 3600).toInt()
        // Adds the average gap between feeds, 24 / average, then truncates and clamps to 0–23.
        // Example: last feed at 9:30 gives 9, and an average of 8 adds 3, so the window shown is
        // formatHour(12) to formatHour(13).
        val nextFeedHour = (lastFeedHour + 24 / averagePerDay).toInt().coerceIn(0, 23)
        feedingTimeTextLive.postValue("${formatHour(nextFeedHour)} - ${formatHour((nextFeedHour + 1) % 24)}")
      }
    }
  }

  private fun loadSleepSummaryData(babyId: Long, isBorn: Boolean) {
    viewModelScope.launch(Dispatchers.IO) {
      val end = today.plusDays(1).toEpochSecondsFromMillis()
      // Covers the seven previous days plus today.
      val logs = querySleepLogs(today.plusDays(-7).toEpochSecondsFromMillis(), end, babyId)
      // Visibility is posted before the early return, so false is posted when there are no logs or
      // the baby is not counted as born.
      isSleepChartVisibleLive.postValue(isBorn && logs.isNotEmpty())
      if (!isBorn || logs.isEmpty()) return@launch
      lastSleepDataLive.postValue(
        SleepData(sleepHoursPerDay(logs), nightSleepHoursPerDay(logs), dayFeedCountPerDay(logs))
      )
      // Uses the end time of the session with the latest start.
      val minutesAgo = (System.currentTimeMillis() / 1000 - logs.first().endTimeSeconds) / 60
      lastSleepTextLive.postValue("$minutesAgo mins ago")
    }
  }

  /**
   * Keeps, in sample order, only the feed types found among the latest 100 feeds. If none match,
   * all three samples are used, so the posted list is never empty.
   */
  private fun calculateLastFeedTypes(babyId: Long) {
    viewModelScope.launch(Dispatchers.IO) {
      val feeds = queryRecentFeeds(babyId)
      val types = sampleFeedTypes.filter { type -> feeds.any { type.matches(it) } }
      feedTypesLive.postValue(types.ifEmpty { sampleFeedTypes })
    }
  }

  /**
   * Reads the named asset as UTF-8 text and posts the parsed object, which fires the
   * isSleepVisibleLive source.
   */
  private fun loadJsonData(fileName: String) {
    viewModelScope.launch(Dispatchers.IO) {
      val json = app.assets.open("$fileName.json").use { it.readBytes().toString(Charsets.UTF_8) }
      populationJsonLive.postValue(JSONObject(json))
    }
  }

  /**
   * Builds one chart per feed type over the given weeks. Baby values are feeds per day in each
   * week counted from the birth date, and population values come from each week's corrected index.
   */
  private fun loadFeedWeeklyData(
    weekIdx: List<Int>,
    nextThreeWeeksCharts: LinkedHashMap<ForecastFeedType, WeeklyChartData>,
    weekIndex: Int,
    babyId: Long,
    birthDate: SimpleDate,
    nextWeekNumber: Int,
    dueDate: SimpleDate,
    feedPopulationList: List<FeedPopulationData>,
  ) {
    viewModelScope.launch(Dispatchers.IO) {
      // Weeks whose corrected index is negative skip the query and count as no feeds.
      val weekFeeds = weekIdx.map { idx ->
        if (weekIndexOf(idx, birthDate, dueDate) < 0) emptyList<BabyFeedData>() else {
          // Queries the one-week window [birth + idx weeks, birth + idx + 1 weeks) without a row
          // limit.
          val beginOfWeek = birthDate.plusWeeks(idx)
          val db = readableDb
          val query = TableQuery().apply {
            database = db
            table = "BabyFeedData"
            addCriterion(
              OperatorCriterion.and(
                OperatorCriterion.equal("baby_id", babyId),
                OperatorCriterion.greaterOrEqual("start_timestamp", beginOfWeek.toEpochSecondsFromMillis()),
                OperatorCriterion.lessThan("start_timestamp", beginOfWeek.plusWeeks(1).toEpochSecondsFromMillis()),
              )
            )
          }
          BabyFeedData.listFromCursor(query.query())
        }
      }

      for (type in feedTypesLive.value ?: sampleFeedTypes) {
        // Matching feeds divided by 7, so 21 breast feeds in the week give 3 per day.
        val babyValues = weekFeeds.map { feeds -> feeds.count { type.matches(it) } / 7f }
        val populationValues = weekIdx.map { idx ->
          val population = feedPopulationList.getOrNull(weekIndexOf(idx, birthDate, dueDate))
          when {
            population == null -> 0f
            // The population daily sessions times the share for this type, for example 8 sessions
            // × 0.5 = 4.
            type == ForecastFeedType.BREAST_FEED -> population.sessions * population.breastFeed
            type == ForecastFeedType.BREAST_BOTTLE -> population.sessions * population.bottle
            else -> population.sessions * population.formula
          }
        }
        // weekIdx always contains weekIndex, so this index exists.
        val current = weekIdx.indexOf(weekIndex)
        nextThreeWeeksCharts[type] = WeeklyChartData(
          data = listOf(babyValues, populationValues),
          xLabels = weekIdx.map { idx -> if (idx == weekIndex) "this week" else "week $idx" },
          yourBabyData = formatSessionsText(babyValues[current]),
          populationData = formatSessionsText(populationValues[current]),
        )
      }
      weeklyFeedChartsLive.postValue(nextThreeWeeksCharts)
    }
  }

  /**
   * Averages the baby's feeds over the days elapsed in the current month of age, and formats the
   * population sessions for this month and next month.
   */
  private fun loadFeedMonthlyData(
    monthIndex: Int,
    babyId: Long,
    birthDate: SimpleDate,
    thisMonthPopulation: FeedPopulationData?,
    nextMonthPopulation: FeedPopulationData?,
  ) {
    viewModelScope.launch(Dispatchers.IO) {
      // The month is counted from the birth date without preterm correction; only the population
      // entries passed in are corrected.
      val beginOfMonth = birthDate.plusMonths(monthIndex)
      val db = readableDb
      val query = TableQuery().apply {
        database = db
        table = "BabyFeedData"
        addCriterion(
          OperatorCriterion.and(
            OperatorCriterion.equal("baby_id", babyId),
            OperatorCriterion.greaterOrEqual("start_timestamp", beginOfMonth.toEpochSecondsFromMillis()),
            OperatorCriterion.lessThan("start_timestamp", beginOfMonth.plusMonths(1).toEpochSecondsFromMillis()),
          )
        )
      }
      val feeds = BabyFeedData.listFromCursor(query.query())
      // Days from the month start to today inclusive, and at least 1. If daysUntil gives 10, this
      // is 11 days, so 33 feeds show as 3 per day.
      val days = (today.daysUntil(beginOfMonth) + 1).coerceAtLeast(1)
      sessionCountsLive.postValue(
        Triple(
          formatSessionsText(feeds.size.toFloat() / days),
          formatSessionsText(thisMonthPopulation?.sessions ?: 0f),
          formatSessionsText(nextMonthPopulation?.sessions ?: 0f),
        )
      )
    }
  }

  /**
   * Builds weekly total, day and night sleep charts for the baby and the population over the given
   * weeks.
   */
  private fun loadSleepWeeklyData(
    weekIdx: List<Int>,
    weekIndex: Int,
    sleepPopulationList: List<SleepPopulationData>,
    nextWeekNumber: Int,
    birthDate: SimpleDate,
    dueDate: SimpleDate,
    babyId: Long,
  ) {
    viewModelScope.launch(Dispatchers.IO) {
      val weekLogs = weekIdx.map { idx ->
        if (weekIndexOf(idx, birthDate, dueDate) < 0) emptyList<BabyLog>() else {
          val beginOfWeek = birthDate.plusWeeks(idx)
          querySleepLogs(
            beginOfWeek.toEpochSecondsFromMillis(),
            beginOfWeek.plusWeeks(1).toEpochSecondsFromMillis(),
            babyId,
          )
        }
      }
      // The day series is sleepHoursPerDay over every session, and the night series applies the
      // night grouping; total is their sum.
      val dayHours = weekLogs.map { sleepHoursPerDay(it) }
      val nightHours = weekLogs.map { nightSleepHoursPerDay(it) }
      // A negative or out-of-range corrected week gives null, which is shown as 0 hours.
      val populations = weekIdx.map { idx -> sleepPopulationList.getOrNull(weekIndexOf(idx, birthDate, dueDate)) }
      val populationDay = populations.map { it?.dayHours ?: 0f }
      val populationNight = populations.map { it?.nightHours ?: 0f }
      val totalHours = dayHours.zip(nightHours) { day, night -> day + night }
      val populationTotal = populationDay.zip(populationNight) { day, night -> day + night }
      val xLabels = weekIdx.map { idx -> if (idx == weekIndex) "this week" else "week $idx" }
      val current = weekIdx.indexOf(weekIndex)
      // Example: 13.6 hours becomes "13 h 36 m", because the fraction 0.6 × 60 is truncated to 36.
      val formatHours: (Float) -> String = { hours ->
        "${hours.toInt()} h ${((hours - hours.toInt()) * 60).toInt()} m"
      }

      weeklyFeedTriplesLive.postValue(
        Triple(
          WeeklyChartData(
            listOf(totalHours, populationTotal), xLabels,
            formatHours(totalHours[current]), formatHours(populationTotal[current]),
          ),
          WeeklyChartData(
            listOf(dayHours, populationDay), xLabels,
            formatHours(dayHours[current]), formatHours(populationDay[current]),
          ),
          WeeklyChartData(
            listOf(nightHours, populationNight), xLabels,
            formatHours(nightHours[current]), formatHours(populationNight[current]),
          ),
        )
      )
    }
  }

  /**
   * Pairs the baby's sleep for the current month of age with the population values for this month
   * and next month, and posts the nap texts for both population months.
   */
  private fun loadSleepMonthlyData(
    monthIndex: Int,
    babyId: Long,
    birthDate: SimpleDate,
    dueDate: SimpleDate,
    nextMonthNumber: Int,
    sleepPopulationList: List<SleepPopulationData>,
  ) {
    viewModelScope.launch(Dispatchers.IO) {
      val beginOfMonth = birthDate.plusMonths(monthIndex)
      val logs = querySleepLogs(
        beginOfMonth.toEpochSecondsFromMillis(),
        beginOfMonth.plusMonths(1).toEpochSecondsFromMillis(),
        babyId,
      )
      val babySleep = SleepData(sleepHoursPerDay(logs), nightSleepHoursPerDay(logs), dayFeedCountPerDay(logs))
      // A negative corrected month gives null, which becomes zeros.
      val thisMonth = sleepPopulationList.getOrNull(monthIndexOf(monthIndex, birthDate, dueDate))
      val nextMonth = sleepPopulationList.getOrNull(monthIndexOf(nextMonthNumber, birthDate, dueDate))
      weeklySleepTriplesLive.postValue(
        Triple(
          babySleep,
          SleepData(thisMonth?.dayHours ?: 0f, thisMonth?.nightHours ?: 0f, thisMonth?.naps ?: 0f),
          SleepData(nextMonth?.dayHours ?: 0f, nextMonth?.nightHours ?: 0f, nextMonth?.naps ?: 0f),
        )
      )
      // Both texts are population nap counts: this month, then next month.
      napSummaryLive.postValue(formatNapCount(thisMonth?.naps ?: 0f) to formatNapCount(nextMonth?.naps ?: 0f))
    }
  }

  // What the forecast screen shows, drawn from the live values above.
  val todayFeedSummary = MediatorLiveData<Map<ForecastFeedType, String>>().apply {
    // Whichever source emitted last decides the value, so the unborn sample texts and the loaded
    // today data replace each other.
    addSource(todayFeedTextsLive) { value = it }
    addSource(todayDataLive) { value = it.feedData }
  }
  val todaySleepSummary = todayDataLive.map { it.sleepData }
  val hasFeedHistory = MutableLiveData<Boolean>()
  /**
   * Only the first non-null list of feed types picks a default; later lists do not overwrite a
   * value that is already set or selected.
   */
  val nextFeedType = MediatorLiveData<ForecastFeedType>().apply {
    addSource(feedTypesLive) { types -> if (value == null) value = types.firstOrNull() }
  }

  /** Average minutes (breast) or milk in the user's unit per session of the selected type. */
  val nextFeedAmount = MediatorLiveData<Float>().apply {
    // Runs every time the selected type changes and queries the recent feeds again.
    addSource(nextFeedType) { type ->
      val babyId = babyLiveData.value?.babyId ?: return@addSource
      viewModelScope.launch(Dispatchers.IO) {
        val allFeeds = queryRecentFeeds(babyId)
        hasFeedHistory.postValue(allFeeds.isNotEmpty())
        val amounts = allFeeds.filter { type.matches(it) }.map {
          // Example: 600 seconds on the left plus 480 on the right give 18 minutes for a breast
          // feed.
          if (type == ForecastFeedType.BREAST_FEED) (it.breastLeftTime + it.breastRightTime) / 60f
          else localPrefs.roundMilkAmount(it.bottleMl)
        }
        // With no matching feeds it posts 0 instead of the average of an empty list.
        postValue(if (amounts.isEmpty()) 0f else amounts.average().toFloat())
      }
    }
  }

  /**
   * Must run on the main thread, since it uses setValue; it also drives nextFeedAmount and
   * feedWeeklyChart.
   */
  fun selectFeedType(type: ForecastFeedType) {
    nextFeedType.value = type
  }

  val prematureText = MutableLiveData(app.getString(R.string.premature_population_hint))

  /** Observing it also keeps isSleepVisibleLive active, whose source draws the population charts. */
  val feedWeeklyChart = MediatorLiveData<WeeklyChartData>().apply {
    // The empty observer is only there to keep isSleepVisibleLive active.
    addSource(isSleepVisibleLive) {}
    // Shows the selected type's chart, or the first chart when the map has no entry for that type.
    addSource(weeklyFeedChartsLive) { charts ->
      (charts[nextFeedType.value] ?: charts.values.firstOrNull())?.let { value = it }
    }
    // When the selection changes before any chart has loaded, the current value stays.
    addSource(nextFeedType) { type -> weeklyFeedChartsLive.value?.get(type)?.let { value = it } }
  }
  /**
   * The first item of the triple is the total-sleep chart.
   */
  val sleepWeeklyChart = weeklyFeedTriplesLive.map { it.first }
  /**
   * The population values for this month.
   */
  val glowSleepData = weeklySleepTriplesLive.map { it.second }
  val feedWeeklyAdvice = feedWeeklyChart.map { it.populationData }
  val sleepWeeklyAdvice = sleepWeeklyChart.map { it.populationData }
  /**
   * The baby's average per day for the current month.
   */
  val feedMonthlySummary = sessionCountsLive.map { it.first }
  /**
   * The population sessions for next month.
   */
  val feedMonthlyAdvice = sessionCountsLive.map { it.third }
  val sleepMonthlySummary = napSummaryLive.map { it.first }
  val sleepMonthlyAdvice = napSummaryLive.map { it.second }

  companion object {
    /* Shows a whole count near integers and an "n~m" range between the quarters. */
    fun formatSessionCount(value: Float): String {
      // Example: 7.1 gives "7", 7.5 gives "7~8" and 7.9 gives "8".
      val floor = Math.floor(value.toDouble()).toInt()
      val ceil = Math.ceil(value.toDouble()).toInt()
      val floorValue = floor.toFloat()
      val quarterAbove = 0.25f + floorValue
      // A whole number such as 7.0 falls here, since floor and ceil are equal; a value from 0 up
      // to 0.25 shows "-".
      return if (value <= quarterAbove && 0f + floorValue <= value) {
        if (floor == 0) "-" else floor.toString()
      } else if (value <= floorValue + 0.75f && quarterAbove <= value) {
        "$floor~$ceil"
      } else {
        ceil.toString()
      }
    }

    /**
     * Totals the sleep of sessions sorted by start, capping each at 14 hours for night or 10 hours
     * otherwise. A session that starts before the previous capped end adds only the part after
     * that end.
     */
    fun sleepSecondsWithinWindow(sessions: List<BabyLog>, isNightSleep: Boolean): Float {
      /* Convert session pairs (start time and end time) to a list and sort them by start time. */
      val sortedSessions = sessions.map { it.time to it.endTimeSeconds }.sortedBy { it.first }

      var sleepSeconds = 0f
      var lastClampedTimeStamp = 0f

      for ((startTimeSec, endTimeSec) in sortedSessions) {

        // The cap is checked against each session's length, not against any clock window.
        val maxTime = if (isNightSleep) 14 * 3600 else 10 * 3600
        val sessionLength = (endTimeSec - startTimeSec).toInt()

        /* If the maximum time is longer than the session length, set it to the session length. */
        val clampRange = if (maxTime > sessionLength) sessionLength else maxTime

        // This is the capped end of the session.
        val clampedStartTime = startTimeSec + clampRange
        // Example: sessions 1000–4600 and 4000–7000 add 3600 and then 7000 − 4600 = 2400, for a
        // total of 6000 seconds.
        if (startTimeSec < lastClampedTimeStamp) {
          /* If the start time is before the last clamped end time, adjust the start time. */
          sleepSeconds += clampedStartTime - lastClampedTimeStamp
        } else {
          /* Otherwise, add the time difference between start and end times. */
          sleepSeconds += (clampedStartTime - startTimeSec).toFloat()
        }
        // The last capped end starts at 0, so the first session with a positive start always adds
        // its full capped length.
        lastClampedTimeStamp = 0f + clampedStartTime
      }
      return sleepSeconds
    }

    @Throws(JSONException::class)
    fun parsePopulationArray(array: JSONArray): ArrayList<PopulationData> {
      val result = ArrayList<PopulationData>()
      for (i in 0 until array.length()) {
        val obj = array.getJSONObject(i)
        val feedObj = obj.getJSONObject("feed")
        val sleepObj = obj.getJSONObject("sleep")

        // Optional: when the key is present, its first array becomes the day list and its second
        // becomes the night list.
        val sleepPercentile: Pair<List<Float>, List<Float>> = if (sleepObj.has("session_percentile")) {
          val jsonArray = sleepObj.getJSONArray("session_percentile")

          val dayTime = jsonArray.getJSONArray(0).let { array ->
            val list = ArrayList<Float>()
            for (j in 0 until array.length()) {
              list.add(array.getDouble(j).toFloat())
            }
            list
          }
          val nightTime = jsonArray.getJSONArray(1).let { array ->
            val list = ArrayList<Float>()
            for (j in 0 until array.length()) {
              list.add(array.getDouble(j).toFloat())
            }
            list
          }
          dayTime to nightTime
        } else {
          emptyList<Float>() to emptyList()
        }

        // The three shares are multiplied by sessions in loadFeedWeeklyData to get per-type daily
        // sessions.
        val feedPopulationData = FeedPopulationData(
          breastFeed = feedObj.getDouble("breastfeed").toFloat(),
          bottle = feedObj.getDouble("bottle").toFloat(),
          formula = feedObj.getDouble("formula").toFloat(),
          sessions = feedObj.getDouble("sessions_count").toFloat(),
        )

        // Hours and naps per day for one age step; the loaders read dayHours, nightHours and naps.
        val sleepPopulationData = SleepPopulationData(
          dayHours = sleepObj.getDouble("day_hours").toFloat(),
          nightHours = sleepObj.getDouble("night_hours").toFloat(),
          naps = sleepObj.getDouble("naps_count").toFloat(),
          percentile = sleepPercentile,
        )

        result.add(PopulationData(feedPopulationData, sleepPopulationData))
      }
      return result
    }
  }

  /**
   * One population entry's daily feed sessions and the per-type shares applied to them.
   */
  data class FeedPopulationData(
    val breastFeed: Float,
    val bottle: Float,
    val formula: Float,
    val sessions: Float,
  )

  /**
   * Input for the feeding-time chart; items maps each date to its list of FeedItem values.
   */
  data class FeedingTimeChartData(
    val startTime: String,
    val endTime: String,
    val nowRatio: Float,
    val items: Map<SimpleDate, List<FeedItem>>,
    val week0: Boolean,
    val timerState: Boolean,
  )

  /**
   * One entry of the "week" or "month" array, split into its feed and sleep parts.
   */
  data class PopulationData(val feed: FeedPopulationData, val sleep: SleepPopulationData)

  /**
   * Filled from sleepHoursPerDay, nightSleepHoursPerDay and dayFeedCountPerDay for the baby, or
   * from population hours and naps.
   */
  data class SleepData(
    val dayTime: Float,
    val nightTime: Float,
    val naps: Float,
  )

  /**
   * percentile holds the day list and the night list, both empty when the JSON has no
   * session_percentile.
   */
  data class SleepPopulationData(
    val dayHours: Float,
    val nightHours: Float,
    val naps: Float,
    val percentile: Pair<List<Float>, List<Float>>,
  )

  /**
   * NONE allows real data to load. NOT_BORN and TOO_OLD are set by refreshSummary and make the
   * mediator sources treat the baby as not born.
   */
  enum class SpecialConditionType {
    NONE, NOT_BORN, TOO_OLD,
  }

  /**
   * Per-type session text for today plus the sleep text in "h m" form.
   */
  data class TodayData(
    val feedData: Map<ForecastFeedType, String>,
    val sleepData: String,
  )

  /**
   * data holds the baby row and the population row, each aligned with xLabels. The two strings
   * describe the current week's point.
   */
  data class WeeklyChartData(
    val data: List<List<Float>>,
    val xLabels: List<String>,
    val yourBabyData: String,
    val populationData: String,
  )
}

/** True when the feed's feedType is one of this type's draw-order values. */
private fun ForecastFeedType.matches(feed: BabyFeedData): Boolean = getDrawOrder(this).contains(feed.feedType)
