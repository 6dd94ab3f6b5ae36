/*
 * Adapts the shared interstitial ad manager to this app: isPremium decides who counts as premium,
 * and interstitials need both the base rules and an account older than a week. Account age and
 * family-plan eligibility are read once from the stored user when the manager is built, so they
 * stay fixed for its lifetime. A caller arms shouldLoadInterstitial, and loadInterstitialAd
 * consumes it, so each arming allows at most one load of the home interstitial.
 */
package com.weldetra.android.baby.logic

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import com.weldetra.android.ads.rest.AdsApi
import com.weldetra.android.baby.storage.pref.UserPref
import com.weldetra.android.freeway.rn.ads.InterstitialAdsManager
import com.weldetra.android.swerve.Swerve
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.data.SimpleDate
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.concurrent.atomic.AtomicBoolean

class DFPAdsManager(
    app: Context,
    adsApi: AdsApi,
    val premiumFeatureManager: PremiumFeatureManager,
) : InterstitialAdsManager(adsApi, app) {

    // Without a stored creation time the user counts as created today.
    val isRegisteredOverAWeek = UserPref(app).getUser().timeCreated.let { createdTime ->
        SimpleDate.now().daysUntil(
            if (createdTime > 0L) SimpleDate.fromTimestamp(createdTime) else SimpleDate.now()
        ) > 7
    }

    /**
     * True when the account's creation date, or today when none is stored, falls before a fixed
     * cutoff; isPremium honours premium feature access only when this holds.
     */
    val canBenefitFromFamilyPlan = UserPref(app).getUser().timeCreated.let { createdTime ->
        (if (createdTime > 0L) SimpleDate.fromTimestamp(createdTime) else SimpleDate.now())
            .isBefore(SimpleDate.parse("2023/1/20"))
    }

    /**
     * Stays false until set from outside; loadInterstitialAd clears it before each load.
     */
    val shouldLoadInterstitial = AtomicBoolean(false)

    override fun getCustomTargeting(): Map<String, String> {
        return Swerve.getInstance().getAdCustomParams()
    }

    /**
     * A premium user is always premium, but feature access alone is not enough: for example,
     * hasPremiumAccess true with canBenefitFromFamilyPlan false returns false.
     */
    override fun isPremium(): Boolean {
        if (PremiumManager.isPremiumUser()) {
            Timber.d("isPremium, premium user")
            return true
        }
        if (premiumFeatureManager.hasPremiumAccess()) {
            if (canBenefitFromFamilyPlan) {
                Timber.d("isPremium, has premium access, canBenefitFromFamilyPlan")
                return true
            }
            Timber.d("isPremium, has premium access, !canBenefitFromFamilyPlan")
        }
        return false
    }

    override fun initialize() {
        // no-op
    }

    override fun canLoadIAd(): Boolean {
        return super.canLoadIAd() && isRegisteredOverAWeek
    }

    suspend fun loadInterstitialAd(activity: BaseActivity): Any? {
        Timber.d("loadIAd ${canLoadIAd()} ${shouldLoadInterstitial.get()}")
        if (canLoadIAd() && shouldLoadInterstitial.get()) {
            Timber.d("loadIAd")
            // Cleared before the load starts, so a slow or failing load does not allow a second
            // request until the flag is set again.
            shouldLoadInterstitial.set(false)
            return loadIAd(activity, "home")
        }
        return null
    }

    fun preFetchRequestConfigForPoppingIAd(
        coroutineScope: LifecycleCoroutineScope,
    ) {
        if (!isPremium() && isRegisteredOverAWeek) {
            // The handler logs errors from getAdRequestConfig instead of letting them fail the
            // scope; the work runs on Dispatchers.Default and ends with the lifecycle scope.
            coroutineScope.launch(
                CoroutineExceptionHandler { _, exception ->
                    Timber.e(exception)
                } + Dispatchers.Default
            ) {
                Timber.d("isLoading")
                getAdRequestConfig()
            }
        }
    }

    companion object {
        /** A tap on the ad label of the older home's ad card: the premium page for going ad-free. */
        @JvmStatic
        fun openAds(activity: android.app.Activity, view: android.view.View, adUnitId: String) {
            PremiumManager.openPremiumNavigation(activity, com.weldetra.android.freeway.premium.Constants.FeatureTag.AD_FREE.value, "home feed ad")
        }
    }

    /**
     * Each constant pairs a screen with its ad unit path string.
     */
    enum class AdUnit(val path: String) {
        HOME_FEED("/baby/home"),
        NOTIFICATION("/baby/notification-page"),
        INSIGHTS("/baby/insights"),
        ME_PAGE("/baby/me-page"),
        INTERSTITIAL("/baby/native-interstitial"),
        ADD_LOG("/baby/add-log"),
        LOG_FEEDING("/baby/log-feeding"),
        LOG_DIAPER("/baby/log-diaper"),
        LOG_SLEEP("/baby/log-sleep"),
        LOG_PUMPING("/baby/log-pumping");
    }
}
