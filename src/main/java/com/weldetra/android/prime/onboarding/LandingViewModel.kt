/*
 * Drives the landing screen of onboarding and exposes its results as Compose state and LiveData.
 * On creation it fills its dependencies, then one coroutine runs three steps in order: it loads
 * consent status and stores the VA privacy agreement, loads the onboarding prep config and
 * schedules video preloading, and finally applies A/B test toggles to the manager and posts the
 * first account found. After sign-up, handleSignUpSuccess creates the local account and sends the
 * user and VA consent to the server. launchGoogleOneTap wraps the Google One Tap request in a flow
 * that emits null on failure.
 */
package com.weldetra.android.prime.onboarding

import android.app.Application
import android.content.Intent
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.weldetra.android.blurr.chat.rest.BaseBryoAPI
import com.weldetra.android.blurr.chat.rest.Policies
import com.weldetra.android.network.bodyOrNull
import com.weldetra.android.network.checkResponse
import com.weldetra.android.prima.AppAccountManager
import com.weldetra.android.prime.data.SignUpUser
import com.weldetra.android.prime.data.UserService
import com.weldetra.android.prime.di.OnboardingImpl
import com.weldetra.android.prima.gdpr.GDPRActivity
import com.weldetra.android.prime.gdpr.GlobLocalStore
import com.weldetra.android.prime.onboarding.util.OnboardingManager
import com.weldetra.android.prime.onboarding.util.OnboardingStore
import com.weldetra.android.prime.onboarding.util.VideoPreLoadingJob
import com.weldetra.android.prime.rest.BryoApi
import com.weldetra.android.prime.rest.OnboardingPrepConfig
import com.weldetra.android.trion.base.AccountInfo
import com.weldetra.android.trion.base.AppAccountManagerImpl
import com.weldetra.android.trion.di.Injection
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.BeginSignInResult
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SignInClient
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.concurrent.TimeUnit

class LandingViewModel(
    val app: Application,
) : AndroidViewModel(app) {

    /**
     * These lateinit fields are assigned by Injection.inject in init, and reading any of them
     * before that throws UninitializedPropertyAccessException.
     */
    lateinit var onboardingImpl: OnboardingImpl
    lateinit var manager: OnboardingManager
    lateinit var userService: UserService
    lateinit var baseBryoAPI: BaseBryoAPI
    lateinit var bryoApi: BryoApi
    lateinit var globLocalStore: GlobLocalStore
    lateinit var onboardingStore: OnboardingStore
    /**
     * Built on first use; loadAbTestAndAccounts casts it to AppAccountManagerImpl.
     */
    val accountManagerLazy by lazy {
        AppAccountManager(app)
    }
    val gdprConsent = mutableStateOf(false)
    val accountInfoLiveData = MutableLiveData<AccountInfo>()

    /**
     * The same MutableLiveData object as accountInfoLiveData, so callers can also write to it.
     */
    val accountInfo: MutableLiveData<AccountInfo> = accountInfoLiveData

    /**
     * Logs throwables that escape coroutines launched with it, instead of letting them crash the
     * app.
     */
    val exceptionHandler = CoroutineExceptionHandler { coroutineContext, throwable -> Timber.e(throwable) }
    val termsAccepted = mutableStateOf(false)
    val vaPrivacyAgreed = mutableStateOf(false)
    val useNewPrivacyPolicy = mutableStateOf(false)

    var pendingUrl: String? = null

    companion object {
        /**
         * Matched against the policyId of each consent entry and sent back by updateConsentStatus.
         */
        const val vaPolicyId = "vcdpa"
    }

    init {
        // Must come before the launch below, because that coroutine reads the injected fields.
        Injection.inject(app, this)
        // Failures in the consent and prep config steps are logged and the later steps still run;
        // the handler logs anything else.
        viewModelScope.launch(exceptionHandler) {
            try {
                gdprConsent.value = GDPRActivity.isGdprCountry(app)
                val consentStatus = withContext(Dispatchers.IO) {
                    // A null body or null policies list becomes an empty list through orEmpty, so
                    // the find below yields null.
                    baseBryoAPI.getConsentStatus().bodyOrNull<Policies>()?.policies
                }.orEmpty()

                // The VA privacy agreement holds only when the policy is consented and not opted out
                val vaPolicy = consentStatus.find { it.policyId == vaPolicyId }
                val vaConsent = vaPolicy?.consentStatus
                // Worked cases: optedOut null and consentStatus true give true; optedOut true
                // gives false whatever the consent; no matching policy gives false.
                globLocalStore.updateVaPrivacyAgreement(!(vaPolicy?.optedOut ?: false) && vaConsent == true)
                termsAccepted.value = true
                // Reads back the stored flag, and a null result counts as not agreed.
                vaPrivacyAgreed.value = globLocalStore.checkExtratermsStatus("is_agreed_va_privacy")
                    ?: false
            } catch (e: CancellationException) {
                // Rethrown so that clearing the ViewModel cancels the coroutine instead of being
                // logged as a failure.
                throw e
            } catch (e: Exception) {
                Timber.e(e, "load consent status failed")
            }
            // The prep config loads first. If it throws, the error is logged and remote config and
            // account loading still run.
            try {
                loadOnboardingPrepConfig()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.e(e, "load onboarding steps failed")
            }
            // Not wrapped in try, so its exceptions go straight to exceptionHandler.
            loadAbTestAndAccounts()
        }
    }

    private suspend fun loadAbTestAndAccounts() {
        val data = withContext(Dispatchers.IO) {
            loadAbTest()
        }
        // When loadAbTest returns null, all three toggles are set to null.
        manager.paywallToggleData = data?.freeTrialToggleTTC
        manager.lastPaywallToggleData = data?.freeTrialToggleNonTTC
        manager.pendingPaywallToggleData = data?.freeTrialTogglePregnant
        val ttcFT = manager.paywallToggleData
        val nonTTCFT = manager.lastPaywallToggleData
        Timber.d("onboarding info, ttc_ft: $ttcFT, nonttc_ft: $nonTTCFT")

        // A ClassCastException here ends in the handler, which logs it, and no account info is posted.
        val accountManager = accountManagerLazy as AppAccountManagerImpl
        val accounts = accountManager.getAccountsByIds(
            arrayOf(1, 4, 3, 2)
        )
        // Posts the first account returned for the ids 1, 4, 3, 2, or null if the array is empty.
        accountInfoLiveData.postValue(accounts.getOrNull(0))
    }

    private suspend fun loadOnboardingPrepConfig() {
        val res = withContext(Dispatchers.IO) {
            bryoApi.getOnboardingSteps()
        }
        // res may be null, and so may its body, and either case skips all the setup below.
        val config = res?.bodyOrNull<OnboardingPrepConfig>()
        Timber.d("load onboarding steps: res: $res, config $config")
        if (config != null) {
            // uiConfig is replaced only when the config carries one, so an earlier value is
            // otherwise kept.
            config.uiConfig?.run {
                manager.uiConfig = this
            }
            manager.analyticsPrefix = config.groupId
            val events = config.assets
            // Appends to pendingEvents rather than replacing them.
            manager.pendingEvents.addAll(events)

            val cacheFolder = app.cacheDir
            OnboardingManager.initCache(app, cacheFolder)
            // Only assets of type 1 are preloaded as videos. For example, assets [type 1 "a", type
            // 2 "b", type 1 "c"] give "a,c" under key.video.list.
            val videoList = events.filter { it.type == 1 }.map { it.url }
            Timber.d("Start running video preload job now, video list: ${videoList.joinToString()}")

            val data = Data.Builder()
            data.putString(
                "key.video.list",
                videoList.joinToString(",")
            )
            val workRequest = OneTimeWorkRequestBuilder<VideoPreLoadingJob>()
                .setInputData(data.build())
                .setInitialDelay(1, TimeUnit.MILLISECONDS)
                .addTag("VideoPreLoadingJob")
                .build()
            WorkManager.getInstance(app).apply {
                // Cancelling the earlier tagged work first means only the newest video list gets
                // preloaded.
                cancelAllWorkByTag("VideoPreLoadingJob")
                enqueue(workRequest)
            }
        }
    }

    var launchIntent: Intent? = null
    /**
     * Set to "signup" by launchGoogleOneTap.
     */
    var signInSource = ""
    val signInClient: SignInClient by lazy { Identity.getSignInClient(app) }

    suspend fun handleSignUpSuccess(user: SignUpUser) {
        System.currentTimeMillis()
        // With first name "Ann" and last name "" this gives "Ann". With both empty, the trimmed
        // string is empty and becomes null, so the account name falls back to the email.
        val name = "${user.firstName} ${user.lastName}".trim().ifEmpty { null }
        onboardingImpl.getAccountManager(app).createAccount(
            name ?: user.email, user.email, name, user.token
        )

        user.dataCollection?.let {
            globLocalStore.updateDataCollection(it)
        }
        // Launched on its own so that this function does not wait for the upload.
        viewModelScope.launch {
            userService.uploadSignUpUser(user)
        }
        val signUpVAPrivacy = globLocalStore.checkExtratermsStatus("is_agreed_va_privacy")
        // The consent update is sent only when the agreement was stored as true during init.
        if (signUpVAPrivacy == true) {
            viewModelScope.launch(exceptionHandler) {
                checkResponse(baseBryoAPI.updateConsentStatus(vaPolicyId, 1))
            }
        }
        // Runs right after the launches above, without waiting for the upload or the consent
        // update to finish.
        onboardingImpl.clearData(app)
    }

    fun launchGoogleOneTap(): Flow<BeginSignInResult?> {
        signInSource = "signup"
       // setFilterByAuthorizedAccounts(false) offers any Google account on the device, not only
       // accounts that have signed in to the app before.
       val google = BeginSignInRequest.builder()
            .setGoogleIdTokenRequestOptions(
                BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                    .setSupported(true)
                    .setServerClientId(onboardingImpl.getGoogleClientID())
                    .setFilterByAuthorizedAccounts(false)
                    .build()
            )
            .build()
        // The flow is cold, so beginSignIn starts only when it is collected. A failure is logged
        // and then emitted as null.
        return flow<BeginSignInResult?> {
            emit(signInClient.beginSignIn(google).await())
        }.catch {
            Timber.w(it)
            emit(null)
        }
    }

}
