/*
 * Tracks whether interest-based ads are enabled by combining the device's ad-tracking limit with
 * the opt-out stored on the server. It also caches the pending new-agreements request.
 * refreshIBAEnabled runs both lookups in parallel, posts the results to LiveData and stores a
 * privacy string in shared preferences. userChangeIBA sends the user's choice to the server and
 * updates the same state. lastRefreshTime and refreshing throttle refreshes.
 */
package com.weldetra.android.prime.security

import android.app.Application
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.preference.PreferenceManager
import com.weldetra.android.prime.community.di.BuildInfo
import com.weldetra.android.prime.service.NewAgreements
import com.weldetra.android.prime.service.UserApi
import com.weldetra.android.prime.user.UserInfo
import com.weldetra.android.trion.rest.JsonDataResponse
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.internal.operators.CachedObservable
import rx.schedulers.Schedulers
import timber.log.Timber

class PrivacyManager(
    internal val app: Application,
    private val userApiProvider: Provider<UserApi>,
    private val userInfoLazy: dagger.Lazy<UserInfo>,
    private val userInfoProvider: Provider<UserInfo>,
    private val buildInfo: BuildInfo
) {

    private val refreshIntervalMs = 5 * 60 * 1000L // 5 minutes
    /**
     * Volatile because the coroutine writes it on a background thread while refreshIBAEnabled
     * reads it from the caller's thread.
     */
    @Volatile
    private var lastRefreshTime = 0L

    @Volatile
    private var refreshing = false

    /**
     * Null until newAgreements builds it. The agreement callbacks set it back to null, which
     * forces a new request.
     */
    internal var newAgreementsCache: CachedObservable<JsonDataResponse<NewAgreements>>? = null

    // iba disabled by google play services settings
    private val ibaDisabledByGoogle = MutableLiveData<Boolean>()
    val ibaDisabledByGoogleLive: LiveData<Boolean> = ibaDisabledByGoogle

    // iba disabled by glow settings
    private val ibaDisabledByGlow = MutableLiveData<Boolean>()

    // whether iba is enabled overall
    private val ibaEnabled = MutableLiveData<Boolean>()
    val ibaEnabledLive: LiveData<Boolean> = ibaEnabled

    // whether the privacy settings page is still awaited
    val isWaitingPrivacySettings = MutableLiveData<Boolean>()

    fun newAgreements(): Observable<JsonDataResponse<NewAgreements>>? {
        // A request is built only when nothing is cached and the user has a non-empty uuid. A user
        // without a uuid gets null back, and nothing is cached.
        if (newAgreementsCache == null) {
            val userUuid = userInfoLazy.get().uuid
            if (!userUuid.isNullOrEmpty()) {
                // CachedObservable replays the single upstream result to every subscriber, so
                // later callers share one network call.
                newAgreementsCache = CachedObservable.from(
                    userApiProvider.get().getNewAgreements()
                        .subscribeOn(Schedulers.io())
                )
                // This immediate subscription starts the request now and logs any error. The
                // cached result is then replayed to later subscribers.
                newAgreementsCache?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe(
                        { },
                        { e -> Timber.e(e) }
                    )
            }
        }
        return newAgreementsCache
    }

    fun refreshIBAEnabled(force: Boolean) {

        // force skips every check. Otherwise a refresh needs no run in progress, at least 300000
        // ms since the last finished run, and a non-empty uuid. A lastRefreshTime of 0 always
        // passes the time check.
        val doUpdate = force || (!refreshing &&
                lastRefreshTime + refreshIntervalMs <= System.currentTimeMillis()
                &&
                !userInfoProvider.get().uuid.isNullOrEmpty())

        if (!doUpdate) {
            return
        }

        GlobalScope.launch() {

            refreshing = true

            val jobGoogle = async {
                isIBADisabledByGoogle()
            }

            val jobGlow = async {
                isIbaDisabledByGlow()
            }

            // The two lookups run concurrently, and each yields null when its answer is unknown.
            val google = jobGoogle.await()
            val glow = jobGlow.await()

            Timber.d("fetchInterestedBasedAdsConfig google:$google glow:$glow")

            ibaDisabledByGoogle.postValue(google)
            ibaDisabledByGlow.postValue(glow)

            // disable when any one of the parts is disabled
            val disableIba = google == true || glow == true

            // Null counts as not disabled. For example, google=null with glow=false leaves ads
            // enabled and stores "1YNY".
            saveIabString(if (disableIba) "1YYY" else "1YNY")

            ibaEnabled.postValue(!disableIba)

            // Stamped only when a run completes, so the interval is measured from the end of the
            // last refresh.
            lastRefreshTime = System.currentTimeMillis()
            refreshing = false
        }
    }

    private fun saveIabString(value: String) {
        if (value.isNotEmpty()) {
            when (value) {
                "1YYY" -> {
                    // opted out of IAB
                }

                "1YNY" -> {
                    // didn't opt out of IAB
                }
            }
        }
        // The value is stored under IABUSPrivacy_String in the default shared preferences,
        // replacing any earlier one. The edit is applied asynchronously.
        PreferenceManager.getDefaultSharedPreferences(app)
            .edit {
                putString("IABUSPrivacy_String", value)
            }
    }

    /**
     * The server call runs on the IO dispatcher. Local state and preferences change only after it
     * succeeds.
     */
    fun userChangeIBA(enabled: Boolean) {
        GlobalScope.launch {
            val success = withContext(Dispatchers.IO) {
                Timber.d("updateIBAToGlow $enabled")
                try {
                    val json = JsonObject()
                    // The server field is an opt-out, so enabled=true sends false. The body is
                    // wrapped as {"data": {...}}.
                    json.add("opt_out_personalized_ads", JsonPrimitive(!enabled))
                    val newJson = JsonObject()
                    newJson.add("data", json)
                    userApiProvider.get().updatePrivacy(newJson).toBlocking()
                        .single() // call sync as we are already on a background thread
                    return@withContext true
                } catch (e: Throwable) {
                    Timber.e(e)
                    return@withContext false
                }
            }
            if (success) {
                saveIabString(if (!enabled) "1YYY" else "1YNY")
                ibaEnabled.postValue(enabled)
            } else {
                // Zeroing the timestamp lets the next non-forced refreshIBAEnabled pass its time
                // check and reload the server value.
                lastRefreshTime = 0
            }
        }
    }

    /**
     * The opt-out the user set on the server (user/privacy), or null when it is unknown or the
     * request fails; null counts as not disabled.
     */
    private suspend fun isIbaDisabledByGlow(): Boolean? = withContext(Dispatchers.IO) {
        try {
            userApiProvider.get().getPrivacy().toBlocking().single().data?.optOutPersonalizedAds
        } catch (e: Throwable) {
            Timber.e(e)
            null
        }
    }

    companion object
}
