/*
 * Feeds the side drawer with LiveData for the signed-in user, the current baby and the list of all
 * babies, daily log limits, a new-tag flag, premium state, ad config and referral availability.
 * Construction injects the dependencies, then wires mediators so that any change to the
 * current-baby or baby-and-relations views triggers a debounced rebuild of BabyInfo. Each BabyInfo
 * that gets published, together with the ready flag, drives the log-limit and new-tag lookups.
 * User info reloads when Train delivers pull-success or user-pref events; the view model registers
 * with Train in init and unregisters in onCleared.
 */
package com.weldetra.android.baby.ui.sidebar

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.weldetra.android.ads.rest.DFPAdUnitIdResponse
import com.weldetra.android.baby.R
import com.weldetra.android.baby.base.BabyApplication
import com.weldetra.android.baby.event.UserPrefChanged
import com.weldetra.android.baby.logic.BabyReader
import com.weldetra.android.baby.logic.Change
import com.weldetra.android.baby.logic.DFPAdsManager
import com.weldetra.android.baby.logic.LocalClient
import com.weldetra.android.baby.logic.LogConfManager
import com.weldetra.android.baby.logic.Operation
import com.weldetra.android.baby.logic.PremiumManager
import com.weldetra.android.baby.logic.UserParent
import com.weldetra.android.baby.pref.LocalPrefs
import com.weldetra.android.baby.rest.BryoAPI
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.storage.pref.UserPref
import com.weldetra.android.baby.sync.Puller
import com.weldetra.android.baby.ui.newhome.datamanager.BabyInfoDataManager
import com.weldetra.android.baby.util.JSONBuilder
import com.weldetra.android.baby.util.TimeUtil
import com.weldetra.android.freeway.premium.RNUserPlanManager
import com.weldetra.android.freeway.premium.prefs.UserPlanPrefs
import com.weldetra.android.network.unwrapData
import com.weldetra.android.prime.utils.RXUtils
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.log.Blaster
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class DrawerViewModel(private val application: Application) : AndroidViewModel(application) {
  @Inject
  lateinit var userPlanManager: RNUserPlanManager

  @Inject
  lateinit var logConfManager: LogConfManager

  @Inject
  lateinit var babyReader: BabyReader

  @Inject
  lateinit var babyInfoDataManager: BabyInfoDataManager

  @Inject
  lateinit var bryoAPI: BryoAPI

  @Inject
  lateinit var localClient: LocalClient

  @Inject
  lateinit var adsManager: DFPAdsManager

  private val _adsConfigLiveData = MutableLiveData<DFPAdUnitIdResponse?>()
  val adsConfigSource: LiveData<DFPAdUnitIdResponse?> = _adsConfigLiveData

  private val _userInfoLiveData = MutableLiveData<UserInfo?>()
  val userInfoSource: LiveData<UserInfo?> = _userInfoLiveData

  private val babyInfoMediator = MediatorLiveData<BabyInfo?>()
  val babyInfoData: LiveData<BabyInfo?> = babyInfoMediator

  private val limitedLogsMediator = MediatorLiveData<LimitedLogs?>()
  val limitedLogsData: LiveData<LimitedLogs?> = limitedLogsMediator

  private val newTagMediator = MediatorLiveData<Boolean?>()
  val newTagData: LiveData<Boolean?> = newTagMediator

  val ready = MutableLiveData<Boolean>()

  /**
   * Needs a published BabyInfo, otherwise it does nothing. A limit of -1 means unlimited; for
   * example, limit 10 with 3 logged today gives LimitedLogs(false, 3, 10).
   */
  private fun updateLimitation() {
    val babyInfo = babyInfoMediator.value ?: return
    val date = SimpleDate.now().toString()
    viewModelScope.launch {
      val limit = logConfManager.fetchLimit(babyInfo.id, date)
      val summary = logConfManager.getDailyLogSummaryCacheFirst(babyInfo.id, date)
      val current = summary.totalLogCount
      limitedLogsMediator.postValue(LimitedLogs(limit == -1, current, limit))
    }
  }

  private var updateJob: Job? = null
  /**
   * Each call cancels the pending job, so a burst of source changes within 2 s yields one rebuild
   * from the latest views. No current baby publishes null. Otherwise it builds the current baby
   * plus one entry per baby in the relations map, skipping null babies.
   */
  private fun refreshBabyInfo() {
    // Restart the delay on every change so only the latest state is published
    updateJob?.cancel()
    updateJob = viewModelScope.launch {
      delay(2000L)
      val currentBaby = babyInfoDataManager.currentBabyView.value
      if (currentBaby == null) {
        null
      } else {
        val allBabies = babyInfoDataManager.babyAndRelationsView.value
            ?.values
            ?.mapNotNull { BabyInfo.fromBaby(it.baby, babyInfoDataManager) }
        BabyInfo(currentBaby.babyId,
            currentBaby.firstName,
            currentBaby.birthday,
            currentBaby.birthDueDate,
            currentBaby.gender,
            currentBaby.babyImage,
            babyInfoDataManager.getRelationCount(currentBaby.babyId),
            allBabies ?: emptyList())
      }.let { info ->
        if (info != babyInfoData.value) {
          babyInfoMediator.postValue(info)
        }
      }
    }
  }

  /**
   * Writes the new current baby id into the local User record as an UPDATE change on the IO
   * dispatcher, then logs the switch with the given label. A missing user id is sent as 0.
   */
  fun changeCurrentBaby(babyId: Long, label: String) {
    val user = JSONBuilder.create().apply {
      putLong(userPref.getUserId(0L), "user_id")
      putLong(babyId, "current_baby_id")
    }
    viewModelScope.launch(Dispatchers.IO) {
      localClient.handleChanges(*arrayOf(
          Change.Builder().apply {
            parent = UserParent(application)
            key = "User"
            operation = Operation.UPDATE
            value = user.json
          }.build()))
      Blaster.logEvent("button_click_baby_profile_switch",
          hashMapOf("button_text" to "Switch to $label",
              "tgt_baby_id" to babyId.toString()))
    }
  }

  /**
   * EMPTY is the non-premium value, with no renew period and discount 0.
   */
  data class PremiumState(val isPremium: Boolean, val renewPeriod: String?, val discount: Int) {
    companion object {
      val EMPTY = PremiumState(false, null, 0)
    }
  }

  /**
   * When isUnlimited is true, max holds -1.
   */
  data class LimitedLogs(val isUnlimited: Boolean, val current: Int, val max: Int)

  data class UserInfo(
      val userId: Long,
      val userName: String,
      val userAvatar: String?,
      val userCreatedTime: Long,
      val isEmailVerified: Boolean
  ) {
    companion object {
      val UNKNOWN = UserInfo(
          0,
          "Unknown",
          "https://pic.example/assets/73f8b14ee0fb6b4a0f57e1ee2a63c418.png",
          1441172109,
          false
      )
    }
  }

  /**
   * Entries inside allBabies come from fromBaby, so their own allBabies lists are always empty.
   */
  data class BabyInfo(
      val id: Long,
      val firstName: String,
      val birthday: String?,
      val birthDueDate: String?,
      val gender: String,
      val babyImage: String?,
      val caregiverCount: Int,
      val allBabies: List<BabyInfo>
  ) {
    companion object {
      val PREVIEW = BabyInfo(0L, "Test Baby", "2022/01/01", null, "F", "", 0,
          listOf(BabyInfo(0L, "Test Baby", "2022/01/01", null, "F", "", 0, emptyList())))

      /**
       * A null baby maps to null, which mapNotNull in refreshBabyInfo drops.
       */
      fun fromBaby(baby: Baby?, manager: BabyInfoDataManager): BabyInfo? = baby?.let {
        BabyInfo(it.babyId,
            it.firstName,
            it.birthday,
            it.birthDueDate,
            it.gender,
            it.babyImage,
            manager.getRelationCount(it.babyId),
            listOf())
      }
    }

    /**
     * Only a parseable birthday for which monthsUntil from now is under 6 takes the week/day path;
     * an unparseable or other birthday goes to TimeUtil. On that path, diffDays 17 gives 2 weeks
     * and 3 days, 14 gives weeks only, 5 gives days only, 0 gives just born, and a negative value
     * gives baby coming.
     */
    fun formatAge(context: Context): String {
      val dateString = birthday

      if (SimpleDate.parse(dateString)
              ?.let { SimpleDate.now().monthsUntil(it) < 6 } == true) {
        val simpleDate = SimpleDate.parse(dateString)
        // The first parse already succeeded, so this null return is not reached.
        simpleDate ?: return context.resources.getString(R.string.baby_coming)
        val diffDays = SimpleDate.now().daysUntil(simpleDate)
        if (diffDays < 0) return context.resources.getString(R.string.baby_coming)
        val diffWeeks = diffDays / 7
        val remainDaysWeek = diffDays % 7
        val diffWeekString = if (diffWeeks > 0) context.resources.getQuantityString(R.plurals._week,
            diffWeeks, diffWeeks)
        else
          ""
        val diffDaysString =
          if (remainDaysWeek > 0) context.resources.getQuantityString(R.plurals._day,
              remainDaysWeek, remainDaysWeek)
          else
            ""

        return if (diffWeeks == 0 && remainDaysWeek == 0) {
          context.getString(R.string.quick_log_card_age_just_born)
        } else if (remainDaysWeek > 0) {
          if (diffWeeks <= 0) {
            diffDaysString
          } else {
            "$diffWeekString $diffDaysString"
          }
        } else {
          diffWeekString
        }
      } else {
        return TimeUtil.describeAgeFromString(context, dateString)
      }
    }
  }

  /**
   * Skips the fetch once a config is loaded. A failed fetch is only logged and leaves the value
   * null, so a later call retries.
   */
  fun loadAdsConfig() {
    if (adsConfigSource.value != null) return
    RXUtils.applySchedulers<DFPAdUnitIdResponse>().call(adsManager.fetchDfpAdUnitId("/baby/me-page"))
        .subscribe({
          _adsConfigLiveData.value = it
        }, { Timber.e(it) })
  }


  fun updateUserInfo() {
    val user = userPref
    // -1 marks that no user id is stored; in that case the function returns early and the current
    // value is kept.
    val id = user.getUserId(-1L)
    val ui = if (id >= 0) {
      UserInfo(
          id,
          user.getFirstName(null),
          user.getProfileImage(null),
          user.timeCreated,
          user.emailVerified > 0
      )
    } else {
      null
    } ?: return
    // Posts only on change, so repeated events do not re-notify observers.
    if (_userInfoLiveData.value != ui) {
      _userInfoLiveData.postValue(ui)
    }
  }

  override fun onCleared() {
    // Train.getInstance() holds this instance after the registration in init, so it must be
    // released here.
    Train.getInstance().unregister(this)
    super.onCleared()
  }

  /**
   * Triggered only by the Train registration; the event content is ignored.
   */
  @Suppress("UNUSED_PARAMETER")
  fun onEvent(evt: Puller.PullSuccessEvent) {
    updateUserInfo()
  }

  @Suppress("UNUSED_PARAMETER")
  fun onEvent(evt: UserPrefChanged) {
    updateUserInfo()
  }

  /**
   * Must stay above the init block, because init calls updateUserInfo, which reads this property.
   */
  val userPref = UserPref(application)
  /**
   * Maps baby id to the current user's role. Only roles that were found are cached, so a missing
   * relation is looked up again next time.
   */
  private val newTagCache = mutableMapOf<Long, Int>()
  /**
   * The tag shows only when the user's role for the current baby is 1 and the local caregiver
   * new-tag flag, which defaults to true, is still set. A missing relation counts as role 0.
   */
  private fun updateNewTag() {
    val userId = UserPref(application).getUserId(0)
    val babyInfo = babyInfoMediator.value ?: return
    val showNewTag = LocalPrefs(application).getBoolean(
        "key_new_tag_caregiver", true)
    viewModelScope.launch {
      // Role of the current user for this baby, cached per baby id
      val role: Number = newTagCache[babyInfo.id]
          ?: babyReader.getUsersWithBabyRelations(babyInfo.id)
              .firstOrNull { it.userId == userId }
              ?.let { newTagCache[babyInfo.id] = it.role.toInt();it.role }
          ?: 0
      newTagMediator.postValue(role.toInt() == 1 && showNewTag)
    }
  }

  /**
   * Injection must run first, because the addSource calls below read the injected managers.
   */
  init {
    (application as BabyApplication).androidInjector().inject(this)
    babyInfoMediator.addSource(babyInfoDataManager.currentBabyView) {
      refreshBabyInfo()
    }
    babyInfoMediator.addSource(babyInfoDataManager.babyAndRelationsView) {
      refreshBabyInfo()
    }
    // Both the ready flag and the baby data feed each mediator, so whichever arrives second still
    // triggers the lookup. Each lookup returns early while no baby is published.
    limitedLogsMediator.addSource(ready) {
      if (it) updateLimitation()
    }
    limitedLogsMediator.addSource(babyInfoData) {
      if (it != null) updateLimitation()
    }
    newTagMediator.addSource(ready) {
      if (it) updateNewTag()
    }
    newTagMediator.addSource(babyInfoData) {
      if (it != null) updateNewTag()
    }
    updateUserInfo()
    Train.getInstance().register(this)
  }

  /**
   * Declared after the init block because userPlanManager is only injected there. The premium
   * plan's renew period comes from the stored user plans and is null if there is no premium plan.
   */
  val userPlanState: LiveData<PremiumState> = userPlanManager
      .isUserPremium
      .map {
        val plans = UserPlanPrefs(application).userPlans
        PremiumState(
            it,
            plans?.userPlans?.find { plan -> plan.plan == "premium" }?.renewPeriod,
            PremiumManager.getPremiumFeatureCode())
      }

  /**
   * Stays unset if the request fails, because the handler only logs the error. Missing response
   * data counts as false.
   */
  val referralAvailable = MutableLiveData<Boolean>()
  init {
    viewModelScope.launch(CoroutineExceptionHandler { _, e -> Timber.e(e) }) {
      val referralAvailable = withContext(Dispatchers.IO) {
        bryoAPI.checkReferralAvailable().unwrapData()?.available ?: false
      }
      this@DrawerViewModel.referralAvailable.postValue(referralAvailable)
    }
  }
}
