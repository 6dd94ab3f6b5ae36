/*
 * Holds home-tab state: the current baby, a loaded flag, the caregiver red dot and the
 * announcement. On creation it observes the data manager's current baby and weekly reports with
 * observeForever and registers with Train. onCleared undoes all three, so each registration must
 * stay paired with its removal. Each baby emission re-runs checkRedDot, and timeline changes
 * reload that baby's weekly reports.
 */
package com.weldetra.android.baby.ui.newhome

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.weldetra.android.baby.ui.report.WeeklyReportModel
import androidx.lifecycle.viewModelScope
import com.weldetra.android.baby.data.AnnounceItem
import com.weldetra.android.baby.event.GrowthDataUpdatedEvent
import com.weldetra.android.baby.event.TimeLineItemChangedEvent
import com.weldetra.android.baby.logic.PremiumFeatureManager
import com.weldetra.android.baby.logic.insight.InsightHelper
import com.weldetra.android.baby.pref.ForecastPrefs
import com.weldetra.android.baby.pref.InsightsPrefs
import com.weldetra.android.baby.pref.LocalPrefs
import com.weldetra.android.baby.rest.UserAPI
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.storage.pref.UserPref
import com.weldetra.android.baby.ui.newhome.cards.forecast.OpenForecastEvent
import com.weldetra.android.baby.ui.newhome.datamanager.BabyInfoDataManager
import com.weldetra.android.trion.base.Train
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeTabViewModel(
    val app: Application,
    @JvmField var insightHelper: InsightHelper,
    val userApi: UserAPI,
    @JvmField var babyInfoDataManger: BabyInfoDataManager,
    private val premiumFeatureManager: PremiumFeatureManager
) : AndroidViewModel(app) {

    /**
     * Set by babyInfoObserver; while it is null, checkRedDot, refresh and the event handlers do
     * nothing.
     */
    var baby: Baby? = null
    /**
     * Becomes true on the first non-null weekly reports list and is not reset in this class.
     */
    var isLoaded = false
    var loadCount = 0
    /**
     * Internal so AnnouncementResponseHandler can read and write the announcement keys.
     */
    internal val localUserPref = LocalUserPref(app)
    val insightsPrefs = InsightsPrefs(app)
    val localPrefs = LocalPrefs(app)
    private val userPref = UserPref(app)

    /**
     * A null baby also replaces the field; checkRedDot then returns at once and the last posted
     * dot value stays.
     */
    private val babyInfoObserver = Observer<Baby?> {
        baby = it
        checkRedDot()
    }

    private val secondaryInfoObserver = Observer<List<WeeklyReportModel>?> {
        if (it != null) {
            isLoaded = true
        }
    }

    val badgeCount = MutableLiveData<Int>()

    private val redDotVisible = MutableLiveData(false)

    val babyInfoManager: BabyInfoDataManager get() = babyInfoDataManger

    /**
     * Typed as MutableLiveData, so callers can write the dot state as well as observe it.
     */
    val redDotLiveData: MutableLiveData<Boolean>
        get() = redDotVisible

    /**
     * Runs the relation lookup on the IO dispatcher, so the result must go out with postValue
     * rather than a direct set.
     */
    fun checkRedDot() {
        val currentBaby = baby ?: return

        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val relationship = babyInfoDataManger.babyReader.getUsersWithBabyRelations(currentBaby.babyId).firstOrNull {
                    userPref.getUserId(0).equals(it.userId)
                }

                // No red dot when the user's relation to this baby has a role other than 1
                val isCaregiver = relationship != null && relationship.role.toInt() != 1

                // Example: with no relation found and the flag never written, this posts true; a
                // relation with role 2 posts false whatever the flag.
                redDotLiveData.postValue(!isCaregiver && localPrefs.getBoolean("key_new_tag_caregiver", true))
            }
        }
    }

    /**
     * Written by AnnouncementResponseHandler; observers get the read-only announcementData.
     */
    internal val announcement = MutableLiveData<AnnounceItem>()
    val announcementData: LiveData<AnnounceItem>
        get() = announcement

    init {
        babyInfoDataManger.currentBabyView.observeForever(babyInfoObserver)
        babyInfoDataManger.weeklyReportsView.observeForever(secondaryInfoObserver)
        Train.getInstance().register(this)
    }

    override fun onCleared() {
        super.onCleared()
        Train.getInstance().unregister(this)
        babyInfoDataManger.currentBabyView.removeObserver(babyInfoObserver)
        babyInfoDataManger.weeklyReportsView.removeObserver(secondaryInfoObserver)
    }

    /** Checks the caregiver red dot and reloads the baby's weekly reports again. */
    fun refresh() {
        checkRedDot()
        baby?.let { babyInfoDataManger.refreshWeeklyReports(it.babyId) }
    }

    fun onEventMainThread(event: GrowthDataUpdatedEvent) {

    }

    /**
     * Drops the current baby from forecast updates on an OpenForecastEvent.
     */
    fun onEventMainThread(event: OpenForecastEvent) {
        baby ?: return
        ForecastPrefs(app).removeBabyFromForecastUpdates(baby!!.babyId)
    }

    fun onEventMainThread(event: TimeLineItemChangedEvent) {
        baby?.let {
            babyInfoDataManger.refreshWeeklyReports(it.babyId)
        }
    }

    /**
     * Companion LiveData are shared by every instance and outlive any single view model.
     */
    companion object {

        val globalRedDot = MutableLiveData<Boolean>()

        val globalBackToTop = MutableLiveData<Boolean>()

        /** Whether the home timeline's list is scrolled past its first cards. */
        val scrolledPastThreshold = MutableLiveData<Boolean>()
    }
}
