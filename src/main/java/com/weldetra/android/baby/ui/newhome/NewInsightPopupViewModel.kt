/*
 * Supplies the insight popup's card list and tab state. cardsLiveData reloads through loadInsights
 * whenever the user's premium status, the selected tab or the ad unit changes. Each load runs the
 * insight query on an IO thread and publishes the result on the main thread. insertAdCard
 * interleaves ad cards into a card list, and onEvent turns upvote events from Train into a like
 * request followed by a reload.
 */
package com.weldetra.android.baby.ui.newhome

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.weldetra.android.ads.rest.DFPAdUnitIdResponse
import com.weldetra.android.baby.event.InsightUpvoteEvent
import com.weldetra.android.baby.logic.DFPAdsManager
import com.weldetra.android.baby.logic.insight.InsightHelper
import com.weldetra.android.baby.rest.UserAPI
import com.weldetra.android.baby.ui.newhome.cards.BaseCard
import com.weldetra.android.baby.ui.newhome.cards.CardType
import com.weldetra.android.baby.ui.ads.BaseCardAdsData
import com.weldetra.android.freeway.premium.RNUserPlanManager
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.data.SimpleDate
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class NewInsightPopupViewModel(
  private val application: Application, val insightHelper: InsightHelper,
  private val userApi: UserAPI, private val adsManager: DFPAdsManager,
  private val rnUserPlanManager: RNUserPlanManager
) : AndroidViewModel(application) {
  /**
   * Fixed at construction to the start of today and used as the timestamp of inserted ad cards.
   */
  private val startOfDayMs: Long = SimpleDate.today().toEpochMillis()

  val premiumTabLiveData = MutableLiveData<Boolean>()
  val unreadCountsLiveData = MutableLiveData<Pair<Int, Int>>()
  val adUnitLiveData = MutableLiveData<DFPAdUnitIdResponse>()

  val cardsLiveData = MediatorLiveData<List<BaseCard.CardItem>>().apply {
    addSource(rnUserPlanManager.isPremiumLiveData()) { loadInsights() }
    addSource(premiumTabLiveData) { loadInsights() }
    addSource(adUnitLiveData) { loadInsights() }
  }

  var lastUserPremium: Boolean? = null
  var lastIsPremium: Boolean? = null

  // The cards' like listener posts InsightUpvoteEvent on Train; onEvent sends it.
  init {
    Train.getInstance().register(this)
  }

  override fun onCleared() {
    super.onCleared()
    Train.getInstance().unregister(this)
  }

  fun insertAdCard(adsUnitIdResponse: DFPAdUnitIdResponse?, cards: MutableList<BaseCard.CardItem>) {
    if (adsUnitIdResponse == null) return
    if (cards.isEmpty()) return
    val frequency = adsUnitIdResponse.frequency
    if (frequency == 0) return
    val adsUnitId = adsUnitIdResponse.adUnitId ?: ""
    // Starting one short of frequency makes the first insight at or after startPosition get an ad.
    // With frequency 3, startPosition 1 and five insights, ads go in after insights 1 and 4,
    // giving seven cards. Inserted ads are not INSIGHT, so they are not counted, and the loop
    // reads cards.size afresh as the list grows.
    var insight = frequency - 1
    var position = adsUnitIdResponse.startPosition
    while (position > 0 && position <= cards.size) {
      if (cards[position - 1].type == CardType.INSIGHT) {
        insight++
        if (insight == frequency) {
          insight = 0
          // Each ad id joins the position and the unit id, so every inserted ad gets a different
          // id string.
          cards.add(
            position,
            BaseCard.CardItem.create(
              startOfDayMs, CardType.INSIGHT_ADS,
              BaseCardAdsData(adsUnitIdResponse.createAdRequestConfig("$position$adsUnitId", false)),
              "insight popup"
            )
          )
        }
      }
      position++
    }
  }

  fun loadInsights() {
    val isPremium = premiumTabLiveData.value
    val userPremium = rnUserPlanManager.isPremiumLiveData().value
    // Nothing loads until both the tab and the premium status are known.
    if (isPremium == null || userPremium == null) {
      return
    }
    // defer keeps getInsightsInternal off the calling thread; it runs on the IO scheduler at
    // subscription.
    Observable.defer { Observable.just(insightHelper.getInsightsInternal(isPremium, userPremium)) }
        .subscribeOn(Schedulers.io())
        .map { cards ->
          lastUserPremium = userPremium
          lastIsPremium = isPremium
          cards
        }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { cards -> cardsLiveData.value = cards }
  }

  fun onEvent(e: InsightUpvoteEvent) {
    // Events without an insight are ignored. The success path calls loadInsights from an IO
    // thread, but its result still reaches cardsLiveData on the main thread.
    val insight = e.insight ?: return
    // A successful like stores the liked insight and reloads the cards; a failure is ignored.
    userApi.likeInsight(insight.referenceId, "")
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe(
          { insightHelper.saveInsight(insight); loadInsights() },
          { }
        )
  }
}
