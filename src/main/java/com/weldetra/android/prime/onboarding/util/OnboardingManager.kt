/*
 * Holds per-session onboarding state and one process-wide ExoPlayer video cache, and builds
 * analytics payloads from answers read out of the OnboardingStore. initCache must run before
 * anything reads simpleCache, because VideoPreLoadingJob takes that cache when it is constructed.
 * getJourney turns stored answers into a journey number. getLoggingData puts that number into the
 * shared fields of every event that log sends through Blaster.
 */
package com.weldetra.android.prime.onboarding.util

import android.content.Context
import com.weldetra.android.freeway.premium.model.IapPurchase
import com.weldetra.android.prime.data.OnboardingPaywallToggleData
import com.weldetra.android.prime.onboarding.data.AssetInfo
import com.weldetra.android.prime.onboarding.data.OnboardingUIConfig
import com.weldetra.log.Blaster
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import java.io.File

class OnboardingManager(private val store: OnboardingStore) {

  companion object {
    private var cacheInitialized = false
    lateinit var simpleCache: SimpleCache
    lateinit var leastRecentlyUsedCacheEvictor: LeastRecentlyUsedCacheEvictor
    lateinit var exoDatabaseProvider: ExoDatabaseProvider
    /**
     * The flag makes later calls do nothing, so the evictor, database provider and SimpleCache are
     * built once per process even if several screens call this.
     */
    fun initCache(context: Context, cacheDir: File) {
      if (cacheInitialized) return
      // Least recently used entries are removed once the cache holds more than 94371840 bytes,
      // which is 90 MiB.
      leastRecentlyUsedCacheEvictor = LeastRecentlyUsedCacheEvictor(94371840L)
      exoDatabaseProvider = ExoDatabaseProvider(context)
      simpleCache = SimpleCache(cacheDir, leastRecentlyUsedCacheEvictor, exoDatabaseProvider)
      cacheInitialized = true
    }
  }

  val pendingEvents = arrayListOf<AssetInfo>()

  var purchase: IapPurchase? = null
  var currentPage = 0
  var stepIndex = 0
  var token: String? = null

  var paywallToggleData: OnboardingPaywallToggleData? = null
  var lastPaywallToggleData: OnboardingPaywallToggleData? = null
  var pendingPaywallToggleData: OnboardingPaywallToggleData? = null

  // for logging
  var onboardingType: OnboardingType? = null
  var onboardingStep = 0
  var journeyName = ""

  var uiConfig: OnboardingUIConfig = OnboardingUIConfig.defaultConfig

  /**
   * The checks run in order, so a gender value of 1 gives 4 whatever the purpose is. For example,
   * gender 0 with purpose 3 gives 2, and gender 0 with purpose 5 gives 1.
   */
  suspend fun getJourney(): Int {
    return when {
      store.getGenderInt() == 1 -> 4
      store.getAppPurpose() != 3 -> 1
      else -> 2
    }
  }

  /**
   * For steps 0 and 1, chosen_journey is empty and the store is not read for it. flow_id is empty
   * when onboardingType is null or is not one of the three sign-in types.
   */
  suspend fun getLoggingData(step: Int): MutableMap<String, String> {
    return mutableMapOf(
      "onboarding_step" to step.toString(),
      "chosen_journey" to if (step <= 1) "" else getJourney().toString(),
      "flow_id" to when(onboardingType) {
        OnboardingType.SIGN_IN_GOOGLE -> "google"
        OnboardingType.SIGN_IN_EMAIL -> "email"
        OnboardingType.SIGN_IN_MOBILE -> "mobile"
        else -> ""
      }
    )
  }

  var analyticsPrefix: String = ""

  /**
   * The caller's map is applied after the defaults, so a key such as onboarding_step in the map
   * replaces the computed value.
   */
  suspend fun log(event: String, step: Int = onboardingStep, map: Map<String, String> = emptyMap()) {
    val logData = getLoggingData(step)
    logData.putAll(map)
    Blaster.logEvent(event, logData)
  }
}
