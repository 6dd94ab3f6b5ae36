/*
 * Builds the ordered list of home-screen log cards for the current baby and keeps it current,
 * exposing it to Compose through cardsState. A change of current baby, a resume of the bound
 * lifecycle and the event handlers all lead to refreshQuickLogCard. Under a mutex, that method
 * loads or reuses the day's quick logs and passes them to creatNewUistate. creatNewUistate
 * rebuilds the card objects only when the saved order of card type ids differs, no cards exist yet
 * or an update is forced, then places the promo and customize cards and refreshes each card. The
 * injected fields must be set by the first init block before the second one subscribes to the
 * current baby.
 */
package com.weldetra.android.baby.ui.homeredesign

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.weldetra.android.baby.event.CustomizeOrderChangedEvent
import com.weldetra.android.baby.event.LgpCardActionEvent
import com.weldetra.android.baby.event.TimeLineItemChangedEvent
import com.weldetra.android.baby.event.TimerStateChangedEvent
import com.weldetra.android.baby.logic.BabyReader
import com.weldetra.android.baby.logic.GrowthLogHelper
import com.weldetra.android.baby.logic.LocalClient
import com.weldetra.android.baby.pref.LocalPrefs
import com.weldetra.android.baby.rest.UserApiKt
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.storage.pref.UserPref
import com.weldetra.android.baby.ui.dailyLog.BabyLogHelper
import com.weldetra.android.baby.ui.dailyLog.solid.model.SolidMenuFactory
import com.weldetra.android.baby.ui.homeredesign.logcard.ActivityCard
import com.weldetra.android.baby.ui.homeredesign.logcard.CustomizeCard
import com.weldetra.android.baby.ui.homeredesign.logcard.DiaperCard
import com.weldetra.android.baby.ui.homeredesign.logcard.FeedCard
import com.weldetra.android.baby.ui.homeredesign.logcard.GrowthCard
import com.weldetra.android.baby.ui.homeredesign.logcard.MedicationCard
import com.weldetra.android.baby.ui.homeredesign.logcard.MilestoneCard
import com.weldetra.android.baby.ui.homeredesign.logcard.MomentCard
import com.weldetra.android.baby.ui.homeredesign.logcard.NotesCard
import com.weldetra.android.baby.ui.homeredesign.logcard.PumpCard
import com.weldetra.android.baby.ui.homeredesign.logcard.ServerPromoCard
import com.weldetra.android.baby.ui.homeredesign.logcard.SleepCard
import com.weldetra.android.baby.ui.homeredesign.logcard.SolidCard
import com.weldetra.android.baby.ui.homeredesign.logcard.SymptomCard
import com.weldetra.android.baby.ui.homeredesign.logcard.TeethingCard
import com.weldetra.android.baby.ui.homeredesign.logcard.TemperatureCard
import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataCache
import com.weldetra.android.baby.ui.milestone.MilestoneHelper
import com.weldetra.android.baby.ui.newhome.cards.quicklogs.getOrderedLogCardTypes
import com.weldetra.android.baby.ui.newhome.datamanager.BabyInfoDataManager
import com.weldetra.android.baby.ui.newhome.datamanager.TimeLinePageLoader
import com.weldetra.android.baby.ui.newhome.timeline.PromoCardConfig
import com.weldetra.android.baby.ui.newhome.utils.QuickLogDataHelper
import com.weldetra.android.baby.ui.newhome.utils.QuickLogDataHelper.QuickLogs
import com.weldetra.android.network.unwrapData
import com.weldetra.android.trion.base.BaseApplication
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.trion.di.Injection
import com.google.gson.Gson
import dagger.android.HasAndroidInjector
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlin.properties.Delegates
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import timber.log.Timber

class HomeLogCardsVM(private val application: Application) : AndroidViewModel(application) {

    @Inject
    lateinit var babyInfoDataManager: BabyInfoDataManager

    @Inject
    lateinit var timeLinePageLoader: TimeLinePageLoader

    @Inject
    lateinit var babyReader: BabyReader

    @Inject
    lateinit var localClient: LocalClient

    @Inject
    lateinit var babyLogHelper: BabyLogHelper

    @Inject
    lateinit var logHelper: GrowthLogHelper

    @Inject
    lateinit var comparativeDataCache: ComparativeDataCache

    @Inject
    lateinit var milestoneHelper: MilestoneHelper

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var solidMenuFactory: SolidMenuFactory

    @Inject
    lateinit var userApi: UserApiKt

    /**
     * The baby whose cards are shown, written by babyObserver; while it is null,
     * refreshQuickLogCard and the timer handler return without work.
     */
    var baby: Baby? = null

    /**
     * The last promo config fetched for the baby; it stays unchanged when a fetch fails, so
     * creatNewUistate places the promo card from the previous result.
     */
    var promoCardConfig: PromoCardConfig? = null

    /**
     * Every assignment also pushes the new list into cardsState, so Compose recomposes only when
     * the card objects are replaced, not when a card refreshes its own state.
     */
    private var _cards: List<HomeTopCard> by Delegates.observable(emptyList()) { _, _, newValue ->
        cardsState.value = newValue
    }

    // Method or Field specifically provided for Compose UI
    val cardsState = mutableStateOf(_cards)

    // The pager page the user last saw; a recreated pager starts there.
    var currentPage = 0

    /**
     * Holds the last loaded QuickLogs under the single key "loadQuickLogs"; an absent entry makes
     * the next unforced refresh load again.
     */
    private val quickLogCache = ConcurrentHashMap<String, Any>()
    private val quickLogList = ArrayList<HomeTopCard>()

    /**
     * Stores the new baby inside the coroutine, then refreshes; a null baby is stored and ends the
     * work, so later refreshes stop until a baby arrives.
     */
    private val babyObserver = Observer<Baby?> {
        viewModelScope.launch(exceptionHandler) {
            baby = it
            refreshHomeCard(it ?: return@launch)
        }
    }

    /**
     * Serialises quick-log refreshes and the timer handler's single-card refresh so they do not
     * interleave their reads and card updates.
     */
    private val mutex = Mutex()

    /**
     * The type ids of the card order last built from, compared in creatNewUistate to detect a
     * reordered or resized customisation.
     */
    private val cardTypeIds = ArrayList<Int>()

    /**
     * Logs failures of coroutines launched with it instead of letting them crash the app.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        Timber.e(throwable)
    }

    /**
     * Runs before the property initialisers below it, so the injected fields are ready when the
     * second init block uses babyInfoDataManager.
     */
    init {
        (application.applicationContext as HasAndroidInjector).androidInjector().inject(this)
        Injection.injectTrion(application, this)
    }

    /**
     * Declared between the two init blocks because initialisers run in order; the second block
     * reads it.
     */
    private val localUserPref = LocalUserPref(application)

    private val localPrefs = LocalPrefs(application)

    init {
        BabyPref(application)

        // Seeds cardTypeIds so the first creatNewUistate sees no order change and builds only
        // because no cards exist yet.
        saveCardTypes(getOrderedLogCardTypes(application, localUserPref))
        // observeForever is not tied to a lifecycle, which is why onCleared removes the observer.
        babyInfoDataManager.currentBabyView.observeForever(babyObserver)
    }

    fun getLifecycleObserver(): LifecycleEventObserver = LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
            }
            Lifecycle.Event.ON_START -> {
            }
            Lifecycle.Event.ON_RESUME -> {
                // Only a resume triggers work, forcing a reload on the IO dispatcher so cards show
                // logs added while the screen was away.
                viewModelScope.launch(Dispatchers.IO + exceptionHandler) { refreshQuickLogCard(true) }
            }
            Lifecycle.Event.ON_PAUSE -> {
            }
            Lifecycle.Event.ON_STOP -> {
            }
            Lifecycle.Event.ON_DESTROY -> {
            }
            else -> throw IllegalStateException()
        }
    }

    /**
     * A failed promo fetch is logged and the quick-log refresh still runs; CancellationException
     * is rethrown so cancelling the scope still stops this coroutine.
     */
    private suspend fun refreshHomeCard(baby: Baby) {
        try {
            getPromoCardConfig(baby)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e)
        }
        refreshQuickLogCard(true)
    }

    private fun saveCardTypes(list: List<LogCardsType>) {
        val ids = list.map { it.typeId }
        cardTypeIds.addAll(ids)
    }

    /**
     * Compares the saved type ids with the current order by size, then position by position; for
     * example, saved [1, 2, 3] against new [1, 3, 2] counts as a change and replaces the saved
     * ids. The card objects are rebuilt on a change, on an empty list or when forced; otherwise
     * the existing cards are only refreshed.
     */
    suspend fun creatNewUistate(quickLogs: QuickLogs?, forceUpdate: Boolean) {
        val list = getOrderedLogCardTypes(application, localUserPref)
        var hasChanged = list.size != cardTypeIds.size
        if (!hasChanged) {
            cardTypeIds.forEachIndexed { index, i ->
                if (i != list[index].typeId) {
                    hasChanged = true
                }
            }
        }
        if (hasChanged) {
            cardTypeIds.clear()
            saveCardTypes(list)
        }

        if (hasChanged || _cards.isEmpty() || forceUpdate) {
            val cardList = ArrayList<HomeTopCard>()
            list.forEach {
                cardList.add(
                    when (it) {
                        LogCardsType.FEED -> FeedCard(application, localPrefs, localUserPref, timeLinePageLoader)
                        LogCardsType.SLEEP -> SleepCard(application, babyReader, UserPref(application), localClient, babyLogHelper, timeLinePageLoader)
                        LogCardsType.DIAPER -> DiaperCard(application)
                        LogCardsType.ACTIVITY -> ActivityCard(application, babyInfoDataManager, localUserPref)
                        LogCardsType.PUMPING -> PumpCard(application, localPrefs, localUserPref)
                        LogCardsType.GROWTH -> GrowthCard(application, logHelper, localPrefs)
                        LogCardsType.MILESTONE -> MilestoneCard(
                            application,
                            comparativeDataCache,
                            BabyPref(application),
                            milestoneHelper
                        )
                        LogCardsType.MOMENT -> MomentCard(
                            application,
                            comparativeDataCache,
                            BabyPref(application),
                            milestoneHelper
                        )
                        LogCardsType.SYMPTOM -> SymptomCard(application, BabyPref(application), timeLinePageLoader)
                        LogCardsType.MEDICATION -> MedicationCard(application, BabyPref(application), timeLinePageLoader)
                        LogCardsType.TEMPERATURE -> TemperatureCard(timeLinePageLoader, BabyPref(application), localPrefs, application)
                        LogCardsType.NOTES -> NotesCard(application, BabyPref(application), timeLinePageLoader)
                        LogCardsType.SOLID -> SolidCard(timeLinePageLoader, BabyPref(application), application, gson, solidMenuFactory)
                        LogCardsType.TEETHING -> TeethingCard(application, babyReader, BabyPref(application), localPrefs)
                        LogCardsType.SERVERPROMO -> ServerPromoCard(application)
                        LogCardsType.CUSTOMIZE -> CustomizeCard(application)
                    }
                )
            }

            // handling promo card
            val banner = promoCardConfig?.content?.banner
            // The promo's 1-based position defaults to 4, so the promo card is inserted at index
            // 3; with five cards the list grows to six, then CustomizeCard is appended as the
            // seventh. A position outside 1 to size + 1 makes add throw.
            val position = promoCardConfig?.positionControl?.position ?: 4

            if (banner != null) {
                cardList.add(position - 1, ServerPromoCard(application))
                cardList.add(cardList.size, CustomizeCard(application))
            } else {
                // Without a banner, a ServerPromoCard at the configured index and a CustomizeCard
                // at the end are removed, so neither shows when there is no promo.
                cardList.getOrNull(position - 1)?.let { if (it is ServerPromoCard) cardList.remove(it) }
                cardList.getOrNull(cardList.size - 1)
                    ?.let { if (it is CustomizeCard) cardList.remove(it) }
            }
            _cards = cardList
        }

        // Every card, new or kept, receives the same quickLogs and forceUpdate value.
        if (_cards.isEmpty()) return
        for (i in _cards) {
            i.refreshUiState(baby, quickLogs, forceUpdate)
        }
    }

    /**
     * Failures inside the IO block reach refreshHomeCard's catch, and promoCardConfig is then left
     * as it was.
     */
    private suspend fun getPromoCardConfig(baby: Baby) {
        val newConfig = withContext(Dispatchers.IO + exceptionHandler) {
            // The open-day count is sent with the request and defaults to 0 when it is unset.
            val appOpenDays = LocalUserPref(application).getInt("app_open_days", 0)
            val res = userApi.getPromoCardConfig(baby.babyId, appOpenDays, 0).unwrapData()
            res
        }
        promoCardConfig = newConfig
    }

    private suspend fun loadQuickLogs(baby: Baby): QuickLogs? {
        return withContext(Dispatchers.IO) {
            QuickLogDataHelper.loadQuickLogs(baby.babyId, SimpleDate.now(), timeLinePageLoader, babyReader)
        }
    }

    /**
     * A forced refresh always reloads and overwrites the cache; an unforced one reuses the cached
     * logs and loads only when none are cached. A null load clears the cache so the next call
     * tries again.
     */
    private suspend fun refreshQuickLogCard(forceUpdate: Boolean) {
        mutex.withLock {
            quickLogList.clear()
            val baby = this@HomeLogCardsVM.baby ?: return
            if (forceUpdate) {
                val quickLogs = loadQuickLogs(baby)
                if (quickLogs == null) {
                    quickLogCache.remove("loadQuickLogs")
                } else {
                    quickLogCache["loadQuickLogs"] = quickLogs
                }
                // Forced here, so creatNewUistate refreshes every card even if the card order is
                // unchanged.
                creatNewUistate(quickLogs, true)
            } else {
                var quickLogs = quickLogCache["loadQuickLogs"] as? QuickLogs
                if (quickLogs == null) {
                    quickLogs = loadQuickLogs(baby)
                    if (quickLogs == null) {
                        quickLogCache.remove("loadQuickLogs")
                    } else {
                        quickLogCache["loadQuickLogs"] = quickLogs
                    }
                }
                creatNewUistate(quickLogs, false)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Also unregisters the view model from the application's train, so no further events reach
        // the handlers below.
        babyInfoDataManager.currentBabyView.removeObserver(babyObserver)
        (application.applicationContext as BaseApplication).train.unregister(this)
    }

    /**
     * A changed timeline item forces a reload, replacing the cached quick logs.
     */
    fun onEventMainThread(event: TimeLineItemChangedEvent) {
        viewModelScope.launch(exceptionHandler) {
            refreshQuickLogCard(true)
        }
    }

    fun onEventMainThread(event: CustomizeOrderChangedEvent) {
        viewModelScope.launch(exceptionHandler) {
            refreshQuickLogCard(true)
        }
    }

    /**
     * Unlike the other events, this one also refetches the promo card config before refreshing the
     * cards.
     */
    fun onEventMainThread(event: LgpCardActionEvent) {
        viewModelScope.launch(exceptionHandler) { baby?.let { refreshHomeCard(it) } }
    }

    fun onEventMainThread(evt: TimerStateChangedEvent) {
        // Matched by the ordinal of the timer's record type
        val card = when (evt.recordType.ordinal) {
            0 -> _cards.firstOrNull { it.type == LogCardsType.SLEEP }
            1 -> _cards.firstOrNull { it.type == LogCardsType.FEED }
            2 -> _cards.firstOrNull { it.type == LogCardsType.PUMPING }
            3 -> _cards.firstOrNull { it.type == LogCardsType.ACTIVITY }
            else -> throw NoWhenBranchMatchedException()
        } ?: return

        // Refreshes only the matched card with freshly loaded logs and leaves quickLogCache and
        // the other cards as they were.
        viewModelScope.launch(exceptionHandler) {
            mutex.withLock {
                val b = baby ?: return@launch
                val quickLogs = loadQuickLogs(b)
                card.refreshUiState(b, quickLogs, true)
            }
        }
    }

    companion object {
        /** The current-baby observer's work, for callers that observe the baby themselves. */
        fun onBabyChanged(vm: HomeLogCardsVM, baby: Baby?) = vm.babyObserver.onChanged(baby)
    }
}
