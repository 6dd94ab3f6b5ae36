/*
 * Builds the week-by-week numbers that the comparative insight screens show, setting this baby's
 * own logs beside population figures for babies of the same age. The getYourBaby* methods read the
 * baby's own log tables for the week counted from startDate and reduce them to a BaseDataCache
 * subclass. The getGlowBaby* methods fetch population rows for a data type, week and filter from
 * the bundled assets database through getGlowBabyData and queryGlowBabyData, after
 * toPopulationWeek has shifted the week for premature babies. Results are kept in three in-memory
 * maps keyed by type, week and sometimes filter. A cached result is returned until a caller passes
 * forceUpdate.
 */
package com.weldetra.android.baby.ui.insight.comparative

import android.content.Context
import android.text.TextUtils
import androidx.annotation.WorkerThread
import com.weldetra.android.baby.data.PooColor
import com.weldetra.android.baby.data.PooTexture
import com.weldetra.android.baby.data.Symptom
import com.weldetra.android.baby.db.DbModel
import com.weldetra.android.baby.db.InsightGlowDataDbHelper
import com.weldetra.android.baby.db.OperatorCriterion
import com.weldetra.android.baby.db.QuerySort
import com.weldetra.android.baby.db.TableQuery
import com.weldetra.android.baby.event.BathDataCache
import com.weldetra.android.baby.event.BreastMilkDataCache
import com.weldetra.android.baby.event.DiaperDataCache
import com.weldetra.android.baby.event.DiaperJsonData
import com.weldetra.android.baby.event.FormulaDataCache
import com.weldetra.android.baby.event.MilestoneDataCache
import com.weldetra.android.baby.event.MilestoneJsonData
import com.weldetra.android.baby.event.PlaytimeDataCache
import com.weldetra.android.baby.event.SleepDataCache
import com.weldetra.android.baby.event.SymptomDataCache
import com.weldetra.android.baby.event.SymptomsListJsonDataCache
import com.weldetra.android.baby.event.TummyDataCache
import com.weldetra.android.baby.logic.PremiumFeatureManager
import com.weldetra.android.baby.pref.InsightsPrefs
import com.weldetra.android.baby.storage.db.BabyFeedData
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.storage.db.GlowData
import com.weldetra.android.baby.storage.db.Milestone
import com.weldetra.android.baby.storage.db.TimeLineItem
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.prime.db.annotations.Processor
import com.weldetra.android.trion.data.SimpleDate
import com.google.gson.Gson
import timber.log.Timber
import kotlin.math.max
import kotlin.math.min

/**
 * Runs database queries synchronously in its getters, so it is marked for worker threads only.
 * Each instance reads the baby id, birthday and due date from BabyPref when it is built, and keeps
 * that context for every later call.
 */
@WorkerThread
class ComparativeDataCache(context: Context,
                           private val dbModel: DbModel,
                           insightsPrefs: InsightsPrefs,
                           private val babyPref: BabyPref,
                           private val assetsDbHelper: InsightGlowDataDbHelper,
                           private val premiumFeatureManager: PremiumFeatureManager) {

  /**
   * Holds the baby's own results by data type and then week, for types whose result does not
   * depend on a filter.
   */
  private val weeklyCache: MutableMap<ComparativeDataType, MutableMap<Int, BaseDataCache>> =
      mutableMapOf()

  /**
   * Holds the baby's own results by data type, week and filter, for the milestone and symptom
   * getters that take a ComparativeFilter.
   */
  private val filteredCache:
      MutableMap<ComparativeDataType, MutableMap<Int, MutableMap<ComparativeFilter, BaseDataCache>>> =
      mutableMapOf()

  /**
   * Holds population results by data type, the caller's week (not the converted population week)
   * and filter, paired with the row's totalAmount. After a load the data half is never null,
   * because a type-specific default is stored when no row matched.
   */
  private val populationCache:
      MutableMap<ComparativeDataType, MutableMap<Int, MutableMap<ComparativeFilter, Pair<BaseDataCache?, Int>>>> =
      mutableMapOf()

  /**
   * Week 0 of every getYourBaby* window starts here. It is the parsed birthday, or today when no
   * birthday parses.
   */
  private val startDate: SimpleDate
  /**
   * May be null when no due date parses. Every use checks for null before comparing dates.
   */
  val dueDate = SimpleDate.parse(babyPref.getBirthDueDate())
  val birthDate = SimpleDate.parse(babyPref.getBirthday(""))
  /**
   * True only when both dates parse and the day count that daysUntil reports from the due date to
   * the birth date is 21 or more. When this is false, toPopulationWeek passes weeks through
   * unchanged.
   */
  val isPremature = dueDate != null && birthDate != null &&
      dueDate.daysUntil(birthDate) >= 21

  init {
    val currentWeek = SimpleDate.now().daysUntil(SimpleDate.parse(babyPref.getBirthday("")) ?: SimpleDate.now()) / 7

    // Set once here and never changed, so a birthday edited later is only seen by a new instance.
    startDate = SimpleDate.parse(babyPref.getBirthday("")) ?: SimpleDate.now()
  }

  /**
   * Every query on the baby's own tables, including the measurement lookup in queryGlowBabyData,
   * filters by this id.
   */
  fun getBabyId() = babyPref.getBabyId(0)

  // Premature babies are compared with the population by their age counted from the due date.
  fun toPopulationWeek(week: Int): Int {
    // Without premium access no adjustment is made, so even a premature baby is compared at its
    // birth-based week.
    if (!PremiumFeatureManager.hasPremiumAccess(premiumFeatureManager)) {
      return week
    }
    // The local dueDate shadows the property so that the null check is smart-cast for the rest of
    // the method.
    val dueDate = dueDate ?: return week
    // A due date with no birth date lets weeks 0 and 1 through unchanged and maps every later week
    // to -1.
    val birthDate = birthDate ?: return if (week > 1) -1 else week
    return when {
      !isPremature -> week
      // Tests the fourth day of the requested week. When that day still falls before the due date
      // the result is -1, which is then used as the week in the population queries.
      birthDate.plusWeeks(week).plusDays(4).date.isBefore(dueDate.date) -> -1
      else -> {
        // Counts whole weeks from the fourth day of the requested week to the due date. For
        // example, if daysUntil reports 11 days between them, integer division gives population
        // week 1.
        val start = birthDate.plusWeeks(week).plusDays(4)
        start.daysUntil(dueDate) / 7
      }
    }
  }

  /**
   * Reads one population row and returns it parsed into clazz together with its totalAmount as an
   * Int. When no row matches it returns null to 0. Weight and height filters first look up which
   * bucket the baby belongs to, and every other filter is matched straight from its own fields.
   */
  private fun <T : BaseDataCache> queryGlowBabyData(type: ComparativeDataType, week: Int,
                                                    filter: ComparativeFilter, clazz: Class<T>):
      Pair<T?, Int> {
    val db = assetsDbHelper.readableDatabase
    // Weight and height filters carry no value of their own. The bucket is taken from the baby's
    // newest logged measurement of that kind.
    val filterCriteria = if (filter is WeightFilter || filter is HeightFilter) {
      val key = if (filter is WeightFilter) "weight" else "height"
      val babyLogQuery = TableQuery()
      babyLogQuery.db = dbModel.readableDatabase
      babyLogQuery.table = "BabyLog"
      babyLogQuery.where(OperatorCriterion.allOf(OperatorCriterion.equal("key", key),
          OperatorCriterion.equal("baby_id", getBabyId())))
      // Sorting by date_label descending with limit 1 keeps only the newest measurement log.
      babyLogQuery.sorts = arrayOf(QuerySort("date_label", QuerySort.Order.DESC))
      babyLogQuery.limit(1)
      val list1 = BabyLog.listFromCursor(babyLogQuery.execute())
      // Divides by 7 the day count that daysUntil reports from the log's date to startDate. For
      // example, 20 days gives week 2. With no log, or a date that does not parse, the week is 0.
      val latestWeek = if (list1.isEmpty()) 0 else {
        (SimpleDate.parse(list1[0].dateLabel)?.daysUntil(startDate) ?: 0) / 7
      }
      // When no measurement has been logged, falls back to the birth weight or birth height stored
      // in preferences.
      val valFloat = if (!list1.isEmpty()) list1[0].valFloat else
        if (filter is WeightFilter) babyPref.getBirthWeight(0f) else babyPref.getBirthHeight(0f)
      // Looks up which population bucket the baby's latest measurement falls in.
      val rangeCriterion = OperatorCriterion.allOf(
          OperatorCriterion.equal("data_type", type.dbValue),
          OperatorCriterion.equal("filter_name", filter.tag),
          OperatorCriterion.equal("week", latestWeek),
          OperatorCriterion.lessOrEqual("filter_range_min", valFloat),
          OperatorCriterion.greaterOrEqual("filter_range_max", valFloat))
      // This bucket lookup uses latestWeek, the week of the measurement, and not the week that was
      // asked for. The bucket's filter_value is then used against the requested week in the main
      // query.
      val rangeQuery = TableQuery()
      rangeQuery.db = db
      rangeQuery.table = "WeeklyData"
      rangeQuery.where(rangeCriterion)
      rangeQuery.limit(1)
      val rangeCursor = rangeQuery.execute()
      Timber.d("glow data sql: select * from %s where %s", "WeeklyData", rangeCriterion.toSql())
      val byWeightRange = Processor.readAll(rangeCursor).filterIsInstance<GlowData>()
      // Takes the filter value from the first bucket whose inclusive min..max range holds
      // valFloat. If no bucket matches, no filter value comes from the table.
      val filterValue = if (byWeightRange.isEmpty()) "" else byWeightRange[0].filterValue
      Timber.d("get filter value, %s, %s", key, filterValue)
      arrayOf(OperatorCriterion.equal("filter_value", filterValue))
    } else {
      // A selected filter matches the row whose range holds its score. The range includes its
      // minimum and excludes its maximum, so a score equal to one row's maximum falls into the
      // next row.
      if (filter.selected) {
        arrayOf(OperatorCriterion.lessOrEqual("filter_range_min", filter.score),
            OperatorCriterion.greaterThan("filter_range_max", filter.score))
      } else {
        // An unselected filter is matched by its description text against filter_value.
        arrayOf(OperatorCriterion.equal("filter_value", filter.description))
      }
    }
    // The spread operator adds the one or two filter-specific conditions to the conditions on
    // type, filter name and week.
    val criterion = OperatorCriterion.allOf(
        OperatorCriterion.equal("data_type", type.dbValue),
        OperatorCriterion.equal("filter_name", filter.tag),
        OperatorCriterion.equal("week", week),
        *filterCriteria)
    val query = TableQuery()
    query.db = db
    query.table = "WeeklyData"
    query.where(criterion)
    query.limit(1)
    val cursor = query.execute()
    Timber.d("glow data sql: select * from %s where %s", "WeeklyData", criterion.toSql())
    val list2 = Processor.readAll(cursor).filterIsInstance<GlowData>()
    // With limit 1, only the first matching row is used, and its jsonData is read by Gson into the
    // requested class.
    return if (list2.isEmpty()) null to 0 else {
      val fromJson = Gson().fromJson(list2[0].jsonData, clazz)
      fromJson to list2[0].totalAmount.toInt()
    }
  }

  private fun <T : BaseDataCache> getGlowBabyData(type: ComparativeDataType, week: Int,
                                                  filter: ComparativeFilter,
                                                  forceUpdate: Boolean, clazz: Class<T>,
                                                  default: BaseDataCache): Pair<T, Int> {
    // A missing cache entry gives null to 0, which sends control into the loading branch below.
    var pair: Pair<BaseDataCache?, Int> = populationCache[type]?.get(week)?.get(filter) ?: (null to 0)
    var data = pair.first
    var nonNullData: BaseDataCache = default
    // Reloads on a cache miss or when forceUpdate is set. Because a non-null default is stored
    // after the first load, later calls without forceUpdate never query again for the same type,
    // week and filter.
    if (data == null || forceUpdate) {
      val populationWeek = toPopulationWeek(week)
      // The database is asked for the population week, while the cache below stays keyed by the
      // caller's week.
      val rawData = queryGlowBabyData(type, populationWeek, filter, clazz)
      data = rawData.first
      pair = rawData
      Timber.d("get glow baby data %s: week %d, population week %d", type.dbValue, week,
          populationWeek)
      // When no row matched, the default passed by the caller takes the place of the data, and the
      // count stays 0.
      if (data != null) nonNullData = data
      // Builds any missing nested maps on the way down, the same way putFilteredCache does for
      // filteredCache.
      val cacheWeek = populationCache[type]
      if (cacheWeek == null) {
        populationCache[type] = mutableMapOf(week to
            mutableMapOf<ComparativeFilter, Pair<BaseDataCache?, Int>>(filter to (nonNullData to pair.second)))
      } else {
        val cacheFilter = cacheWeek[week]
        if (cacheFilter == null) {
          cacheWeek[week] =
              mutableMapOf<ComparativeFilter, Pair<BaseDataCache?, Int>>(filter to (nonNullData to pair.second))
        } else {
          cacheFilter[filter] = nonNullData to pair.second
        }
      }
      data = nonNullData
    }
    // The cast holds as long as each caller's default has the same class as its clazz argument,
    // which is true for every getGlowBaby* method here.
    @Suppress("UNCHECKED_CAST")
    return data as T to pair.second
  }

  fun getGlowBabyBathData(population: Int, filter: ComparativeFilter, forceUpdate: Boolean):
      Pair<BathDataCache, Int> {
    return getGlowBabyData(ComparativeDataType.BATH, population, filter, forceUpdate,
        BathDataCache::class.java, BathDataCache(0F, 0F))
  }

  fun getGlowBabyBreastMilkData(population: Int, filter: ComparativeFilter, forceUpdate: Boolean):
      Pair<BreastMilkDataCache, Int> {
    return getGlowBabyData(ComparativeDataType.BREAST_MILK, population, filter, forceUpdate,
        BreastMilkDataCache::class.java, BreastMilkDataCache())
  }

  fun getGlowBabyDiaperData(population: Int, filter: ComparativeFilter, forceUpdate: Boolean):
      Pair<DiaperDataCache, Int> {
    // Reads population diaper data in its JSON shape, then converts the poo style text into
    // texture and color pairs.
    val (diaperJsonData, count) = getGlowBabyData(ComparativeDataType.DIAPER, population, filter,
        forceUpdate,
        DiaperJsonData::class.java, DiaperJsonData())

    val pooStyles: MutableList<Pair<PooTexture, PooColor>> = mutableListOf()
    // Each entry is "<color>-<texture>", both 1-based.
    for (topThree in diaperJsonData.topPooStyle.split(", ")) {
      val styles = topThree.split("-")
      val style: Pair<PooTexture, PooColor>? = if (TextUtils.isEmpty(styles[0]) ||
          TextUtils.isEmpty(styles[1])) null else
        PooTexture.knownTextures[Integer.parseInt(styles[1]) - 1] to
            PooColor.knownColors[Integer.parseInt(styles[0]) - 1]
      if (style != null) pooStyles += style
    }

    // The number of parsed styles goes in the second argument. The per-day counts are copied
    // unchanged from the population JSON.
    return DiaperDataCache(pooStyles, pooStyles.size, diaperJsonData.numOfDiapersPerDay,
        diaperJsonData.numOfPooDiapersPerDay, diaperJsonData.numOfPeeDiapersPerDay) to count
  }

  fun getGlowBabyFormulaData(population: Int, filter: ComparativeFilter, forceUpdate: Boolean):
      Pair<FormulaDataCache, Int> {
    return getGlowBabyData(ComparativeDataType.FORMULA, population, filter, forceUpdate,
        FormulaDataCache::class.java, FormulaDataCache())
  }

  fun getGlowBabyMilestoneData(population: Int, filter: ComparativeFilter, forceUpdate: Boolean):
      Pair<MilestoneDataCache, Int> {
    val (data, count) = getGlowBabyData(ComparativeDataType.MILESTONE, population, filter,
        forceUpdate, MilestoneJsonData::class.java, MilestoneJsonData())

    // For example, "12, 40" becomes [12 to p(12), 40 to p(40)], where each p is looked up at the
    // population week. An empty string gives an empty list.
    val milestones = (if (TextUtils.isEmpty(data.top3MilestoneRefIds)) emptyList<String>() else
      data.top3MilestoneRefIds.split(", ")).map { it.toLong() }
        .map { total -> total to getMilestonePercentage(toPopulationWeek(population), total) }

    return MilestoneDataCache(milestones) to count
  }

  /**
   * Returns the stored percentage for one milestone reference id at one population week. Id 0
   * returns -1 without querying, and an id or week with no row returns 0.
   */
  private fun getMilestonePercentage(population: Int, refId: Long): Float {
    if (refId == 0L) {
      return -1f
    }
    val query = TableQuery()
    query.db = assetsDbHelper.readableDatabase
    query.table = "MilestonePercentage"
    query.where(OperatorCriterion.allOf(OperatorCriterion.equal("week", population),
        OperatorCriterion.equal("ref_id", refId)))
    val cursor = query.execute()
    var percent = 0f
    // Moves to the first row. If the cursor is empty, the count check below skips the read.
    cursor.moveToNext()
    if (cursor.count > 0) {
      // If there is no percentage column, getColumnIndex returns -1 and max(0, ...) reads column 0
      // instead.
      percent = cursor.getFloat(max(0, cursor.getColumnIndex("percentage")))
    }
    // The cursor is closed here, after the value has been read.
    cursor.close()
    return percent
  }

  fun getGlowBabyPlaytimeData(population: Int, filter: ComparativeFilter, forceUpdate: Boolean):
      Pair<PlaytimeDataCache, Int> {
    return getGlowBabyData(ComparativeDataType.PLAYTIME, population, filter, forceUpdate,
        PlaytimeDataCache::class.java, PlaytimeDataCache(0F, 0F, 0F, 0F))
  }

  fun getGlowBabySleepData(population: Int, filter: ComparativeFilter, forceUpdate: Boolean):
      Pair<SleepDataCache, Int> {
    return getGlowBabyData(ComparativeDataType.SLEEP, population, filter, forceUpdate,
        SleepDataCache::class.java, SleepDataCache(0F, 0F, 0F))
  }

  fun getGlowBabySymptomData(population: Int, filter: ComparativeFilter, forceUpdate: Boolean):
      Pair<SymptomDataCache, Int> {
    val (symptomsData, count) = getGlowBabyData(ComparativeDataType.SYMPTOMS, population, filter,
        forceUpdate, SymptomsListJsonDataCache::class.java, SymptomsListJsonDataCache())

    // Keeps the three entries with the lowest rank value, mapping each symptom code to its
    // population percentage.
    val symptoms = symptomsData.symptomRanks.toList().let { ranks ->
      if (ranks.isEmpty()) emptyList() else ranks.sortedBy { it.rank }.take(3)
          .map { data ->
            Symptom.fromCode(data.symptom) to data.percentage
          }
    }
    return SymptomDataCache(symptoms) to count
  }

  fun getGlowBabyTummyTimeData(population: Int, filter: ComparativeFilter, forceUpdate: Boolean):
      Pair<TummyDataCache, Int> {
    return getGlowBabyData(ComparativeDataType.TUMMY_TIME, population, filter, forceUpdate,
        TummyDataCache::class.java, TummyDataCache())
  }

  /**
   * Builds this baby's diaper summary for the seven days starting startDate plus week weeks, and
   * caches it in weeklyCache.
   */
  fun getYourBabyDiaperData(week: Int, forceUpdate: Boolean): DiaperDataCache {
    val type = ComparativeDataType.DIAPER
    var cache = weeklyCache[type]?.get(week)
    if (cache == null || forceUpdate) {
      // The window includes its start and excludes its end, so each log falls into exactly one
      // week.
      val startEpochSeconds = startDate.plusWeeks(week).toEpochSecondsFromMillis()
      val endEpochSeconds = startDate.plusWeeks(week + 1).toEpochSecondsFromMillis()
      val key = ComparativeDataType.getCategoryName(type)
      val query = TableQuery()
      query.db = dbModel.readableDatabase
      query.table = "BabyLog"
      // Uses greaterOrEqual on start_timestamp, so a log at exactly the week's first second is
      // counted here.
      query.where(OperatorCriterion.allOf(OperatorCriterion.equal("baby_id", getBabyId()),
          OperatorCriterion.equal("key", key),
          OperatorCriterion.greaterOrEqual("start_timestamp", startEpochSeconds),
          OperatorCriterion.lessThan("start_timestamp", endEpochSeconds)))
      // No sort is set, so the logs come back in whatever order the database returns.
      val logs = BabyLog.listFromCursor(query.execute())
      // Low 16 bits hold the poo style, the next 4 bits mark pee.
      val list = logs.mapNotNull {
        when {
          (it.valInt and 0xffffL) > 0 -> {
            // Each style part is decoded from the same bit field. Logs whose color or texture
            // decodes to UNKNOWN are dropped from the style ranking, but they still count in
            // diaperCount below.
            val durabilityLevel = PooColor.fromBits(it.valInt)
            val stoolType = PooTexture.fromBits(it.valInt)
            when {
              // Groups identical texture and color pairs, ranks the groups by size and keeps the
              // three largest. For example, counts A=4, B=2, C=1 give [A, B, C]. groupBy keeps
              // first-seen order and the sort is stable, so ties stay in log order.
              durabilityLevel == PooColor.UNKNOWN || stoolType == PooTexture.UNKNOWN -> null
              else -> it.time to (stoolType to durabilityLevel)
            }
          }
          else -> null
        }
      }.groupBy { it.second }.values.sortedByDescending { it.size }.take(3).map { it[0].second }
      // averageCountPerDay returns the mean count per kept day. A diaper with both poo and pee
      // bits counts toward both.
      val style = DiaperDataCache(pooStyles = list,
          diaperCount = logs.size,
          diapersPerDay = averageCountPerDay(logs, false),
          pooDiapersPerDay = averageCountPerDay(logs.filter { (it.valInt and 0xffffL) > 0 }, false),
          peeDiapersPerDay = averageCountPerDay(logs.filter { (it.valInt and 0xF0000L) > 0 }, false))
      // Overwrites any earlier entry for this type and week, which is how forceUpdate replaces
      // stale data.
      putCache(weeklyCache, type, week, style)
      cache = style
    }
    @Suppress("UNCHECKED_CAST")
    return cache as DiaperDataCache
  }

  /**
   * Averages this week's bottle feeds of the formula feed types. Despite its name it reads and
   * writes weeklyCache like the other getters.
   */
  fun getYourBabyFormulaDataNoCache(week: Int, forceUpdate: Boolean): FormulaDataCache {
    val type = ComparativeDataType.FORMULA
    var cache = weeklyCache[type]?.get(week)
    if (cache == null || forceUpdate) {
      val startEpochSeconds = startDate.plusWeeks(week).toEpochSecondsFromMillis()
      val endEpochSeconds = startDate.plusWeeks(week + 1).toEpochSecondsFromMillis()
      val feedTypes = ComparativeDataType.getGroupIds(type)
      val query = TableQuery()
      query.db = dbModel.readableDatabase
      query.table = "BabyFeedData"
      query.where(OperatorCriterion.allOf(OperatorCriterion.equal("baby_id", getBabyId()),
          OperatorCriterion.isIn("feed_type", *feedTypes.map { it as Any }.toTypedArray()),
          OperatorCriterion.greaterOrEqual("start_timestamp", startEpochSeconds),
          OperatorCriterion.lessThan("start_timestamp", endEpochSeconds)))
      // Sorted by time so that firstOrNull gives the earliest log, and so that
      // hasDayGoneSinceFirstItem compares the first and last days.
      val list = BabyFeedData.listFromCursor(query.execute()).sortedBy { it.time }
      // Today is left out of the per-day averages only when the week's logs cover more than one
      // date label. For example, a week whose only logs are from today still averages over today.
      val formulaData = FormulaDataCache(
          avgVolumePerDay = averageDailyValue(list, { items ->
            items.sumByDouble { (it as BabyFeedData).bottleMl.toDouble() }.toFloat()
          }, hasDayGoneSinceFirstItem(list)),
          avgVolumePerSession = list.let { if (it.isEmpty()) 0F else it.map { it.bottleMl }.sum() / it.size },
          avgTotalSessionsPerDay =
          averageCountPerDay(list, hasDayGoneSinceFirstItem(list)),
          firstLogDate = list.firstOrNull()?.dateLabel ?: "")
      putCache(weeklyCache, type, week, formulaData)
      cache = formulaData
    }
    @Suppress("UNCHECKED_CAST")
    return cache as FormulaDataCache
  }

  /**
   * The average duration is the sum of each log's endTimeSeconds minus time, divided by the number
   * of logs. The second value is the raw log count for the week.
   */
  fun getYourBabyBathData(week: Int, forceUpdate: Boolean): BathDataCache {
    val type = ComparativeDataType.BATH
    var cache = weeklyCache[type]?.get(week)
    if (cache == null || forceUpdate) {
      val startEpochSeconds = startDate.plusWeeks(week).toEpochSecondsFromMillis()
      val endEpochSeconds = startDate.plusWeeks(week + 1).toEpochSecondsFromMillis()
      val key = ComparativeDataType.getCategoryName(type)
      val query = TableQuery()
      query.db = dbModel.readableDatabase
      query.table = "BabyLog"
      query.where(OperatorCriterion.allOf(OperatorCriterion.equal("baby_id", getBabyId()),
          OperatorCriterion.equal("key", key),
          OperatorCriterion.greaterOrEqual("start_timestamp", startEpochSeconds),
          OperatorCriterion.lessThan("start_timestamp", endEpochSeconds)))
      val list = BabyLog.listFromCursor(query.execute())
      val total = if (list.isEmpty()) 0F else list.map { it.endTimeSeconds - it.time }.sum().toFloat()
      val style = BathDataCache(if (list.isEmpty()) 0F else total / list.size, list.size.toFloat())
      putCache(weeklyCache, type, week, style)
      cache = style
    }
    @Suppress("UNCHECKED_CAST")
    return cache as BathDataCache
  }

  /**
   * Builds breast milk figures for the week from the feed types that getGroupIds gives for
   * BREAST_MILK.
   */
  fun getYourBabyBreastMilkDataNoCache(week: Int, forceUpdate: Boolean): BreastMilkDataCache {
    val type = ComparativeDataType.BREAST_MILK
    var cache = weeklyCache[type]?.get(week)
    if (cache == null || forceUpdate) {
      val startEpochSeconds = startDate.plusWeeks(week).toEpochSecondsFromMillis()
      val endEpochSeconds = startDate.plusWeeks(week + 1).toEpochSecondsFromMillis()
      val feedTypes = ComparativeDataType.getGroupIds(type)
      val query = TableQuery()
      query.db = dbModel.readableDatabase
      query.table = "BabyFeedData"
      query.where(OperatorCriterion.allOf(OperatorCriterion.equal("baby_id", getBabyId()),
          OperatorCriterion.isIn("feed_type", *feedTypes.map { it as Any }.toTypedArray()),
          OperatorCriterion.greaterOrEqual("start_timestamp", startEpochSeconds),
          OperatorCriterion.lessThan("start_timestamp", endEpochSeconds)))
      // Sorted by time so that firstLogDate is the earliest log and the day-span check compares
      // the first and last days.
      val list = BabyFeedData.listFromCursor(query.execute()).sortedBy { it.time }
      // Feed type 3 is a bottle of breast milk, the rest are nursing sessions.
      val (nursing, bottle) = list.partition { it.feedType != 3 }
      val milkData = BreastMilkDataCache(
          avgVolumePerSession = bottle.let { if (it.isEmpty()) 0F else it.map { it.bottleMl }.sum() / it.size },
          avgDurationPerSession = nursing.let {
            if (it.isEmpty()) 0F else it.map {
              // A side with a zero or negative time adds nothing. For example, left 300 and right
              // -1 count as 300.
              val left = if (0 < it.breastLeftTime) it.breastLeftTime else 0L
              val right = if (0 < it.breastRightTime) it.breastRightTime else 0L
              left + right
            }.sum().toFloat() / it.size
          },
          avgTotalSessionsPerDay = averageCountPerDay(list, hasDayGoneSinceFirstItem(list)),
          firstLogDate = list.firstOrNull()?.dateLabel ?: "")
      putCache(weeklyCache, type, week, milkData)
      cache = milkData
    }
    @Suppress("UNCHECKED_CAST")
    return cache as BreastMilkDataCache
  }

  /**
   * Tummy time per week: the average total duration per day, the number of sessions in the whole
   * week, and the mean session length.
   */
  fun getYourBabyTummyTimeDataNoCache(week: Int, forceUpdate: Boolean): TummyDataCache {
    val type = ComparativeDataType.TUMMY_TIME
    var cache = weeklyCache[type]?.get(week)
    if (cache == null || forceUpdate) {
      val startEpochSeconds = startDate.plusWeeks(week).toEpochSecondsFromMillis()
      val endEpochSeconds = startDate.plusWeeks(week + 1).toEpochSecondsFromMillis()
      val key = ComparativeDataType.getCategoryName(type)
      val query = TableQuery()
      query.db = dbModel.readableDatabase
      query.table = "BabyLog"
      query.where(OperatorCriterion.allOf(OperatorCriterion.equal("baby_id", getBabyId()),
          OperatorCriterion.equal("key", key),
          OperatorCriterion.greaterOrEqual("start_timestamp", startEpochSeconds),
          OperatorCriterion.lessThan("start_timestamp", endEpochSeconds)))
      // Sorted so that hasDayGoneSinceFirstItem and firstLogDate use the earliest and latest logs.
      val list = BabyLog.listFromCursor(query.execute()).sortedBy { it.time }
      val total = if (list.isEmpty()) 0F else list.map { it.endTimeSeconds - it.time }.sum().toFloat()
      val tummy = TummyDataCache(
          avgDurationPerDay = averageDailyValue(list, { items ->
            items.sumBy { item ->
              ((item as BabyLog).endTimeSeconds - item.time).toInt()
            }.toFloat()
          }, hasDayGoneSinceFirstItem(list)),
          avgSessionsPerWeek = list.size.toFloat(),
          avgSessionLength = if (list.isEmpty()) 0F else total / list.size,
          firstLogDate = list.firstOrNull()?.dateLabel ?: "")
      putCache(weeklyCache, type, week, tummy)
      cache = tummy
    }
    @Suppress("UNCHECKED_CAST")
    return cache as TummyDataCache
  }

  /**
   * Splits the week's playtime logs by whether valInt is 0, and reports the count and total
   * seconds of each group.
   */
  fun getYourBabyPlaytimeData(week: Int, forceUpdate: Boolean): PlaytimeDataCache {
    val type = ComparativeDataType.PLAYTIME
    var cache = weeklyCache[type]?.get(week)
    if (cache == null || forceUpdate) {
      val startEpochSeconds = startDate.plusWeeks(week).toEpochSecondsFromMillis()
      val endEpochSeconds = startDate.plusWeeks(week + 1).toEpochSecondsFromMillis()
      val key = ComparativeDataType.getCategoryName(type)
      val query = TableQuery()
      query.db = dbModel.readableDatabase
      query.table = "BabyLog"
      query.where(OperatorCriterion.allOf(OperatorCriterion.equal("baby_id", getBabyId()),
          OperatorCriterion.equal("key", key),
          OperatorCriterion.greaterOrEqual("start_timestamp", startEpochSeconds),
          OperatorCriterion.lessThan("start_timestamp", endEpochSeconds)))
      val list = BabyLog.listFromCursor(query.execute())
      val (zeroValueLogs, otherLogs) = list.partition { it.valInt == 0L }
      val zeroValueDuration =
          if (list.isEmpty()) 0F else zeroValueLogs.map { it.endTimeSeconds - it.time }.sum().toFloat()
      val otherDuration =
          if (list.isEmpty()) 0F else otherLogs.map { it.endTimeSeconds - it.time }.sum().toFloat()
      val playtime = PlaytimeDataCache(zeroValueLogs.size.toFloat(), zeroValueDuration,
          otherLogs.size.toFloat(), otherDuration)
      putCache(weeklyCache, type, week, playtime)
      cache = playtime
    }
    @Suppress("UNCHECKED_CAST")
    return cache as PlaytimeDataCache
  }

  /**
   * The filter is used only as a key into filteredCache. The milestones themselves come from the
   * week's dates alone.
   */
  fun getYourBabyMilestoneDataNoCache(week: Int, filter: ComparativeFilter, forceUpdate: Boolean):
      MilestoneDataCache {
    val type = ComparativeDataType.MILESTONE
    var cache = filteredCache[type]?.get(week)?.get(filter)
    if (cache == null || forceUpdate) {
      val weekStartDate = startDate.plusWeeks(week)
      // The end date is the last day of the week, and the query below includes it through
      // lessOrEqual. The dates are wrapped in double quotes before they are compared with
      // date_label.
      val endData = startDate.plusWeeks(week + 1).plusDays(-1)
      val query = TableQuery()
      query.db = dbModel.readableDatabase
      query.table = "Milestone"
      query.where(OperatorCriterion.allOf(OperatorCriterion.equal("baby_id", getBabyId()),
          OperatorCriterion("milestone_reference_id", OperatorCriterion.Operator.NOT_EQUAL, arrayOf<Any>(0)),
          OperatorCriterion.equal("is_milestone", 1),
          OperatorCriterion.greaterOrEqual("date_label", "\"" + weekStartDate + "\""),
          OperatorCriterion.lessOrEqual("date_label", "\"" + endData + "\"")))
      query.sorts = arrayOf(QuerySort("date_label", QuerySort.Order.DESC))
      // Results come sorted by date_label from newest to oldest.
      val milestoneList = Milestone.listFromCursor(query.execute())
      val milestones = milestoneList.filter { it.milestoneReferenceId == 0L }
      // distinctBy keeps the first row for each reference id, which is the one with the latest
      // date_label, before the rows are ordered by time.
      val milestonesFiltered = milestoneList.filter { it.milestoneReferenceId != 0L }
          .distinctBy { it.milestoneReferenceId }
          .sortedByDescending { it.time }
      val allMilestones = (milestones.sortedByDescending { it.time } + milestonesFiltered).map {
        // Each milestone is paired with its population percentage at the converted week. For id 0,
        // getMilestonePercentage returns -1.
        it.milestoneReferenceId to getMilestonePercentage(toPopulationWeek(week), it.milestoneReferenceId)
      }
      val milestoneCache = MilestoneDataCache(allMilestones)
      putFilteredCache(filteredCache, type, week, filter, milestoneCache)
      cache = milestoneCache
    }
    @Suppress("UNCHECKED_CAST")
    return cache as MilestoneDataCache
  }

  /**
   * Splits the week's sleep logs into daytime naps and night sleep, and averages each per day.
   * With isToday set, today's date is left out of both averages.
   */
  fun getYourBabySleepDataNoCache(week: Int, forceUpdate: Boolean, isToday: Boolean): SleepDataCache {
    val type = ComparativeDataType.SLEEP
    var cache = weeklyCache[type]?.get(week)
    if (cache == null || forceUpdate) {
      val dayTimeSpan = 10 * 3600
      val nightTimeSpan = 8 * 3600
      // Both window edges are moved 8 hours later, so that sleep starting before 8:00 on the
      // week's first day goes to the previous week, together with the night it belongs to.
      val startEpochSeconds = startDate.plusWeeks(week).toEpochSecondsFromMillis() + nightTimeSpan
      val endEpochSeconds = startDate.plusWeeks(week + 1).toEpochSecondsFromMillis() + nightTimeSpan
      val key = ComparativeDataType.getCategoryName(type)
      val query = TableQuery()
      query.db = dbModel.readableDatabase
      query.table = "BabyLog"
      query.where(OperatorCriterion.allOf(OperatorCriterion.equal("baby_id", getBabyId()),
          OperatorCriterion.equal("key", key),
          OperatorCriterion.greaterOrEqual("start_timestamp", startEpochSeconds),
          OperatorCriterion.lessThan("start_timestamp", endEpochSeconds)))
      val list = BabyLog.listFromCursor(query.execute())
      // Sessions starting between 8:00 and 18:00 are naps, all others are night sleep.
      val (dailyNaps, nights) = list.let {
        val dailyNapTimes = arrayListOf<BabyLog>()
        val nightTimes = arrayListOf<BabyLog>()
        it.forEach {
          val startTime = it.time
          // Converting to a SimpleDate and back gives the epoch second that starts the session's
          // day.
          val todayStartTime = SimpleDate.fromEpochSeconds(startTime).toEpochSecondsFromMillis()
          // The range is inclusive at both ends. A session starting at exactly 18:00 is a nap, and
          // one starting at 18:00 plus one second is night sleep.
          if (startTime in (todayStartTime + nightTimeSpan)..(todayStartTime + nightTimeSpan + dayTimeSpan)) {
            dailyNapTimes.add(it)
          } else {
            nightTimes.add(it)
          }
        }
        dailyNapTimes to nightTimes
      }

      // Overlapping naps on the same day are merged by sumSleepDuration, with each nap capped at
      // 10 hours.
      val napTotal = averageDailyValue(dailyNaps, { items ->
        sumSleepDuration(items.map { it as BabyLog }, false)
      }, isToday)
      val nightTotal = if (nights.isEmpty()) 0F else {
        // Sessions starting before 8:00 belong to the previous day's night.
        val byNight = nights.groupBy {
          val date = SimpleDate.fromEpochSeconds(it.time)
          val dayStartTime = SimpleDate.fromEpochSeconds(it.time).toEpochSecondsFromMillis()
          // The range is inclusive, but a start at exactly 8:00 has already been classed as a nap,
          // so only earlier starts move to the previous date.
          if (it.time in dayStartTime..(dayStartTime + nightTimeSpan)) date.plusDays(-1) else date
        }.toMutableMap()
        if (isToday) {
          byNight.remove(SimpleDate.now())
        }
        // Each night's total uses the 14-hour cap. The average is taken over the number of nights
        // present, and no nights gives 0.
        byNight.values.map { sumSleepDuration(it, true) }.let { if (it.isEmpty()) 0F else it.sum() / it.size }
      }

      val sleep = SleepDataCache(
          avgNightDurationPerDay = nightTotal,
          avgDaytimeDurationPerDay = napTotal,
          avgNapsPerDay = averageCountPerDay(dailyNaps, isToday))
      putCache(weeklyCache, type, week, sleep)
      cache = sleep
    }
    @Suppress("UNCHECKED_CAST")
    return cache as SleepDataCache
  }

  /**
   * Lists the distinct symptoms logged in the week, each paired with the population percentage for
   * the same filter at the converted week.
   */
  fun getYourBabySymptomFromDb(week: Int, filter: ComparativeFilter, forceUpdate: Boolean):
      SymptomDataCache {
    val type = ComparativeDataType.SYMPTOMS
    var cache = filteredCache[type]?.get(week)?.get(filter)
    if (cache == null || forceUpdate) {
      val startEpochSeconds = startDate.plusWeeks(week).toEpochSecondsFromMillis()
      val endEpochSeconds = startDate.plusWeeks(week + 1).toEpochSecondsFromMillis()
      val key = ComparativeDataType.getCategoryName(type)
      val query = TableQuery()
      query.db = dbModel.readableDatabase
      query.table = "BabyLog"
      query.where(OperatorCriterion.allOf(OperatorCriterion.equal("baby_id", getBabyId()),
          OperatorCriterion.equal("key", key),
          OperatorCriterion.greaterOrEqual("start_timestamp", startEpochSeconds),
          OperatorCriterion.lessThan("start_timestamp", endEpochSeconds)))
      query.sorts = arrayOf(QuerySort("start_timestamp", QuerySort.Order.DESC))
      // Sorted newest first before distinctBy, so each symptom code keeps its latest log. The
      // final order is by time, newest first.
      val symptoms = BabyLog.listFromCursor(query.execute())
          .distinctBy { it.valInt }
          .sortedByDescending { it.time }
      Timber.d("get symptom percentage, week %d", week)
      // This calls queryGlowBabyData directly, so the population lookup here skips
      // populationCache.
      val refPercentages =
          queryGlowBabyData(ComparativeDataType.SYMPTOMS, toPopulationWeek(week), filter,
              SymptomsListJsonDataCache::class.java).first.let {
            val map = mutableMapOf<Int, Float>()
            it?.symptomRanks?.forEach { map[it.symptom] = it.percentage }
            map
          }
      val symptomData = SymptomDataCache(
          symptoms = symptoms.map { Symptom.fromCode(it.valInt.toInt()) to (refPercentages[it.valInt.toInt()] ?: 0f) })
      putFilteredCache(filteredCache, type, week, filter, symptomData)
      cache = symptomData
    }
    @Suppress("UNCHECKED_CAST")
    return cache as SymptomDataCache
  }

  companion object {

    // Averages the per-day values; today is left out when excludeToday is set.
    private fun averageDailyValue(list: List<TimeLineItem>, sum: (List<TimeLineItem>) -> Float,
                                  excludeToday: Boolean): Float {
      // Groups items by the calendar day of their start second. For example, day sums of 30 and 50
      // give 40.
      val values = list.groupBy { SimpleDate.fromEpochSeconds(it.time) }.toMutableMap()
      if (excludeToday) {
        values.remove(SimpleDate.now())
      }
      return values.values.let {
        if (it.isEmpty()) 0F else it.map { day -> sum(day) }.sum() / it.size
      }
    }

    private fun averageCountPerDay(list: List<TimeLineItem>, excludeToday: Boolean): Float {
      val values = list.groupBy { SimpleDate.fromEpochSeconds(it.time) }.toMutableMap()
      if (excludeToday) {
        values.remove(SimpleDate.now())
      }
      // This is the number of items on the kept days divided by the number of days. An empty
      // input gives 0.
      return values.values.let { if (it.isEmpty()) 0F else it.sumBy { it.size }.toFloat() / it.size }
    }

    /**
     * Creates the inner week map the first time a data type is stored. After that it replaces the
     * value for the week.
     */
    private fun putCache(cache: MutableMap<ComparativeDataType, MutableMap<Int, BaseDataCache>>,
                         dataType: ComparativeDataType, week: Int, data: BaseDataCache) {
      val weekly = cache[dataType]
      if (weekly == null) {
        cache[dataType] = mutableMapOf(week to data)
      } else {
        weekly[week] = data
      }
    }

    /**
     * Creates the week and filter maps as needed, then replaces any entry for the same filter.
     */
    private fun putFilteredCache(
        cache: MutableMap<ComparativeDataType, MutableMap<Int, MutableMap<ComparativeFilter, BaseDataCache>>>,
        dataType: ComparativeDataType, week: Int, filter: ComparativeFilter, data:
    BaseDataCache) {
      val weekly = cache[dataType]
      if (weekly == null) {
        cache[dataType] = mutableMapOf(week to mutableMapOf(filter to data))
      } else {
        val filtered = weekly[week]
        if (filtered == null) {
          weekly[week] = mutableMapOf(filter to data)
        } else {
          filtered[filter] = data
        }
      }
    }

    // Each session is capped at 14 hours for night sleep and 10 hours otherwise.
    private fun sumSleepDuration(sessions: List<BabyLog>, crossNight: Boolean): Float {
      val maxDayTimeSpan = if (crossNight) 14 else 10
      // Folds sessions in order of start time, carrying the running total and the furthest end
      // reached so far. An overlapping session only adds the part past that end. For example,
      // 0–3600 and 1800–5400 add 3600 and then 1800, for 5400 in all. A session lying fully inside
      // an earlier one adds 0.
      return sessions.map { it.time to it.endTimeSeconds }.sortedBy { it.first }.fold(0F to 0F) { (sum, prev), (startTime, endTime) ->
        val timeSpan = min(maxDayTimeSpan * 3600, (endTime - startTime).toInt())
        val end = startTime + timeSpan
        if (startTime < prev) {
          val newEnd = max(end.toFloat(), prev)
          (newEnd - prev + sum) to newEnd
        } else {
          (sum + (end - startTime)) to end.toFloat()
        }
      }.first
    }

    /**
     * True only when the first and last items have different date labels. An empty list or a
     * single item gives false. Callers sort by time first, so this checks whether the logs cover
     * more than one day.
     */
    private fun hasDayGoneSinceFirstItem(list: List<TimeLineItem>) = list.firstOrNull()?.dateLabel != list.lastOrNull()?.dateLabel
  }

  /**
   * Common type for every cached result, so that the three cache maps can hold any data type. Gson
   * fills its subclasses from population JSON.
   */
  open class BaseDataCache {
    companion object
  }
}
