/*
 * Builds the data for the quick log card and the forecast card for one baby, away from the main
 * thread. load starts a coroutine in viewModelScope on the IO dispatcher and reads the day's quick
 * logs once. From that single result it builds the feed, sleep, diaper, pump and activity items
 * and the forecasts, all measured against one timestamp. The quick log card data is posted first
 * and the forecast data second, both to LiveData that the activity observes; postValue is needed
 * because the work runs on a background thread. The coroutine is cancelled if the ViewModel is
 * cleared.
 */
package com.weldetra.android.baby.ui.newhome

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.weldetra.android.baby.logic.BabyReader
import com.weldetra.android.baby.logic.LocalClient
import com.weldetra.android.baby.logic.PremiumManager
import com.weldetra.android.baby.pref.ForecastPrefs
import com.weldetra.android.baby.pref.LocalPrefs
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.ui.dailyLog.BabyLogHelper
import com.weldetra.android.baby.ui.newhome.cards.QuickLogCard
import com.weldetra.android.baby.ui.newhome.cards.forecast.ForecastCard
import com.weldetra.android.baby.ui.newhome.cards.forecast.SimpleForecastFactory
import com.weldetra.android.baby.ui.newhome.datamanager.TimeLinePageLoader
import com.weldetra.android.baby.ui.newhome.utils.QuickLogDataHelper
import com.weldetra.android.freeway.premium.RNUserPlanManager
import com.weldetra.android.trion.data.SimpleDate

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import rx.observables.BlockingObservable

class ViewModel(
    app: Application,
    private val timeLinePageLoader: TimeLinePageLoader,
    localClient: LocalClient,
    babyLogHelper: BabyLogHelper,
    private val babyReader: BabyReader,
    private val localPrefs: LocalPrefs,
    private val localUserPref: LocalUserPref,
    private val rnUserPlanManager: RNUserPlanManager
) : AndroidViewModel(app) {

  private val application = app

  //region quick log
  private val quickLogMutable = MutableLiveData<QuickLogCard.QuickLogCardData>()
  /**
   * TutorialHomeActivity observes this through QuickLogDataObserver.
   */
  val quickLogLiveData = quickLogMutable


  /**
   * Each call starts its own coroutine and nothing here cancels earlier ones, so the value from
   * whichever call finishes last is what observers end up with.
   */
  fun load(baby: Baby) {
    viewModelScope.launch(Dispatchers.IO) {
      val token = baby.id
      // One shared "now" makes every item's time calculation use the same instant.
      val now = System.currentTimeMillis()
      val date = SimpleDate.getToday()
      // This single result feeds all five quick log items and the forecast factory, so the day's
      // logs are read only once per load.
      val tab = QuickLogDataHelper.loadQuickLogs(token, date, timeLinePageLoader, babyReader)
      val feed = QuickLogDataHelper.getFeedItem(now = now, application = application,
          feedLogs = tab.previousFeed,
          localUserPref = localUserPref, localPrefs = localPrefs, babyId = token)
      val sleep =
          QuickLogDataHelper.getSleepItem(now = now, application = application, sleepLogs = tab.sleepSummary,
              localUserPref = localUserPref, babyId = token)
      val diaper = QuickLogDataHelper.getDiaperItem(now = now, application = application, diaperLogs = tab.diaperSummary)
      val pump =
          QuickLogDataHelper.getPumpItem(now = now, application = application, localUserPref = localUserPref,
              localPrefs = localPrefs, pumpLogs = tab.latestFeed)
      val activity = QuickLogDataHelper.getActivityItem(now = now, application = application,
          activityLogs = tab.activityLog, localUserPref = localUserPref, babyId = token)

      // Blocks the IO thread until the plans observable emits. If it errors or completes without
      // emitting, first throws and userPlans becomes null, and the card is still built.
      val userPlans = try {
        BlockingObservable.from(rnUserPlanManager.userPlansObservable).first()
      } catch (e: Exception) {
        null
      }
      val quickLogCardData = QuickLogCard.QuickLogCardData(feed, sleep, diaper, pump, activity, token, userPlans)
      // If several values are posted before the main thread handles them, LiveData delivers only
      // the latest one.
      quickLogMutable.postValue(quickLogCardData)


      // The forecasts are built only after the quick log data has been posted, so the quick log
      // card can update before the forecast card. The premium flag is read at this moment.
      val forecastCardData = ForecastCard.ForecastCardData(
          SimpleForecastFactory(baby, tab, application).createForecasts(),
          ForecastPrefs(application).hasForecastUpdate(token, PremiumManager.isPremium()))
      forecastMutable.postValue(forecastCardData)
    }
  }

  //endregion

  private val forecastMutable = MutableLiveData<ForecastCard.ForecastCardData>()
  /**
   * Declared below load, but it is initialized when the object is constructed, before load can be
   * called.
   */
  val forecastLiveData = forecastMutable

}
