package com.weldetra.android.freeway.premium

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.weldetra.android.freeway.premium.model.IapProduct
import com.weldetra.android.freeway.premium.model.IapPurchase
import com.weldetra.android.freeway.premium.model.UserPlans
import com.weldetra.android.freeway.premium.prefs.UserPlanPrefs
import com.weldetra.android.freeway.pubsub.RNPubSub
import com.weldetra.android.freeway.rest.RNApi
import com.weldetra.android.trion.exception.ResponseCodeError
import com.google.gson.Gson
import rx.Observable
import rx.schedulers.Schedulers
import timber.log.Timber

/**
 * The user's plans as the server holds them (`v2/iap/user_plans`), cached in prefs "UserPlan" (key
 * `user_plans`, and under `sync_time` the uptime of the fetch). A plan counts only while its expiry
 * lies ahead of the server time of the fetch plus the time passed since; purchases found in a store
 * never count by themselves, they only lead to a new fetch.
 */
class RNUserPlanManager(val rnApi: RNApi, val rnPubSub: RNPubSub, val context: Context) {
  private val prefs = UserPlanPrefs(context)
  private val mainHandler = Handler(Looper.getMainLooper())

  /** Whether the user holds an active premium plan. */
  val planState = MutableLiveData(hasActivePlan(Constants.Plans.PREMIUM.value))
  private val userPlansData = MutableLiveData<UserPlans?>(prefs.userPlans)

  val isUserPremium: LiveData<Boolean> get() = planState

  val userPlansObservable: Observable<UserPlans> get() = getUserPlans()

  fun isPremium(): Boolean = hasActivePlan(Constants.Plans.PREMIUM.value)

  fun isPremiumLiveData(): MutableLiveData<Boolean> = planState

  fun userPlanLiveData(): LiveData<UserPlans?> = userPlansData

  fun getUserPlan(): LiveData<UserPlans?> = userPlansData

  /** Whether the server's plans are known on this device. */
  fun isEnabled(): Boolean = prefs.userPlans != null

  /** The store the premium plan was paid in ("google", "samsung"...), empty when none is known. */
  val paymentMethod: String
    get() = prefs.userPlans?.userPlans?.find { it.plan == Constants.Plans.PREMIUM.value }?.paymentMethod.orEmpty()

  fun hasActivePlan(plan: String): Boolean {
    val userPlans = prefs.userPlans ?: return false
    var elapsedMillis = SystemClock.uptimeMillis() - prefs.getLong2("sync_time", 0L)
    // uptime restarts at boot: time passed can't be told then, so none is counted.
    if (elapsedMillis < 0 || prefs.getLong2("sync_time", 0L) == 0L) elapsedMillis = 0
    return userPlans.userPlans.any { it.plan == plan && it.timeExpired > userPlans.time + elapsedMillis / 1000 }
  }

  /** The premium discount on offer (percent), 0 when none or when the offer has ended. */
  fun getDiscountPercent(): Int {
    val userPlans = prefs.userPlans ?: return 0
    if (userPlans.premiumDiscountTimeEnd > 0 && userPlans.premiumDiscountTimeEnd < System.currentTimeMillis() / 1000) return 0
    return userPlans.premiumDiscount
  }

  fun getDiscountPercentage(): Int = getDiscountPercent()

  fun discountPercent(): Int = getDiscountPercent()

  /** The stored plans, or the server's when none are stored. */
  fun getUserPlans(): Observable<UserPlans> {
    val stored = prefs.userPlans
    return if (stored != null) Observable.just(stored) else fetchUserPlans()
  }

  fun fetchUserPlans(): Observable<UserPlans> = forceFetchUserPlan()

  fun forceFetchUserPlan(): Observable<UserPlans> = rnApi.fetchUserPlans()
      .subscribeOn(Schedulers.io())
      .map { response ->
        if (response.rc != 0) throw ResponseCodeError(response.message)
        val userPlans: UserPlans = response.data ?: UserPlans()
        prefs.putString("user_plans", Gson().toJson(userPlans))
        prefs.putLong(SystemClock.uptimeMillis(), "sync_time")
        publish(userPlans)
        userPlans
      }

  /**
   * Store subscriptions the server may not know of yet: they are not trusted here, the plans are
   * fetched again so that the server's answer decides.
   */
  fun mergePurchases(purchases: Map<IapPurchase, IapProduct>) {
    if (purchases.isEmpty()) return
    Timber.d("mergePurchases: %d store subscription(s), fetching plans", purchases.size)
    forceFetchUserPlan().subscribe({ }, { Timber.d(it, "mergePurchases: fetch failed") })
  }

  /** Forgets the plans (sign out). */
  fun reset() {
    prefs.clear()
    publish(null)
  }

  private fun publish(userPlans: UserPlans?) {
    val premium = hasActivePlan(Constants.Plans.PREMIUM.value)
    mainHandler.post {
      userPlansData.value = userPlans
      planState.value = premium
    }
    rnPubSub.emitEvent("GLSKNotificationUserPlansUpdated", false, null)
  }
}
