/*
 * Builds a day-by-day feed of insight cards for the current baby from the local Insight table,
 * then merges ad items into it once an ad unit response is known. loadEarlierInsights queries a
 * range of days on Dispatchers.Default, groups each day's insights into card runs, may put a
 * forecast promo card in front of a run, and posts the longer list to insightItems.
 * insightItemsWithAds is rebuilt whenever insightItems or adUnitIdResponse changes, and
 * displayItems re-emits it through a switchMap on premium access. A change in premium access
 * resets the feed and reloads it from today.
 */
package com.weldetra.android.baby.ui.insight

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.weldetra.android.ads.rest.DFPAdUnitIdResponse
import com.weldetra.android.baby.event.InsightUpvoteEvent
import com.weldetra.android.baby.logic.DFPAdsManager
import com.weldetra.android.baby.logic.PremiumFeatureManager
import com.weldetra.android.baby.logic.insight.InsightHelper
import com.weldetra.android.baby.rest.UserAPI
import com.weldetra.android.baby.storage.db.Insight
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.log.Blaster
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import rx.schedulers.Schedulers
import timber.log.Timber

class InsightViewModel constructor(
  app: Application,
  val insightHelper: InsightHelper,
  val userAPI: UserAPI,
  adsManager: DFPAdsManager,
  premiumFeatureManager: PremiumFeatureManager
) : AndroidViewModel(app) {

    /**
     * The day loop runs over 0..daysBackward inclusive, so a value of 4 queries five days.
     */
    val daysPerLoad = 4
    /**
     * isNoMoreItems is set when the whole accumulated list, not just the latest batch, holds fewer
     * items than this.
     */
    private val minItemCount = 6

    // date from which earlier insights are loaded
    var startDate = SimpleDate.now()
    /**
     * Set after each load by a one-row query for any insight older than the loaded range.
     */
    var hasEarlierInsights = false
    /**
     * Set to true only by reloadInsightsFromZero and cleared at the end of the load coroutine.
     */
    var isLoading = false
    /**
     * The feed without ads, appended to by each load and set to null when a reload starts.
     */
    private val insightItems = MediatorLiveData<List<InsightItem>>()
    val insightItemsWithAds = MediatorLiveData<List<InsightItem>>()
    /**
     * Emits the current ad-merged list again each time premium access emits.
     */
    val displayItems: LiveData<List<InsightItem>> =
        PremiumFeatureManager.premiumAccessLiveData(premiumFeatureManager).switchMap {
            insightItemsWithAds
        }
    private val adUnitIdResponse = MutableLiveData<DFPAdUnitIdResponse>()
    init {
        // A null list, as posted by a reload, is skipped, so the ad-merged list keeps its previous
        // value until the new load arrives.
        insightItemsWithAds.addSource(insightItems) {insightItems ->
            insightItems?.let {
                val newList: List<InsightItem> = adUnitIdResponse.value?.let {
                    it.generateNewListWithAds(insightItems, this@InsightViewModel::createAdsDataFromConfig)
                    .also {list ->
                        assignAdPositions(list)
                    }
                } ?: insightItems
                insightItemsWithAds.value = newList
            }
        }

        // A late ad response is applied to whatever insight list is loaded at that point, or to an
        // empty one.
        insightItemsWithAds.addSource(adUnitIdResponse) {
            val response = it.generateNewListWithAds(
                insightItems.value ?: emptyList(),
                this@InsightViewModel::createAdsDataFromConfig
            ).also {list ->
                assignAdPositions(list)
            }
            insightItemsWithAds.value = response
        }

        Train.getInstance().register(this)
        // A reload runs only when the premium value really changes, so a first emission of false,
        // which matches the initial field value, loads nothing.
        insightItems.addSource(PremiumFeatureManager.premiumAccessLiveData(premiumFeatureManager)) {isPremium ->
            if (this.isPremium != isPremium) {
                this@InsightViewModel.isPremium = isPremium
                reloadInsightsFromZero(null)
            }
        }
    }

    /**
     * Example: [date, ad] gives the ad [101, 102]; [card [101,102], ad] also gives [101, 102];
     * [card [101], ad] leaves the ad with an empty list.
     */
    private fun assignAdPositions(list: List<InsightItem>) {
        // 101 marks the first card of a group, 102 the last one
        list.forEachIndexed { i, insightItem ->
            if (insightItem is InsightAdData) {
                val positions = mutableListOf<Int>()
                val prev = list.getOrNull(i - 1)
                if (prev is InsightCardData) {
                    if (prev.positions.contains(102)) {
                        positions.add(101)
                        positions.add(102)
                    }
                } else {
                    positions.add(101)
                    positions.add(102)
                }
                insightItem.pos = positions
            }
        }
    }

    private fun createAdsDataFromConfig(it: DFPAdUnitIdResponse, i: Int): InsightItem {
        // For index 3 the key is "insight_3_" followed by the ad unit id, so each ad slot gets its
        // own key.
        val adRequestConfig = it.createAdRequestConfig("insight_${i}_${it.adUnitId}", false)
        return InsightAdData(adRequestConfig)
    }

    private var isPremium = false

    var isNoMoreItems = true
    var isInitialLoad = true

    /**
     * Passing a date loads every day from today to that date in one batch, so a reload can cover
     * what was already shown; null loads the default span.
     */
    fun reloadInsightsFromZero(lastLoadDate: SimpleDate?) {
        Timber.d("load insights from zero")
        startDate = SimpleDate.now()
        insightItems.value = null
        isInitialLoad = true
        isLoading = true
        if (lastLoadDate != null) {
            loadEarlierInsights(startDate.daysUntil(lastLoadDate))
        } else {
            loadEarlierInsights(daysPerLoad)
        }
    }

    /**
     * Works backwards from startDate to startDate minus daysBackward and appends the result to the
     * items already loaded.
     */
    fun loadEarlierInsights(daysBackward: Int) {
        Timber.d("load insights earlier, start date: %s", "$startDate")
        viewModelScope.launch(Dispatchers.Default) {
            val newInsightData = mutableListOf<InsightItem>()
            newInsightData.addAll(this@InsightViewModel.insightItems.value.orEmpty())
            (0..daysBackward).forEach {
                val date = startDate.plusDays(-it)
                val pref = BabyPref(insightHelper.context)
                val database = insightHelper.dbModel.readableDatabase
                // One query per calendar day over the window [date, date+1), leaving out premium
                // and onboarding insights and filtering on the stored baby id, with 0 as the
                // default.
                val cursor = database.query(
                    "Insight", null,
                    "time_created>=${date.toEpochSeconds()} and time_created<${date.plusDays(1).toEpochSeconds()}" +
                        " and is_premium=0 and is_onboarding_insight=0 and baby_id=${pref.getBabyId(0L)}",
                    null, null, null, "time_created DESC"
                )
                Insight.listFromCursor(cursor).let { insights ->
                    val sublist = mutableListOf<InsightItem>()
                    val isToday = SimpleDate.now() == date
                    // Only the count in the day header uses this filtered list; the card groups
                    // are built from all of that day's insights.
                    val limitedInsights = if (isPremium) insights else insights.filter {
                            it.lockForFree == 0 }
                    if (insights.isNotEmpty()) {
                        sublist += InsightDateData(date, limitedInsights.size)
                        // Insights that share a referenceId form one group, ordered by isPremium
                        // ascending; groups are ordered newest first by their latest timeCreated.
                        val groups = insights.groupBy { it.referenceId }
                            .values
                            .map {
                                it.sortedBy { it.isPremium }
                            }.sortedByDescending {
                                it.maxByOrNull { it.timeCreated }?.timeCreated ?: it[0].timeCreated
                            }
                        val groupListList = groups
                            .mapIndexed { index, groupList ->
                                val tempInsight = groupList.getOrNull(0)
                                val groupBy = tempInsight?.groupBy ?: ""
                                // forecast card type of the group
                                val type = when (groupBy) {
                                    "baby_feed_data.breastfeeding" -> 1001
                                    "baby_feed_data.formula_with_bottle" -> 1003
                                    "sleep" -> 1004
                                    "baby_feed_data.breast_milk_with_bottle" -> 1002
                                    else -> 0
                                }
                                // Only the first group of today's list, and only for one of the
                                // forecast types, gets a promo card.
                                val shouldInsertForecastPromoCard = index == 0
                                    && isToday
                                    && ForecastPromoCard.forecastTypes.contains(type)
                                // A group of three without a promo gets [101], [], [102]; a lone
                                // card gets [101, 102]; with a promo, the last card gets no 102.
                                val insightCards = groupList
                                    .mapIndexed { index, insight ->
                                        val delList = listOfNotNull(
                                            index.let {
                                                if (it == 0) 101 else null
                                            },
                                            index.let {
                                                if (it == groupList.size - 1 &&
                                                    !shouldInsertForecastPromoCard
                                                ) 102 else null
                                            })
                                        InsightCardData(insight, delList)
                                    }
                                if (shouldInsertForecastPromoCard) {
                                    // The impression is logged every time the list is built,
                                    // including on each reload.
                                    Blaster.logEvent("page_impression_log_page_popup", "page_source", "insights", "card_type",
                                        if (type == 1004) {
                                            "forecast_sleep"
                                        } else {
                                            "forecast_feeding"
                                        })
                                    listOf(ForecastPromoCardData(type))
                                } else {
                                    listOf<InsightItem>()
                                } + insightCards
                            }
                        sublist += groupListList.flatten()
                    }

                    sublist
                }.also { newInsightData.addAll(it) }
            }

            // This query has no premium or onboarding filter, so any older insight counts. Its day
            // becomes the next startDate, which lets a later call skip empty days.
            val earliestDate = startDate.plusDays(-daysBackward)
            val pref = BabyPref(insightHelper.context)
            val database = insightHelper.dbModel.readableDatabase
            val cursor = database.query(
                "Insight", null,
                "time_created<${earliestDate.toEpochSeconds()} and baby_id=${pref.getBabyId(0L)}",
                null, null, null, "time_created DESC", "1"
            )
            val queryInsightsEarlierThanDate = Insight.listFromCursor(cursor)
            this@InsightViewModel.hasEarlierInsights = queryInsightsEarlierThanDate.isNotEmpty()
            if (hasEarlierInsights) {
                startDate = SimpleDate.fromEpochSeconds(queryInsightsEarlierThanDate[0].timeCreated)
            }
            Timber.d("load insights earlier, size: %d", newInsightData.size)
            this@InsightViewModel.insightItems.postValue(newInsightData)
            // Set after postValue, so an observer reacting to the new list may still read the
            // previous flag.
            isNoMoreItems = newInsightData.size < minItemCount
            isLoading = false
        }

    }


    override fun onCleared() {
        super.onCleared()
        Train.getInstance().unregister(this)
    }

    /**
     * On a successful like, the insight is queued for a local update; the empty error handler
     * drops failures.
     */
    fun onEvent(event: InsightUpvoteEvent) {
        val insight = event.insight ?: return
        userAPI.likeInsight(insight.referenceId, "")
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ _ ->
                insightHelper.queueInsightChanges(arrayOf(insight))
            }, { })
    }

}
