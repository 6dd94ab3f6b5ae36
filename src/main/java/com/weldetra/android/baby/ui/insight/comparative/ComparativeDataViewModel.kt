/*
 * Backs the comparative insights page. Each of the nine card handlers extends BaseCardHandler. Its
 * week and filter LiveData feed a MediatorLiveData, which reloads the card off the main thread
 * whenever either value changes. The handler's load reads the baby's figures and the population's
 * figures for that week and filter from ComparativeDataCache and packs them into the card's data
 * class. Each handler, plus the growth, solid, pumping and medication cards, also gets a tip
 * LiveData from loadTip, which queries the Insight table once. The *View methods build the
 * matching card views.
 */
package com.weldetra.android.baby.ui.insight.comparative

import android.app.Application
import android.content.Context
import android.database.DatabaseUtils
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.weldetra.android.baby.logic.PremiumFeatureManager
import com.weldetra.android.baby.logic.insight.InsightHelper
import com.weldetra.android.baby.storage.db.Insight
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.ui.insight.cards.BaseComparativeCard
import com.weldetra.android.baby.ui.insight.cards.BaseFreeCard
import com.weldetra.android.baby.ui.insight.cards.BathCard
import com.weldetra.android.baby.ui.insight.cards.BreastMilkCard
import com.weldetra.android.baby.ui.insight.cards.DiaperCard
import com.weldetra.android.baby.ui.insight.cards.FormulaCard
import com.weldetra.android.baby.ui.insight.cards.GrowthCard
import com.weldetra.android.baby.ui.insight.cards.MedicationCard
import com.weldetra.android.baby.ui.insight.cards.MilestonesCard
import com.weldetra.android.baby.ui.insight.cards.PlaytimeCard
import com.weldetra.android.baby.ui.insight.cards.PumpingCard
import com.weldetra.android.baby.ui.insight.cards.SleepCard
import com.weldetra.android.baby.ui.insight.cards.SolidCard
import com.weldetra.android.baby.ui.insight.cards.SymptomCard
import com.weldetra.android.baby.ui.insight.cards.TummyCard
import com.weldetra.android.baby.ui.milestone.MilestoneHelper
import com.weldetra.android.trion.data.SimpleDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * State of the comparative insights page: one handler per comparative card (week, filter, card
 * data, health tip) and the health tips of the free cards. Card data comes from
 * ComparativeDataCache: the baby's own week against the population of the selected filter.
 */
class ComparativeDataViewModel(
    application: Application,
    val comparativeDataCache: ComparativeDataCache,
    val insightHelper: InsightHelper,
    val milestoneHelper: MilestoneHelper,
    val premiumFeatureManager: PremiumFeatureManager
) : AndroidViewModel(application) {

  /**
   * Starts empty; this file never changes it.
   */
  var pageSource = ""
  /**
   * Declared before maxWeek and the handler fields because both read it during construction:
   * maxWeek reads the birthday, and each handler's tipLiveData calls loadTip, which reads the baby
   * id.
   */
  val babyPref = BabyPref(application)

  /** Weeks since birth; the page opens on this week. */
  val maxWeek: Int = SimpleDate.now().daysUntil(SimpleDate.parse(babyPref.getBirthday(""))
      ?: SimpleDate.now()) / 7

  /** Index of the list item the page scrolls to. */
  val selectedWeek = mutableStateOf(0)

  /**
   * Each title is expanded by ComparativeFilter.createFilters into one or more filters. The first
   * filter that "All" yields is every handler's starting filter.
   */
  private val filterTitles = listOf("All", "Gender", "Ethnicity", "Feeding Type", "Same Weight", "Same Height")

  private fun createFilters(context: Context) =
      filterTitles.map { ComparativeFilter.createFilters(context, it) }.flatten()

  /**
   * One comparative card: the week and filter picked on its header, the card data built for them
   * and the card's newest free health tip with its unread flag.
   */
  abstract inner class BaseCardHandler(val type: ComparativeDataType) {
    // Each handler builds its own filter list. The card's filter index comes from filters.indexOf
    // on this list, so the selected filter should be one of its elements.
    val filters: List<ComparativeFilter> = createFilters(getApplication())
    // Starts at maxWeek, so a card first shows the current week.
    val weekLiveData: MutableLiveData<Int>? = MutableLiveData(maxWeek)
    val filterLiveData = MutableLiveData(filters.first())
    val cardLiveData = MediatorLiveData<BaseComparativeCard.BaseComparativeData?>()
    // Runs loadTip during construction, so the tip query starts as soon as the handler exists.
    val tipLiveData: LiveData<Pair<Insight, Boolean>?> = loadTip(type)

    init {
      // Both sources already hold a value. Once cardLiveData gains an observer, each source
      // delivers, so reload runs once per source.
      weekLiveData?.let { cardLiveData.addSource(it) { reload() } }
      cardLiveData.addSource(filterLiveData) { reload() }
    }

    private fun reload() {
      // Reads both current values, so a week change keeps the filter already picked and the
      // reverse. A null value falls back to maxWeek or the first filter.
      val week = weekLiveData?.value ?: maxWeek
      val filter = filterLiveData.value ?: filters.first()
      // load runs on the IO dispatcher and the result is set back on the main thread. Earlier
      // loads are not cancelled; each one sets cardLiveData when it finishes.
      viewModelScope.launch {
        cardLiveData.value = withContext(Dispatchers.IO) { load(week, filter) }
      }
    }

    // Called on an IO thread, so implementations must only read data and must not touch views.
    abstract fun load(week: Int, filter: ComparativeFilter): BaseComparativeCard.BaseComparativeData

    /** The weeks shown on a card's chart: up to five, ending with [week]. */
    protected fun chartWeeks(week: Int) = ((week - 4).coerceAtLeast(0)..week).toList()

    // Calls yours and glow once per chart week. For example, week 2 gives weeks 0 to 2, labels W0,
    // W1 and W2, and selected index 2. Week 10 gives weeks 6 to 10 and selected index 4.
    protected fun chart(week: Int, yours: (Int) -> Float, glow: (Int) -> Float): ComparativeChartData {
      val weeks = chartWeeks(week)
      return ComparativeChartData(weeks.map(yours), weeks.map(glow), weeks.map { "W$it" },
          weeks.indexOf(week))
    }
  }

  /**
   * Sends sessions per day, then two charts (volume and duration per session), each followed by
   * the baby's value for the week.
   */
  val breastMilkHandler = object : BaseCardHandler(ComparativeDataType.BREAST_MILK) {
    override fun load(week: Int, filter: ComparativeFilter): BaseComparativeCard.BaseComparativeData {
      val yours = comparativeDataCache.getYourBabyBreastMilkDataNoCache(week, false)
      // The cache returns the population data paired with a count; the count is the first argument
      // of every card's data.
      val (glow, count) = comparativeDataCache.getGlowBabyBreastMilkData(week, filter, false)
      return BreastMilkCard.BreastMilkComparativeData(count, week, filters.indexOf(filter),
          yours.avgTotalSessionsPerDay, glow.avgTotalSessionsPerDay,
          chart(week, { comparativeDataCache.getYourBabyBreastMilkDataNoCache(it, false).avgVolumePerSession },
              { comparativeDataCache.getGlowBabyBreastMilkData(it, filter, false).first.avgVolumePerSession }),
          yours.avgVolumePerSession,
          chart(week, { comparativeDataCache.getYourBabyBreastMilkDataNoCache(it, false).avgDurationPerSession },
              { comparativeDataCache.getGlowBabyBreastMilkData(it, filter, false).first.avgDurationPerSession }),
          yours.avgDurationPerSession)
    }
  }

  val formulaHandler = object : BaseCardHandler(ComparativeDataType.FORMULA) {
    override fun load(week: Int, filter: ComparativeFilter): BaseComparativeCard.BaseComparativeData {
      val yours = comparativeDataCache.getYourBabyFormulaDataNoCache(week, false)
      val (glow, count) = comparativeDataCache.getGlowBabyFormulaData(week, filter, false)
      return FormulaCard.FormulaComparativeData(count, week, filters.indexOf(filter),
          chart(week, { comparativeDataCache.getYourBabyFormulaDataNoCache(it, false).avgVolumePerSession },
              { comparativeDataCache.getGlowBabyFormulaData(it, filter, false).first.avgVolumePerSession }),
          // By what the card shows: the chart's own volume per session, then the texts: yours per
          // session and per day, the population's per session and per day.
          yours.avgVolumePerSession, yours.avgVolumePerSession, yours.avgTotalSessionsPerDay,
          glow.avgVolumePerSession, glow.avgTotalSessionsPerDay)
    }
  }

  /**
   * No chart. Both sides go into DiaperSummaryData, with null poo styles turned into an empty
   * list.
   */
  val diaperHandler = object : BaseCardHandler(ComparativeDataType.DIAPER) {
    override fun load(week: Int, filter: ComparativeFilter): BaseComparativeCard.BaseComparativeData {
      val yours = comparativeDataCache.getYourBabyDiaperData(week, false)
      val (glow, count) = comparativeDataCache.getGlowBabyDiaperData(week, filter, false)
      return DiaperCard.DiaperComparativeData(count, week, filters.indexOf(filter),
          DiaperCard.DiaperSummaryData(yours.pooStyles.orEmpty(), yours.diaperCount, yours.diapersPerDay,
              yours.pooDiapersPerDay, yours.peeDiapersPerDay),
          DiaperCard.DiaperSummaryData(glow.pooStyles.orEmpty(), glow.diaperCount, glow.diapersPerDay,
              glow.pooDiapersPerDay, glow.peeDiapersPerDay))
    }
  }

  val sleepHandler = object : BaseCardHandler(ComparativeDataType.SLEEP) {
    override fun load(week: Int, filter: ComparativeFilter): BaseComparativeCard.BaseComparativeData {
      val yours = comparativeDataCache.getYourBabySleepDataNoCache(week, false, false)
      val (glow, count) = comparativeDataCache.getGlowBabySleepData(week, filter, false)
      return SleepCard.SleepComparativeData(count, week, filters.indexOf(filter),
          chart(week, { comparativeDataCache.getYourBabySleepDataNoCache(it, false, false).let { d -> d.avgNightDurationPerDay + d.avgDaytimeDurationPerDay } },
              { comparativeDataCache.getGlowBabySleepData(it, filter, false).first.let { d -> d.avgNightDurationPerDay + d.avgDaytimeDurationPerDay } }),
          yours.avgNightDurationPerDay, yours.avgDaytimeDurationPerDay, yours.avgNapsPerDay,
          glow.avgNightDurationPerDay, glow.avgDaytimeDurationPerDay, glow.avgNapsPerDay)
    }
  }

  /**
   * No chart. Values go in baby/population pairs: session length, sessions per week, then duration
   * per day.
   */
  val tummyTimeHandler = object : BaseCardHandler(ComparativeDataType.TUMMY_TIME) {
    override fun load(week: Int, filter: ComparativeFilter): BaseComparativeCard.BaseComparativeData {
      val yours = comparativeDataCache.getYourBabyTummyTimeDataNoCache(week, false)
      val (glow, count) = comparativeDataCache.getGlowBabyTummyTimeData(week, filter, false)
      return TummyCard.TummyComparativeData(count, week, filters.indexOf(filter),
          yours.avgSessionLength, glow.avgSessionLength, yours.avgSessionsPerWeek, glow.avgSessionsPerWeek,
          yours.avgDurationPerDay, glow.avgDurationPerDay)
    }
  }

  val milestoneHandler = object : BaseCardHandler(ComparativeDataType.MILESTONE) {
    override fun load(week: Int, filter: ComparativeFilter): BaseComparativeCard.BaseComparativeData {
      // Unlike the other handlers, the baby's milestones are read with the filter and a true flag.
      val yours = comparativeDataCache.getYourBabyMilestoneDataNoCache(week, filter, true).milestones.orEmpty()
      val (glow, count) = comparativeDataCache.getGlowBabyMilestoneData(week, filter, false)
      // Each pair holds a milestone id and a float. milestoneHelper resolves the id into its
      // category and its milestone.
      val toData = { it: Pair<Long, Float> ->
        MilestonesCard.MilestoneData(milestoneHelper.findCategoryByStoneId(it.first),
            milestoneHelper.findMileStoneById(it.first), it.second)
      }
      return MilestonesCard.MilestonesComparativeData(count, week, filters.indexOf(filter),
          ArrayList(yours.map(toData)), ArrayList(glow.milestones.orEmpty().map(toData)))
    }
  }

  /**
   * Arguments go in the order the constructor takes them: the weekly sessions chart, the baby's
   * sessions, the population's session length, then the baby's session length.
   */
  val bathHandler = object : BaseCardHandler(ComparativeDataType.BATH) {
    override fun load(week: Int, filter: ComparativeFilter): BaseComparativeCard.BaseComparativeData {
      val yours = comparativeDataCache.getYourBabyBathData(week, false)
      val (glow, count) = comparativeDataCache.getGlowBabyBathData(week, filter, false)
      return BathCard.BathComparativeData(count, week, filters.indexOf(filter),
          chart(week, { comparativeDataCache.getYourBabyBathData(it, false).avgNumOfSessionPerWeek },
              { comparativeDataCache.getGlowBabyBathData(it, filter, false).first.avgNumOfSessionPerWeek }),
          yours.avgNumOfSessionPerWeek, glow.avgSessionLength, yours.avgSessionLength)
    }
  }

  /**
   * Each side is a pair of sessions per week and length per day, indoor first and then outdoor.
   */
  val playtimeHandler = object : BaseCardHandler(ComparativeDataType.PLAYTIME) {
    override fun load(week: Int, filter: ComparativeFilter): BaseComparativeCard.BaseComparativeData {
      val yours = comparativeDataCache.getYourBabyPlaytimeData(week, false)
      val (glow, count) = comparativeDataCache.getGlowBabyPlaytimeData(week, filter, false)
      return PlaytimeCard.PlaytimeComparativeData(count, week, filters.indexOf(filter),
          yours.numOfSessionsPerWeekIndoor to yours.avgLengthPerDayIndoor,
          glow.numOfSessionsPerWeekIndoor to glow.avgLengthPerDayIndoor,
          yours.numOfSessionsPerWeekOutdoor to yours.avgLengthPerDayOutdoor,
          glow.numOfSessionsPerWeekOutdoor to glow.avgLengthPerDayOutdoor)
    }
  }

  val symptomHandler = object : BaseCardHandler(ComparativeDataType.SYMPTOMS) {
    override fun load(week: Int, filter: ComparativeFilter): BaseComparativeCard.BaseComparativeData {
      val yours = comparativeDataCache.getYourBabySymptomFromDb(week, filter, false)
      val (glow, count) = comparativeDataCache.getGlowBabySymptomData(week, filter, false)
      return SymptomCard.SymptomComparativeData(count, week, filters.indexOf(filter),
          yours.symptoms.orEmpty(), glow.symptoms.orEmpty().map { it.first })
    }
  }

  /**
   * A separate list from the handlers' own filter lists.
   */
  val growthFilters: List<ComparativeFilter> = createFilters(application)
  val growthTipLiveData = loadTip(ComparativeDataType.GROWTH)
  /**
   * The same LiveData object as growthTipLiveData, so observers of either see the same tip.
   */
  val growthCardLiveData = growthTipLiveData
  /**
   * The free cards get only a tip, no comparative data. SOLID, PUMPING and MEDICATION match the
   * SolidCard, PumpingCard and MedicationCard built by the View methods below.
   */
  val feedingOverviewLiveData = loadTip(ComparativeDataType.SOLID)
  val diaperOverviewLiveData = loadTip(ComparativeDataType.PUMPING)
  val overallHealthLiveData = loadTip(ComparativeDataType.MEDICATION)

  /**
   * Each call builds a new view; the handler's LiveData is delivered to it separately.
   */
  fun breastMilkView(context: Context): BaseComparativeCard = BreastMilkCard(context)
  fun formulaView(context: Context): BaseComparativeCard = FormulaCard(context)
  fun diaperView(context: Context): BaseComparativeCard = DiaperCard(context)
  fun sleepView(context: Context): BaseComparativeCard = SleepCard(context)
  fun tummyTimeView(context: Context): BaseComparativeCard = TummyCard(context)
  fun milestoneView(context: Context): BaseComparativeCard = MilestonesCard(context)
  fun bathView(context: Context): BaseComparativeCard = BathCard(context)
  fun playtimeView(context: Context): BaseComparativeCard = PlaytimeCard(context)
  fun symptomView(context: Context): BaseComparativeCard = SymptomCard(context)
  fun growthView(context: Context): BaseFreeCard = GrowthCard(context)
  fun feedingOverviewView(context: Context): BaseFreeCard = SolidCard(context)
  fun diaperOverviewView(context: Context): BaseFreeCard = PumpingCard(context)
  fun overallHealthView(context: Context): BaseFreeCard = MedicationCard(context)

  /**
   * The newest free insight of the type for the current baby, paired with whether any such
   * insight is newer than the last read time. Stays null while the type has no insight.
   */
  private fun loadTip(type: ComparativeDataType): LiveData<Pair<Insight, Boolean>?> {
    // Returned before the query finishes. It holds no value until the coroutine sets either null
    // or the pair.
    val tip = MutableLiveData<Pair<Insight, Boolean>?>()
    viewModelScope.launch {
      tip.value = withContext(Dispatchers.IO) {
        val groupBy = InsightHelper.buildGroupByFilter(type)
        // An empty filter means the type has no insights to look up, so the tip is null and no
        // query runs.
        if (groupBy.isEmpty()) return@withContext null
        val db = insightHelper.dbModel.readableDatabase
        val babyId = babyPref.getBabyId(0L).toString()
        // Sorting by time_created descending with a limit of 1 returns only the newest row. An
        // empty cursor gives null.
        val insight = Insight.listFromCursor(db.query("Insight", null,
            "is_premium=0 and baby_id=?$groupBy", arrayOf(babyId), null, null,
            "time_created DESC", "1")).firstOrNull() ?: return@withContext null
        // The stored time is in milliseconds and divided by 1000 before comparing with
        // time_created; for example, 5000 gives 5. When unset it is 0, so every row with a
        // positive time_created counts as unread.
        val lastRead = LocalUserPref(getApplication()).getLong("insight_last_read_ms", 0L) / 1000
        // Counts every free insight of the type newer than the last read, not just the newest one.
        // The flag is true for any count above zero.
        val unread = DatabaseUtils.queryNumEntries(db, "Insight",
            "baby_id=? and is_premium=0 and time_created>?$groupBy", arrayOf(babyId, lastRead.toString()))
        insight to (unread > 0)
      }
    }
    return tip
  }
}
