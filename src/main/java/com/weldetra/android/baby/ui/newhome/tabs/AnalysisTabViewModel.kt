/*
 * Gathers the data behind an analysis tab for the selected baby and publishes it to LiveData and
 * Compose state. That data covers insights, today's feeding summary, a seven-day pattern chart,
 * growth charts, teething days, forecasts, a weekly dashboard and a solid-food analysis. Once
 * startObserving attaches babyObserver, every new baby value runs loadBabyData, which calls the
 * per-section loaders; they read through coroutines (some on Dispatchers.IO) or RxJava streams
 * that run on IO and deliver on the main thread. Handlers on the Train bus, registered in init,
 * reload single sections when growth, insight, forecast or timeline data changes, and onCleared
 * undoes both the bus registration and the observer. The weekly dashboard and solid analysis are
 * started by premium-access emissions, timeline events or the solids scroll target, not by
 * loadBabyData.
 */
package com.weldetra.android.baby.ui.newhome.tabs

import android.app.Application
import android.util.SparseArray
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.dashboard.WeeklyDashboardLoader
import com.weldetra.android.baby.data.Growth
import com.weldetra.android.baby.data.Symptom
import com.weldetra.android.baby.db.DbModel
import com.weldetra.android.baby.event.GrowthDataUpdatedEvent
import com.weldetra.android.baby.event.TimeLineItemChangedEvent
import com.weldetra.android.baby.event.TimelineScrollEvent
import com.weldetra.android.baby.logic.BabyReader
import com.weldetra.android.baby.logic.GrowthLogHelper
import com.weldetra.android.baby.logic.PremiumFeatureManager
import com.weldetra.android.baby.logic.insight.InsightHelper
import com.weldetra.android.baby.pref.ForecastPrefs
import com.weldetra.android.baby.pref.LocalPrefs
import com.weldetra.android.baby.rest.UserAPI
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.storage.db.BabyFeedData
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.storage.db.TimeLineItem
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.sync.Pusher
import com.weldetra.android.baby.ui.dailyLog.solid.analysis.SolidAnalysisViewModel
import com.weldetra.android.baby.ui.dailyLog.solid.model.SolidLogReader
import com.weldetra.android.baby.ui.dailyLog.solid.model.SolidMenuFactory
import com.weldetra.android.baby.ui.feedinganalysis.FeedingSummaryData
import com.weldetra.android.baby.ui.feedinganalysis.loader.FeedingTodaySummaryLoader
import com.weldetra.android.baby.ui.newhome.cards.forecast.OpenForecastEvent
import com.weldetra.android.baby.ui.newhome.cards.forecast.SimpleForecast
import com.weldetra.android.baby.ui.newhome.cards.forecast.SimpleForecastFactory
import com.weldetra.android.baby.ui.newhome.datamanager.BabyInfoDataManager
import com.weldetra.android.baby.ui.newhome.datamanager.TimeLinePageLoader
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLogType
import com.weldetra.android.baby.ui.newhome.utils.QuickLogDataHelper
import com.weldetra.android.baby.ui.newpatternchart.chartui.PatternChartColumn
import com.weldetra.android.baby.ui.newpatternchart.chartui.PatternChartDuration
import com.weldetra.android.baby.ui.newpatternchart.chartui.PatternChartDurationSingle
import com.weldetra.android.baby.ui.newpatternchart.chartui.PatternChartHeaderData
import com.weldetra.android.baby.ui.newpatternchart.chartui.PatternChartInfoItem
import com.weldetra.android.baby.ui.newpatternchart.chartui.PatternChartLogItem
import com.weldetra.android.baby.ui.newpatternchart.chartui.PatternChartSymptomsLogItem
import com.weldetra.android.baby.ui.newpatternchart.chartui.activityTypes
import com.weldetra.android.baby.ui.newpatternchart.chartui.mainTypes
import com.weldetra.android.baby.ui.newpatternchart.chartui.symptomType
import com.weldetra.android.baby.ui.newpatternchart.getLogInfoItem
import com.weldetra.android.baby.ui.newpatternchart.getPatternChartColumn
import com.weldetra.android.baby.ui.newpatternchart.sampleFeedColumns
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.trion.utils.RXUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import rx.Observable
import timber.log.Timber

/**
 * Holds the readers, preferences and managers that the loaders below use; only currentBabyView
 * from babyInfoDataManager decides which baby is loaded.
 */
class AnalysisTabViewModel(
        private val app: Application,
        private val solidMenuFactory: SolidMenuFactory,
        @JvmField var logHelper: GrowthLogHelper,
        @JvmField var babyReader: BabyReader,
        private val dbModel: DbModel,
        private val solidLogReader: SolidLogReader,
        @JvmField var babyInfoDataManager: BabyInfoDataManager,
        private val premiumFeatureManager: PremiumFeatureManager,
        private val babyPref: BabyPref,
        @JvmField var localUserPref: LocalUserPref,
        localPrefs: LocalPrefs,
        val userAPI: UserAPI,
        @JvmField var insightHelper: InsightHelper
) : AndroidViewModel(app) {
    /**
     * Posted by loadInsight with the baby's first name once the unread counts arrive.
     */
    val insightInfo = MutableLiveData<InsightInfo>()
    /**
     * Mirrors the per-baby pref flag pattern_chart_unread_baby_<id>, and is one of the two sources
     * that recompute showActivityOrSolid.
     */
    val hasUnreadPatternChart = MutableLiveData<Boolean>()

    /**
     * The three growth charts are filled by loadGrowthChart from chart types 0 (weight), 1
     * (height) and 2 (head circumference).
     */
    val weightChartInfo = MutableLiveData<GrowthChartInfo>()
    val heightChartInfo = MutableLiveData<GrowthChartInfo>()
    val headCircChartInfo = MutableLiveData<GrowthChartInfo>()

    /**
     * Its only source is premium access, and TimeLineItemChangedEvent also reloads it;
     * loadBabyData never does.
     */
    val weeklyDashboardInfo = MediatorLiveData<WeeklyDashBoardInfo?>()
    val solidAnalysisResult = MediatorLiveData<SolidAnalysisViewModel.AnalysisResult?>()
    val feedingSummaryUpdated = MutableLiveData<Boolean>()
    val forecastCardData = MutableLiveData<ForecastCardData>()

    /**
     * True when any of these is set: pattern chart unread, feeding summary updated, or the stored
     * unread-activity or unread-solids flag for currentBabyId.
     */
    val showActivityOrSolid = MediatorLiveData<Boolean>()

    /**
     * The emitted value is ignored; loadBabyData reads currentBabyView again and does nothing
     * while it is null.
     */
    private val babyObserver = Observer<Baby?> { loadBabyData() }
    /**
     * Stays 0 until the first non-null baby is loaded, so pref keys built before then use 0 as the
     * id.
     */
    var currentBabyId: Long = 0L
    val babyId: Long get() = currentBabyId
    /**
     * The factory assigns it after the constructor, then calls startObserving: the first baby
     * load runs once every field exists and the loader is set.
     */
    lateinit var timeLinePageLoader: TimeLinePageLoader
    lateinit var insightCache: com.weldetra.android.baby.logic.InsightCache

    /**
     * Registering puts the onEvent handlers below on the bus; onCleared must unregister, or the
     * bus keeps this view model alive.
     */
    init {
        Train.getInstance().register(this)

        // Each emission with a non-null value reloads the dashboard; an emission before the first
        // baby is present does nothing and is not retried when the baby arrives.
        val premiumAccessLiveData = PremiumFeatureManager.premiumAccessLiveData(premiumFeatureManager)
        weeklyDashboardInfo.addSource(premiumAccessLiveData) { premiumAccess ->
            val baby = babyInfoDataManager.currentBabyView.value
            if (premiumAccess != null && null != baby) {
                loadWeeklyDashboard(baby)
            }
        }

        solidAnalysisResult.addSource(premiumAccessLiveData) { premiumAccess ->
            val baby = babyInfoDataManager.currentBabyView.value
            if (premiumAccess != null && null != baby) {
                Timber.d("loadSolidDashboard")
                loadSolidDashboard(baby)
            }
        }

        // Both sources compute the same OR: each uses its own new value and reads the other's
        // current value, so the most recent emission decides. Example: pattern unread false,
        // feeding updated true, both pref flags false → true. The activity and solids flags are
        // only re-read when one of these two sources emits.
        showActivityOrSolid.addSource(hasUnreadPatternChart) { hasUnread ->
            val activity = localUserPref.getDashboardUnreadActivity(currentBabyId)
            val solid = localUserPref.getDashboardUnreadSolids(currentBabyId)
            val result = hasUnread ||
                feedingSummaryUpdated.value == true ||
                activity ||
                solid
            showActivityOrSolid.postValue(result)
        }

        showActivityOrSolid.addSource(feedingSummaryUpdated) { hasUnread ->
            val activity = localUserPref.getDashboardUnreadActivity(currentBabyId)
            val solid = localUserPref.getDashboardUnreadSolids(currentBabyId)
            val result = hasUnread ||
                hasUnreadPatternChart.value == true ||
                activity ||
                solid
            showActivityOrSolid.postValue(result)
        }

    }

    fun startObserving() {
        // observeForever is not tied to a lifecycle, so onCleared must remove it; if the LiveData
        // already holds a baby, the observer fires at once and loadBabyData runs immediately.
        babyInfoDataManager.currentBabyView.observeForever(babyObserver)
    }

    // init today summary
    val feedingSummaries = mutableStateListOf<FeedingSummaryData>()
    /**
     * -1 and 0 are the starting values; FeedingTodaySummaryLoader receives these holders and
     * writes the loaded tab, index and loading flag into them.
     */
    val feedingSummaryTab = mutableStateOf(-1)
    val feedingSummaryIndex = mutableStateOf(0)
    val feedingSummaryLoading = mutableStateOf(false)

    // growth
    val hasGrowthData = MutableLiveData(false)
    val hasUnreadGrowthChart = MutableLiveData(false)
    /**
     * Same object as hasGrowthData, not a copy.
     */
    val growthDataState = hasGrowthData

    // pattern
    val patternHeaders = mutableStateListOf<PatternChartHeaderData>()
    /**
     * patternHeaderList, patternColumnList and patternSelectedIndexState are the same objects as
     * the fields they name.
     */
    val patternHeaderList = patternHeaders
    val patternColumns = mutableStateListOf<PatternChartColumn>()
    val patternColumnList = patternColumns
    /**
     * -1 means no column chosen yet; loadPatternChartData sets it to the first column with
     * content, or 7 when none has any.
     */
    val patternSelectedIndex = mutableStateOf(-1)
    val patternSelectedIndexState = patternSelectedIndex

    val teethingDays = MutableLiveData<List<Int>>(emptyList())

    /**
     * chartIndex uses the same numbering as loadGrowthChartInfo (0 weight, 1 height, 2 head
     * circumference); other values write nothing. With no current baby the key for id 0 is
     * cleared. hasUnreadGrowthChart is not recomputed here.
     */
    fun clearChartUnread(chartIndex: Int) {
        val pref = LocalUserPref(app)
        val babyId = babyInfoDataManager.currentBabyView.value?.babyId ?: 0L
        when (chartIndex) {
            0 -> pref.putBoolean(LocalUserPref.formatKey("weight_chart_unread_baby_%s", babyId), false)
            1 -> pref.putBoolean(LocalUserPref.formatKey("height_chart_unread_baby_%s", babyId), false)
            2 -> pref.putBoolean(LocalUserPref.formatKey("head_circ_chart_unread_baby_%s", babyId), false)
        }
    }

    /**
     * currentBabyId is assigned first because loadTodaySummary, loadPatternChartData and
     * updateGrowthUnread read it instead of taking the baby. The loaders run independently, so
     * their results can arrive in any order.
     */
    fun loadBabyData() {
        babyInfoDataManager.currentBabyView.value?.let { baby ->
            currentBabyId = baby.babyId
            loadInsight(baby.firstName)
            loadTodaySummary(currentBabyId)
            loadPatternChartData()
            loadGrowthChart(baby)
            loadTeethingData(baby.babyId)
            loadForecast(baby)
        }
    }

    /**
     * Builds one forecast per seed, keeps the visible ones, groups them into sleep, feed and the
     * remainder, then interleaves the groups so the card alternates categories. The whole body
     * runs on Dispatchers.IO, so the result is posted rather than set.
     */
    private fun loadForecast(baby: Baby) {
        val context = app

        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val babyId = baby.babyId
                val targetDate = SimpleDate.now()
                val month = timeLinePageLoader
                val logs = QuickLogDataHelper.loadQuickLogs(babyId, targetDate, month, babyReader)

                val forecastFactory = SimpleForecastFactory(baby, logs, context)
                val allForecasts = forecastFactory.filterVisible(
                        ArrayList(SimpleForecastFactory.Seed.values()
                                .mapNotNull(forecastFactory::createForecast))
                )

                // The third group is everything not already in the sleep or feed group, matched
                // with contains (element equality).
                val sleep = allForecasts.filter { SimpleForecastFactory.isSleepSeed(it.seed) }.toList()
                val feed = allForecasts.filter { SimpleForecastFactory.isFeedSeed(it.seed) }.toList()
                val diaper = allForecasts.filter { !(sleep.contains(it) || feed.contains(it)) }.toList()

                val mergedForecasts = listOf(sleep, feed, diaper)
                // The list always has three entries, so maxBy never sees an empty list; its size
                // gives the number of interleaving rounds.
                val maxCount = mergedForecasts.maxBy { it.size }.size

                // Round-robin merge: sleep [S1, S2], feed [F1], other [D1, D2, D3] → maxCount 3 →
                // S1, F1, D1, S2, D2, D3. A group that runs out is skipped in later rounds.
                val forecasts = buildList {
                    repeat(maxCount) { index ->
                        mergedForecasts.forEach { category ->
                            if (category.size > index) {
                                add(category[index])
                            }
                        }
                    }
                }.toTypedArray()
                // Whether the card shows new content comes from ForecastPrefs for this baby, given
                // the current premium access.
                val hasUpdate = ForecastPrefs(context).hasForecastUpdate(baby.babyId, PremiumFeatureManager.hasPremiumAccess(premiumFeatureManager))
                val data = ForecastCardData(forecasts, hasUpdate)
                forecastCardData.postValue(data)
            }
        }
    }

    data class ForecastCardData(
        val forecasts: Array<SimpleForecast>,
        val hasNew: Boolean
    )

    /**
     * The read runs on IO and the value is set on the main thread, which setValue requires; the
     * subscription is not stored or disposed.
     */
    private fun loadTeethingData(babyId: Long) {
        Observable.fromCallable { babyReader.getTeethingDays(babyId) }
                .compose(RXUtils.ioToMainThread())
                .subscribe {
                    teethingDays.value = it
                }
    }

    private fun loadTodaySummary(babyId: Long) {
        Timber.tag("analysis").d("load today summary")
        viewModelScope.launch {
            // The loader is handed the Compose state holders and the scope, and fills the
            // summaries itself.
            FeedingTodaySummaryLoader(
                    app,
                    feedingSummaries,
                    feedingSummaryTab,
                    feedingSummaryIndex,
                    feedingSummaryLoading,
                    viewModelScope,
                    dbModel.readableDatabase
            ).load()
        }

        // Read synchronously with the key "feeding_analysis_updated" followed by the id (id 42 →
        // "feeding_analysis_updated42"); posting it also recomputes showActivityOrSolid.
        feedingSummaryUpdated.postValue(localUserPref.getBoolean("feeding_analysis_updated" + babyId, false))
    }

    /**
     * Rebuilds the seven-day pattern chart ending at the day of the latest feed or log. Headers
     * and columns are cleared and the selection reset before the coroutine starts, so the UI is
     * empty until the new columns are added one by one.
     */
    fun loadPatternChartData() {

        val hasUnread = LocalUserPref(app).getBoolean(
                LocalUserPref.formatKey("pattern_chart_unread_baby_%s", currentBabyId),
                false
        )
        hasUnreadPatternChart.postValue(hasUnread)

        patternHeaders.clear()
        patternColumns.clear()
        patternSelectedIndex.value = -1

        // viewModelScope launches on the main dispatcher, so the reads below run there and the
        // Compose state lists are changed on the main thread.
        viewModelScope.launch {
            // 0 from both readers means nothing has been logged, and the chart ends today.
            val lastLogTime = maxOf(babyReader.lastFeedTime, babyReader.lastLogTime)
            val lastDayDate = if (lastLogTime == 0L) {
                SimpleDate.now()
            } else {
                SimpleDate.fromEpochSeconds(lastLogTime)
            }
            // An empty or unparsable stored birthday gives null and selects the sample branch.
            val birthDate = SimpleDate.parse(babyPref.getBirthday(""))

            // no birthday: show the sample week
            if (birthDate == null) {
                (-6..0).forEach { i ->
                    val header = lastDayDate.plusDays(i).run {
                        PatternChartHeaderData(this, emptyList())
                    }
                    patternHeaders.add(header)
                }
                patternColumns.addAll(sampleFeedColumns)
                patternSelectedIndex.value = 7
            } else {
                // latestDate and earliestDate are day offsets added to birthDate below, spanning
                // seven days: latestDate 30 → offsets 24..30 and column indices 0..6.
                val latestDate = lastDayDate.daysUntil(birthDate)
                val earliestDate = latestDate - 7 + 1

                (earliestDate..latestDate).forEach { i ->
                    val date = birthDate.plusDays(i)
                    // fromTime and toTime bracket the day in epoch seconds; every position below
                    // is measured from fromTime.
                    val fromTime = date.toEpochSecondsFromMillis()
                    val toTime = date.plusDays(1).toEpochSecondsFromMillis()
                    val index = i - earliestDate

                    // date header
                    val detailLogs = emptyList<PatternChartInfoItem>()
                    val header = PatternChartHeaderData(date, detailLogs)
                    patternHeaders.add(header)

                    // Days before the birth date get no logs.
                    val logs = if (date.date.isBefore(birthDate.date)) {
                        emptyList()
                    } else {
                        val activityLogs = babyReader.getLogsInRange(currentBabyId, toTime, fromTime)
                        val feedDatas = babyReader.getFeedDataInRange(currentBabyId, toTime, fromTime)

                        // Logs whose key is in BabyLog.TYPES get their milestone photos attached
                        // before the chart items are built.
                        activityLogs.forEach { item ->
                            if (BabyLog.TYPES.contains(item.key)) {
                                item.picList = babyReader.getMilestonePhotos(item.uuid)
                            }
                        }
                        (feedDatas as List<TimeLineItem>) + activityLogs
                    }

                    // Seconds in a day; positions are fractions of it, so a log at 06:00 sits at
                    // 21600 / 86400 = 0.25.
                    val dayDuration = 86400L

                    // points & duration
                    val points = mainTypes.map { type ->
                        logs.filter(type.filterFunc2).map { item ->
                            PatternChartLogItem(
                                    date,
                                    (item.time - fromTime) * 1f / dayDuration,
                                    type,
                                    alertInfo = getLogInfoItem(app, item),
                                    originalLog = item
                            )
                        }
                    }.flatten()

                    // Symptom points are split off so that symptoms at the same position can be
                    // merged.
                    val (symptomItems, pointItems) = points.partition { it.type == symptomType }

                    symptomItems.forEach {
                        // The symptom code is stored in valInt of the BabyLog and picks the icon.
                        val code = (it.originalLog as BabyLog).valInt.toInt()
                        it.iconRes = Symptom.fromCode(code).iconResId
                    }
                    // Symptoms with the same position value become one grouped item holding all of
                    // them.
                    val symptomLogs: List<PatternChartSymptomsLogItem> = symptomItems
                            .groupBy { it.value }
                            .map { entry ->
                                PatternChartSymptomsLogItem(
                                        date,
                                        entry.key,
                                        entry.value
                                )
                            }

                    val duration = activityTypes.map { type ->
                        logs.filter(type.filterFunc2).map { item ->
                            val startPos = (item.time - fromTime) * 1f / dayDuration
                            // A BabyLog ends at endTimeSeconds; a feed ends at its start time plus
                            // the left and right breast times.
                            val endPos = when (item) {
                                is BabyLog -> item.endTimeSeconds
                                else -> (item as BabyFeedData).run { time + breastLeftTime + breastRightTime }
                            }
                            // A duration past midnight is split into two segments: a sleep from
                            // 22:00 to 02:00 gives 0.9167–0.999 and 0.001–0.0833 (7200 / 86400).
                            val singleDurations: List<PatternChartDurationSingle> = if (endPos > toTime) {
                                listOf(
                                        PatternChartDurationSingle(startPos, 0.999f),
                                        PatternChartDurationSingle(0.001f, (endPos - toTime) * 1f / dayDuration)
                                )
                            } else {
                                listOf(PatternChartDurationSingle(startPos, (endPos - fromTime) * 1f / dayDuration))
                            }

                            PatternChartDuration(
                                    date,
                                    startPos,
                                    singleDurations,
                                    type,
                                    item
                            )

                        }
                    }.flatten()

                    PatternChartColumn(
                            date,
                            (symptomLogs + pointItems).sortedBy { it.value },
                            duration.sortedBy { it.startPos },
                            null)

                    // The column that is added comes from getPatternChartColumn, built from the
                    // same day, start time, logs and day length.
                    val column = getPatternChartColumn(app, date, fromTime, logs, dayDuration, false)

                    // Only the first column that has content sets the selection; later ones leave
                    // it unchanged.
                    if (patternSelectedIndex.value == -1 && column.hasContent()) {
                        patternSelectedIndex.value = index
                    }
                    // 数据更新后 uistate 会自动更新
                    patternColumns.add(column)
                }
                // With no content in any column, 7 is used, one past the last of the seven
                // indices.
                if (patternSelectedIndex.value < 0) {
                    patternSelectedIndex.value = 7
                }
                if (patternSelectedIndex.value > 4) {
                    for (i in 0 until patternSelectedIndex.value) {
                        if (i in patternColumns.indices) {
                            patternColumns[i] = sampleFeedColumns[i]
                        }
                    }
                }
            }
        }
    }

    /**
     * Counts are fetched on IO and delivered on the main thread; only the name goes into the
     * posted InsightInfo.
     */
    fun loadInsight(name: String) {
        insightHelper.getUnreadCounts()
                .compose(RXUtils.ioToMainThread())
                .subscribe { (unreadCount, totalCount) ->
                    insightInfo.postValue(InsightInfo(name))
                }
    }

    private fun loadWeeklyDashboard(baby: Baby) {
        // defer delays running the loader until subscription, so its work happens on the IO
        // scheduler; each emission is cast back to WeeklyDashBoardInfo?.
        Observable.defer(WeeklyDashboardLoader(this, baby) as rx.functions.Func0<Observable<Any?>>)
                .compose(RXUtils.ioToMainThread())
                .subscribe { weeklyDashboardInfo.postValue(it as WeeklyDashBoardInfo?) }
    }

    /**
     * The three chart infos load concurrently on IO; awaiting a finished Deferred again just
     * returns its stored result. hasGrowthData is true when any of the three log lists is
     * non-empty, and the unread flag is recomputed in both cases.
     */
    private fun loadGrowthChart(baby: Baby) {
        viewModelScope.launch(Dispatchers.IO) {
            val jobWeight = async { loadGrowthChartInfo(0, baby) }
            val jobHead = async { loadGrowthChartInfo(2, baby) }
            val jobHeight = async { loadGrowthChartInfo(1, baby) }
            weightChartInfo.postValue(jobWeight.await())
            heightChartInfo.postValue(jobHeight.await())
            headCircChartInfo.postValue(jobHead.await())
            if (jobWeight.await().babyLogs.isNotEmpty() ||
                jobHeight.await().babyLogs.isNotEmpty() ||
                jobHead.await().babyLogs.isNotEmpty()
            ) {
                hasGrowthData.postValue(true)
                updateGrowthUnread()
            } else {
                hasGrowthData.postValue(false)
                updateGrowthUnread()
            }
        }
    }

    /**
     * True when any of the three per-chart unread flags for currentBabyId is set.
     */
    private fun updateGrowthUnread() {
        val weightUpdate =
                localUserPref.getBoolean(LocalUserPref.formatKey("weight_chart_unread_baby_%s", currentBabyId), false) ||
                        localUserPref.getBoolean(LocalUserPref.formatKey("height_chart_unread_baby_%s", currentBabyId), false) ||
                        localUserPref.getBoolean(LocalUserPref.formatKey("head_circ_chart_unread_baby_%s", currentBabyId), false)
        hasUnreadGrowthChart.postValue(weightUpdate)
    }

    /**
     * type selects the log type and percentile table (0 weight, 1 height, 2 head circumference);
     * the table uses the female variant only when gender equals "F". The unread flag uses the
     * given baby's id, and any other type counts as read.
     */
    private fun loadGrowthChartInfo(type: Int, baby: Baby): GrowthChartInfo {
        val logs = logHelper.getLogsByType(type)
        val table = Growth.getPercentileTable(type, baby.gender == "F")
        val pref = LocalUserPref(app)
        val ret = when (type) {
            0 -> pref.getBoolean(LocalUserPref.formatKey("weight_chart_unread_baby_%s", baby.babyId), false)
            1 -> pref.getBoolean(LocalUserPref.formatKey("height_chart_unread_baby_%s", baby.babyId), false)
            2 -> pref.getBoolean(LocalUserPref.formatKey("head_circ_chart_unread_baby_%s", baby.babyId), false)
            else -> false
        }
        return GrowthChartInfo(logs, table, ret)
    }

    /**
     * Undoes the two registrations that would otherwise keep this view model reachable after it is
     * cleared.
     */
    override fun onCleared() {
        super.onCleared()
        Train.getInstance().unregister(this)
        babyInfoDataManager.currentBabyView.removeObserver(babyObserver)
    }

    @Suppress("UNUSED")
    fun onEvent(event: GrowthDataUpdatedEvent) {
        // Reloads only the growth charts; nothing happens when no baby is selected.
        babyInfoDataManager.currentBabyView.value?.let(::loadGrowthChart)
    }

    @Suppress("UNUSED")
    fun onEvent(event: Pusher.NewInsightsEvent) {
        babyInfoDataManager.currentBabyView.value?.let { loadInsight(it.firstName) }
    }

    @Suppress("UNUSED")
    fun onEvent(event: OpenForecastEvent) {
        // Recomputes the forecasts, including the hasNew flag from ForecastPrefs.
        val baby = babyInfoDataManager.currentBabyView.value ?: return
        loadForecast(baby)
    }

    @Suppress("UNUSED")
    fun onEvent(event: TimeLineItemChangedEvent) {
        Timber.tag("analysis").d("received timeline item changed event")
        val baby = babyInfoDataManager.currentBabyView.value
        // A primary change reloads teething days and the weekly dashboard; a primary or secondary
        // change reloads today's summary; the pattern chart is rebuilt on every event.
        if (!event.primaryChange.isEmpty && baby != null) {
            loadTeethingData(baby.babyId)
            loadWeeklyDashboard(baby)
        }
        if (!event.primaryChange.isEmpty || !event.secondaryChange.isEmpty) {
            loadTodaySummary(currentBabyId)
        }
        loadPatternChartData()
    }

    @Suppress("UNUSED")
    fun onEvent(event: TimelineScrollEvent) {
        // Only the solids scroll target triggers a reload; other targets are ignored.
        when (event.scrollTarget) {
            TMLCardLogType.SOLIDS.logName -> {
                babyInfoDataManager.currentBabyView.value?.let {
                    Timber.d("loadSolidDashboard")
                    loadSolidDashboard(it)
                }
            }
        }
    }
    /**
     * Analyses solid logs from the start of the current week of life, counted in whole weeks from
     * the birthday, up to today. If the birthday cannot be parsed, today is used in its place. The
     * menu query starts before the logs are read and is awaited afterwards, so the two overlap;
     * the result is posted from Dispatchers.IO.
     */
    fun loadSolidDashboard(baby: Baby) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val today = SimpleDate.now()
                //计算对应的周数
                val birthday = SimpleDate.parse(baby.birthday) ?: today
                val weeks = today.weeksUntil(birthday)
                val startDate = birthday.plusWeeks(weeks)
                val endDate = today

                val solidMenuQuery = solidMenuFactory.getSolidMenuAsync(baby.babyId)
                val logsQuery = solidLogReader.readSolidLogs(baby.babyId, startDate, endDate)
                val solidMenu = solidMenuQuery.await()
                val logs = logsQuery

                val result = SolidAnalysisViewModel.AnalysisResult(solidMenu, startDate, endDate, logs, null, null, null, true)

                solidAnalysisResult.postValue(result)
            }
        }
    }

    class InsightInfo(babyName: String)

    /**
     * sparseValues is the percentile table from Growth.getPercentileTable for the chart type and
     * gender.
     */
    class GrowthChartInfo(
            val babyLogs: List<BabyLog>,
            val sparseValues: SparseArray<FloatArray>,
            val hasUnread: Boolean
    )

    /**
     * Built by WeeklyDashboardLoader; itemsByDate keys the week's days from weekStart.
     */
    class WeeklyDashBoardInfo(
            val itemsByDate: Map<SimpleDate, List<Int>>,
            val weekStart: SimpleDate,
            val currentWeekIndex: Int,
            val feedingCount: Int,
            val sleepCount: Int,
            val diaperCount: Int
    ) {
        val hasData: Boolean = true
    }
}
