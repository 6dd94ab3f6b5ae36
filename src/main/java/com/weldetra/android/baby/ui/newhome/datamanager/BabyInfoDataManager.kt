/*
 * Keeps an in-memory map of every locally stored baby with its user relations, and derives from it
 * the current baby, chosen by the baby id stored in preferences. Loads run on the app scope under
 * a mutex and post the map; the mediator then recomputes the current baby and, when it changes,
 * refreshes growth-log markers, logged feed types, weekly reports and forecast update flags. The
 * instance registers itself on the Train bus in init, and bus events reload, recount or clear this
 * state. Switching babies writes a User change through the local client, and feature checks go
 * through the premium feature manager.
 */
package com.weldetra.android.baby.ui.newhome.datamanager

import android.content.Context
import android.database.DatabaseUtils
import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.weldetra.android.baby.db.DbModel
import com.weldetra.android.baby.event.BabyInfoChangedEvent
import com.weldetra.android.baby.event.TimeLineItemChangedEvent
import com.weldetra.android.baby.event.TimerStateChangedEvent
import com.weldetra.android.baby.event.UserLogoutEvent
import com.weldetra.android.baby.logic.BabyReader
import com.weldetra.android.baby.logic.Change
import com.weldetra.android.baby.logic.LocalClient
import com.weldetra.android.baby.logic.Operation
import com.weldetra.android.baby.logic.PremiumFeatureManager
import com.weldetra.android.baby.logic.PremiumStatus
import com.weldetra.android.baby.logic.UserParent
import com.weldetra.android.baby.pref.ForecastPrefs
import com.weldetra.android.baby.pref.InsightsPrefs
import com.weldetra.android.baby.rest.UserAPI
import com.weldetra.android.baby.service.TimerRecordsManager
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.storage.db.BabyFeedData
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.storage.db.UserWithBabyRelation
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.storage.pref.UserPref
import com.weldetra.android.baby.ui.report.WeeklyReportModel
import com.weldetra.android.baby.util.JSONBuilder
import com.weldetra.android.freeway.premium.RNUserPlanManager
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.data.SimpleDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Every load, recompute and refresh started here is launched on appScope, so that work lives and
 * dies with that scope.
 */
class BabyInfoDataManager(
    private val appScope: CoroutineScope,
    private val app: Context,
    rnUserPlanManager: RNUserPlanManager,
    private val userAPI: UserAPI,
    val babyReader: BabyReader,
    private val localClient: LocalClient,
    private val localUserPref: LocalUserPref,
    private val insightsPrefs: InsightsPrefs,
    private val dbModel: DbModel,
    private val premiumFeatureManager: PremiumFeatureManager,
) {
    /**
     * Keyed by baby id. It is null until the first load posts, and that null is what lets an
     * unforced load run; after logout it holds an empty map, which is not null, so an unforced
     * load treats the data as loaded.
     */
    private val babyAndRelationsLiveData = MutableLiveData<Map<Long, BabyAndRelation>>()
    val babyAndRelationsView = babyAndRelationsLiveData

    /**
     * Fed only by the relations map, through the source added in init; it holds null when the
     * stored baby id matches no loaded baby.
     */
    private val currentBabyLiveData = MediatorLiveData<Baby?>()
    val currentBabyView = currentBabyLiveData
    /**
     * Maps user id to first name across all babies' relations and is replaced whole by
     * updateFirstNames; a user seen under several babies keeps the last name associated.
     */
    private var firstNames: Map<Long, String> = emptyMap()
    private val babyPref = BabyPref(app)
    private val userPref = UserPref(app)
    /**
     * Makes loadBabyAndRelations calls run one after another rather than interleaving their
     * queries and posts.
     */
    private val mutex = Mutex()

    init {
        Train.getInstance().register(this)
        // Every posted map, the empty logout map included, re-runs the current-baby choice over
        // the map's babies.
        currentBabyView.addSource(babyAndRelationsView) {
            updateCurrentBaby(it.values.map { _it -> _it.baby })
        }
    }

    fun getFirstName(userId: Long): String? {
        return firstNames[userId]
    }

    fun getRelationCount(babyId: Long): Int {
        // Gives 0 both before the first load and for a baby id not in the map.
        return babyAndRelationsView.value?.get(babyId)?.relations?.size ?: 0
    }

    fun load(reason: String) {
        Timber.d("load $reason")
        // Unforced, so once the map holds a value this does nothing; reason is only logged.
        appScope.launch {
            loadBabyAndRelations(false)
        }
    }

    private suspend fun loadBabyAndRelations(force: Boolean) {
        mutex.withLock {
            // do not reload if exists and not forced
            if (!force && babyAndRelationsLiveData.value != null) {
                return@withLock
            }

            // The queries run on IO, with one relations query per baby: two babies cost getBabies
            // plus two relation reads.
            val goalAndRelations: Map<Long, BabyAndRelation> =
                withContext(Dispatchers.IO) {
                    val babies: List<Baby> = babyReader.getBabies()
                    Timber.d("loadBabyAndRelations babies ${babies.size}")
                    val mutableMap = mutableMapOf<Long, BabyAndRelation>()
                    babies.forEach {
                        val list = babyReader.getUsersWithBabyRelations(it.babyId)
                        Timber.d("loadBabyAndRelations userWithRelations ${list.size}")
                        mutableMap[it.babyId] =
                            BabyAndRelation(it, list)
                    }

                    mutableMap
                }
            // Names are replaced before the map is posted, so observers of the new map already
            // find matching first names.
            updateFirstNames(goalAndRelations)
            // postValue is used because this can run off the main thread; the mediator and
            // observers receive the map on the main thread.
            babyAndRelationsLiveData.postValue(goalAndRelations)
        }
    }

    private fun updateCurrentBaby(babies: List<Baby>) {
        Timber.d("updateCurrentBaby")
        appScope.launch(context = Dispatchers.Default) {
            // With no stored id the default 0 is searched for among the babies.
            val oldBabyId = babyPref.getBabyId(0L)
            val newBaby =
                babies.find {
                    it.babyId == oldBabyId
                } ?: return@launch run {
                    Timber.d("updateCurrentBaby null")
                    premiumFeatureManager.onBabyChange(0)
                    currentBabyLiveData.postValue(null)
                }

            val newBabyId = newBaby.babyId
            val oldBaby = currentBabyLiveData.value
            // Called on every recompute, even when the baby id has not changed.
            premiumFeatureManager.onBabyChange(newBabyId)
            // The refreshes run only when no baby was current or the id differs. Reloading the
            // same baby with changed fields skips them but can still post the new object below.
            if (oldBaby == null || newBabyId != oldBaby.babyId) {
                // The growth-log count gets its own IO coroutine; the rest continues in this
                // coroutine on Default.
                appScope.launch(Dispatchers.IO) {
                    updateInsightsGrowthFilter(newBabyId)
                }
                updateLoggedFeedTypes(newBabyId)
                refreshWeeklyReports(newBabyId)

                val weeklyBabyPref = BabyPref(app)
                val weeklyBabyId = weeklyBabyPref.getBabyId(0L)
                // val2 is daysUntil divided by 7 with integer division, so 20 days gives 2 and 13
                // gives 1. When val2 differs from the stored value (default -1) and val1 is below
                // 1, val2 is stored and the baby id is added to the weekly update set.
                weeklyBabyPref.getBirthday(null)?.let { birthdayString ->
                    SimpleDate.parse(birthdayString)?.let { birthday ->
                        val val1 = SimpleDate.now().yearsUntil(birthday)
                        val val2 = SimpleDate.now().daysUntil(birthday) / 7
                        val forecastPref = ForecastPrefs(app)
                        val lastWeek =
                            forecastPref.getInt2("key.baby.week$weeklyBabyId", -1)
                        Timber.d("update weekly: last %d, current %d", lastWeek, val2)
                        if (val2 != lastWeek && val1 < 1) {
                            forecastPref.putInt(val2, "key.baby.week$weeklyBabyId")
                            // The stored set is copied into a mutable set before the add;
                            // re-adding an id already present leaves it unchanged.
                            val babies = forecastPref.getStringSet("key.has.forecast.weekly.update", emptySet()).toMutableSet()
                            babies.add(weeklyBabyId.toString())
                            forecastPref.putStringSet("key.has.forecast.weekly.update", babies)
                        }
                    }
                }

                val monthlyBabyPref = BabyPref(app)
                val monthlyBabyId = monthlyBabyPref.getBabyId(0L)
                // Follows the same steps as the weekly block, using monthsUntil and the per-baby
                // month key and monthly update set.
                monthlyBabyPref.getBirthday(null)?.let { birthdayString ->
                    SimpleDate.parse(birthdayString)?.let { birthday ->
                        val val1 = SimpleDate.now().yearsUntil(birthday)
                        val val2 = SimpleDate.now().monthsUntil(birthday)
                        val forecastPref = ForecastPrefs(app)
                        val lastWeek =
                            forecastPref.getInt2("key.baby.month$monthlyBabyId", -1)
                        Timber.d("update monthly: last %d, current %d", lastWeek, val2)
                        if (val2 != lastWeek && val1 < 1) {
                            forecastPref.putInt(val2, "key.baby.month$monthlyBabyId")
                            val babies = forecastPref.getStringSet("key.has.forecast.monthly.update", emptySet())
                                .toMutableSet()
                            babies.add(monthlyBabyId.toString())
                            forecastPref.putStringSet(
                                "key.has.forecast.monthly.update",
                                babies
                            )
                        }
                    }
                }
            }

            // The baby is posted only when it differs from the current value by equals, so
            // observers are not re-notified with an equal baby, and only while it is still the
            // stored current baby: an update overtaken by a switch must not post the old baby last.
            if (newBaby != oldBaby && babyPref.getBabyId(0L) == newBabyId) {
                Timber.d("updateCurrentBaby from ${oldBaby?.babyId} to ${newBaby.babyId}")
                currentBabyLiveData.postValue(newBaby)
            }
        }
    }

    /**
     * Counts the baby's weight and height rows in BabyLog and adds a marker for each kind found.
     * Markers are only ever added here, never removed.
     */
    private suspend fun updateInsightsGrowthFilter(babyId: Long) {
        val weights =
            DatabaseUtils.queryNumEntries(
                dbModel.readableDatabase,
                "BabyLog",
                "baby_id=$babyId and key=\"weight\"",
            )
                .toInt()
        val heights =
            DatabaseUtils.queryNumEntries(
                dbModel.readableDatabase,
                "BabyLog",
                "baby_id=$babyId and key=\"height\"",
            )
                .toInt()
        if (weights > 0) {
            insightsPrefs.addLoggedLog(babyId, "weight")
        }
        if (heights > 0) {
            insightsPrefs.addLoggedLog(babyId, "height")
        }
    }

    /**
     * Stays null until a response arrives, and is reset to null for baby 0. A failed request
     * leaves the list already held.
     */
    private val weeklyReportsLiveData: MutableLiveData<List<WeeklyReportModel>?> =
        MutableLiveData(
            null,
        )
    val weeklyReportsView = weeklyReportsLiveData
    fun refreshWeeklyReports(babyId: Long) {
        // Baby id 0 means no baby. This branch uses setValue, which requires the main thread, so
        // callers passing 0 must be on it.
        if (babyId == 0L) {
            weeklyReportsLiveData.value = null
        } else {
            appScope.launch(Dispatchers.IO) {
                // A success posts the report list with postValue because the callback thread is
                // not fixed; a failure is only logged.
                userAPI.getWeeklyReports(babyId).subscribe(
                    {
                        weeklyReportsLiveData.postValue(it.data)
                    },
                    {
                        Timber.e(it, "getWeeklyReports failed for baby $babyId")
                    },
                )
            }
        }
    }

    /**
     * Records current_baby_id for the user as a local UPDATE change on User, then recounts logged
     * feed types. This method does not itself change babyPref or the current baby.
     */
    fun switchBaby(baby: Baby) {
        appScope.launch {
            withContext(Dispatchers.IO) {
                val babyId = baby.babyId
                val builder: JSONBuilder = JSONBuilder.create()
                val userId = userPref.getUserId(0L)
                builder.putLong(userId, "user_id")
                builder.putLong(baby.babyId, "current_baby_id")
                localClient.handleChanges(
                    Change.Builder().apply {
                        parent = UserParent(app)
                        key = "User"
                        operation = Operation.UPDATE
                        value = builder.json
                    }.build(),
                )
                updateLoggedFeedTypes(babyId)
            }

            // Posted only after the IO block returns, so the User change has been handed to
            // localClient before timer listeners react.
            Train.getInstance().post(TimerStateChangedEvent(TimerRecordsManager.RecordType.SLEEP))
        }
    }

    /**
     * Runs three single-row queries, each ordered by start_timestamp descending: BabyFeedData with
     * feed type 1 or 2, BabyFeedData with type 3 or 4, and feed_solids rows in BabyLog. The
     * queries read the id in babyReader.pref, while markers 0, 1 and 2 are stored under the babyId
     * argument.
     */
    private fun updateLoggedFeedTypes(babyId: Long) {
                val feedBabyId = babyReader.pref.getBabyId(0L)
                val feedData =
                    if (feedBabyId == 0L) {
                        null
                    } else {
                        val cursor = babyReader.dbModel.readableDatabase.query(
                            "BabyFeedData",
                            null,
                            "baby_id=? AND (feed_type=? OR feed_type=? OR feed_type=? OR feed_type=? ) AND start_timestamp IS NOT NULL",
                            arrayOf(
                                feedBabyId.toString(),
                                "2",
                                "1",
                                "2",
                                "1",
                            ),
                            null,
                            null,
                            "start_timestamp DESC",
                            "1",
                        )
                        // listFromCursor followed by firstOrNull turns an empty result into null,
                        // so no marker is added.
                        BabyFeedData.listFromCursor(cursor)
                    }?.firstOrNull()

                val solidsBabyId = babyReader.pref.getBabyId(0L)
                val solids = if (solidsBabyId == 0L) {
                    null
                } else {
                    val cursor = babyReader.dbModel.readableDatabase.query(
                        "BabyFeedData",
                        null,
                        "baby_id=? AND (feed_type=? OR feed_type=? OR feed_type=? OR feed_type=? ) AND start_timestamp IS NOT NULL",
                        arrayOf(
                            solidsBabyId.toString(),
                            "3",
                            "4",
                            "3",
                            "4",
                        ),
                        null,
                        null,
                        "start_timestamp DESC",
                        "1",
                    )
                    BabyFeedData.listFromCursor(
                        cursor,
                    )
                }?.firstOrNull()

                val logBabyId = babyReader.pref.getBabyId(0L)
                val log = if (logBabyId == 0L) {
                    null
                } else {
                    val cursor = babyReader.dbModel.readableDatabase.query(
                        "BabyLog",
                        null,
                        "baby_id=? AND key=? AND start_timestamp IS NOT NULL",
                        arrayOf(logBabyId.toString(), "feed_solids"),
                        null,
                        null,
                        "start_timestamp DESC",
                        "1",
                    )
                    BabyLog.listFromCursor(
                        cursor,
                    )
                }?.firstOrNull()

                // Markers are only ever added, so a feed type once seen stays marked for that
                // baby.
                if (feedData != null) {
                    localUserPref.addLoggedFeedType(0, babyId)
                }
                if (solids != null) {
                    localUserPref.addLoggedFeedType(1, babyId)
                }
                if (log != null) {
                    localUserPref.addLoggedFeedType(2, babyId)
                }
    }

    fun updateFirstNames(goalAndRelations: Map<Long, BabyAndRelation>) {
        // Flattens relations over all babies before associating, so a user related to babies 1 and
        // 2 ends up as a single entry.
        firstNames =
            goalAndRelations.values.map { _it ->
                _it.relations
            }.flatten()
                .associate { it.userId to it.firstName }
    }

    @Keep
    fun onEvent(evt: BabyInfoChangedEvent) {
        // A name or birthday change forces a full reload, so the current baby is recomputed from
        // fresh rows.
        appScope.launch(context = Dispatchers.IO) {
            // Other kinds of change are ignored, although a coroutine is still launched for them.
            if (evt.nameChanged || evt.birthdayChanged) {
                Timber.d("onEvent BabyInfoChangedEvent")
                loadBabyAndRelations(true)
            }
        }
    }

    /** A log saved or synced now: its feed types count at once, not from the next baby load. */
    @Keep
    fun onEventBackgroundThread(evt: TimeLineItemChangedEvent) {
        // Passes the id from babyPref as the marker key, while the queries inside read
        // babyReader.pref.
        updateLoggedFeedTypes(babyPref.getBabyId(0L))
    }

    @Keep
    fun onEvent(evt: UserLogoutEvent) {
        // An empty map rather than null, so the mediator recomputes the current baby as null and
        // the premium manager is told baby 0. firstNames keeps its previous contents.
        babyAndRelationsLiveData.postValue(mapOf())
    }

    /**
     * relations is the list returned for this baby, and its size is what getRelationCount reports.
     */
    data class BabyAndRelation(
        val baby: Baby,
        val relations: List<UserWithBabyRelation>,
    )

    /** A premium feature of a baby, under the key the server lists in the baby's active features. */
    enum class BabyFeature(val key: String) {
        /**
         * contains compares these keys exactly, so each must match the server's feature string
         * character for character.
         */
        TEETHING_LOG("teething_log"),
        ACTIVITY_LOG("activity_log"),
        TEETHING_CHART("teething_chart"),
        ACTIVITY_CHART("activity_chart"),
        SOLID_CHART("solid_chart"),
    }

    /**
     * The features of the current baby: a feature counts when the server lists it among the baby's
     * active features, or when the user or the baby has premium access.
     */
    data class CurrentBabyFeature(val premiumStatus: PremiumStatus) {
        /**
         * Premium access short-circuits, so the baby's feature list is read only when hasAccess is
         * false.
         */
        fun hasFeature(feature: BabyFeature): Boolean =
            premiumStatus.hasAccess() ||
                premiumStatus.babyPremiumStatus.babyFeaturesResp.features.contains(feature.key)
    }

    /** Follows the premium status of the user and of the current baby. */
    val currentBabyFeatures: LiveData<CurrentBabyFeature> by lazy {
        // Built on first read; every observer then shares this one mapped LiveData.
        premiumFeatureManager.createPremiumStatusLiveData().map { CurrentBabyFeature(it) }
    }

    /**
     * Checks a single premium status read at call time and does not follow later changes; use
     * currentBabyFeatures to observe them.
     */
    fun hasFeature(feature: BabyFeature): Boolean =
        CurrentBabyFeature(premiumFeatureManager.getPremiumStatus()).hasFeature(feature)
}
