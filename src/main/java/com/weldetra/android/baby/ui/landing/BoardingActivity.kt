/*
 * Base activity for the onboarding screens. It runs the password-reset, email, Glow, user-info and
 * Google sign-up calls against UserAPI on RxJava, and lets a subclass start Google One Tap. Each
 * sign-in or sign-up call first starts a flow on the conductor and shows a progress dialog. On rc
 * 0 it passes the response data to conductor.handleSignUpSuccess inside lifecycleScope. The
 * request code given to each MFAFailAction is the one onActivityResult matches, with RESULT_OK, to
 * replay the call from the stored resetEmail, glowToken or credentials. The companion holds
 * onboarding state that every instance shares, and trackEventWithExtras reads it into each
 * analytics event.
 */
package com.weldetra.android.baby.ui.landing

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.appsflyer.AppsFlyerLib
import com.facebook.appevents.AppEventsLogger
import com.weldetra.android.baby.R
import com.weldetra.android.baby.account.BabyAccountManager
import com.weldetra.android.baby.logic.BabyReader
import com.weldetra.android.baby.pref.LocalPrefs
import com.weldetra.android.baby.rest.PaywallGroupResp
import com.weldetra.android.baby.rest.UserAPI
import com.weldetra.android.baby.rest.UserApiKt
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.sync.Puller
import com.weldetra.android.baby.ui.landing.BoardingConductor.Type
import com.weldetra.android.baby.ui.newsignup.SignUpViewModel
import com.weldetra.android.baby.util.KeyboardUtils
import com.weldetra.android.network.unwrapData
import com.weldetra.android.prima.rest.GDPRApi
import com.weldetra.android.prime.mfa.rest.MFAFailAction
import com.weldetra.android.prime.mfa.rest.MFASuccessAction
import com.weldetra.android.trion.base.ActivityLifeCycleEvent
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.rest.JsonDataResponse
import com.weldetra.android.trion.rest.JsonResponse
import com.weldetra.android.trion.rx.RetrofitException
import com.weldetra.log.Blaster
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.JsonObject
import dagger.android.AndroidInjection
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber
import app.livedata.BabyUtils

/**
 * Request code for the One Tap intent sender; onActivityResult reads the Google credential under
 * it.
 */
internal const val REQ_ONE_TAP_SIGNIN = 2
/**
 * Request code given to the email sign-in MFAFailAction; with RESULT_OK, onActivityResult replays
 * the sign-in from credentials.
 */
internal const val REQ_SIGN_IN = 9005
/**
 * Request code given to the Glow sign-in MFAFailAction; with RESULT_OK, onActivityResult replays
 * the call from glowToken.
 */
internal const val REQ_GLOW_SIGN_IN = 9006
/**
 * Request code given to the password-reset MFAFailAction; with RESULT_OK, onActivityResult resends
 * the reset to resetEmail.
 */
internal const val REQ_RESET_PASSWORD = 9007
/**
 * Request code given to SignUpWithUserInfoFailure; onActivityResult has no branch for it.
 */
internal const val REQ_SIGN_UP = 9010

/**
 * Abstract, so only subclasses are instantiated; onActivityResult is final, so subclasses cannot
 * change how request codes are dispatched.
 */
abstract class BoardingActivity : BaseActivity() {

  @Inject
  lateinit var userAPI: UserAPI

  @Inject
  lateinit var userApiKt: UserApiKt

  @Inject
  lateinit var puller: Puller

  @Inject
  lateinit var babyReader: BabyReader

  @Inject
  lateinit var babyPref: BabyPref

  @Inject
  lateinit var localPrefs: LocalPrefs

  @Inject
  lateinit var babyAccountManager: BabyAccountManager

  @Inject
  lateinit var conductor: BoardingConductor

  @Inject
  lateinit var gdprApi: GDPRApi

  /**
   * Created on first access and scoped to this activity through ViewModelProvider, so it outlives
   * configuration changes.
   */
  val signUpViewModel: SignUpViewModel by lazy {
    ViewModelProvider(this).get(SignUpViewModel::class.java)
  }

  /**
   * The same client begins the One Tap request and decodes its result in onActivityResult.
   */
  private val oneTapClient: SignInClient by lazy { Identity.getSignInClient(this) }

  /**
   * Holds the dialog from the latest showProgress call; dismissProgress acts on this reference and
   * does not clear it.
   */
  private var progressDialog: ProgressDialog? = null
  /**
   * Guards One Tap against re-entry. It is set just before beginSignIn and cleared on failure,
   * when the intent cannot be sent, in onStop and when the result arrives.
   */
  var isOneTapInProgress = false
  /**
   * Sent as "type" with every One Tap analytics event; launchOneTapSignup sets it to "signup".
   */
  var oneTapType: String? = null

  /**
   * Stored by signUpWithGlow so onActivityResult can replay it after REQ_GLOW_SIGN_IN.
   */
  var glowToken: String? = null
  /**
   * Email and password kept by signInWithEmailAndPassword for the REQ_SIGN_IN replay.
   */
  var credentials: Pair<String, String>? = null
  var resetEmail: String? = null
  /**
   * Serializes fetchBoardingTestGroup, so two concurrent callers cannot interleave their writes of
   * paywallGroup and isPaywallTestGroup.
   */
  private val fetchMutex = Mutex()

  /**
   * Companion fields are shared by all instances, so a value set on one onboarding screen is seen
   * by the next; they reset only when the process restarts.
   */
  companion object {
    // Set by CheckPrivacyCallback with the user's choice, and set to true by a Google sign-up that
    // returns rc 0.
    var privacyAccepted: Boolean = false
    // Tri-state: trackEventWithExtras reports true as "1", false as "0" and null as "-1".
    var onboardingStatus: Boolean? = null
    // When true, getOnboardingStep adds 0.5 to the step it finds.
    var isHalfStep: Boolean? = null
    // Last result of fetchBoardingTestGroup; null until a fetch has run or when the response
    // carried no data.
    var paywallGroup: PaywallGroupResp? = null
    var isPaywallTestGroup = false
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Injection runs before super.onCreate, so the lateinit fields are already set for anything
    // that super.onCreate triggers, such as restoring fragments.
    AndroidInjection.inject(this)
    super.onCreate(savedInstanceState)
  }

  override fun onStop() {
    super.onStop()
    // The One Tap listeners are tied to this activity and are removed when it stops.
    isOneTapInProgress = false
  }

  /**
   * Reads the babies on the IO dispatcher and returns to the caller's context.
   */
  suspend fun babies(): List<Baby> {
    return withContext(Dispatchers.IO) {
      babyReader.getBabies()
    }
  }

  /**
   * The request runs on IO, and unwrapData then runs on the caller's context while the lock is
   * held. The result is cached in the companion and returned.
   */
  suspend fun fetchBoardingTestGroup(): PaywallGroupResp? {
    fetchMutex.withLock {
      paywallGroup = withContext(Dispatchers.IO) {
        userApiKt.getPaywallGroup()
      }.unwrapData()
      // True only when every link of the chain is non-null and needLeadgen is true; any null link
      // or a false value gives false.
      isPaywallTestGroup = paywallGroup?.onBoardingLgp?.otherInfo?.needLeadgen == true

      return paywallGroup
    }
  }

  /**
   * Runs puller.pullSafely on IO and returns its Boolean result unchanged.
   */
  suspend fun pull(): Boolean = withContext(Dispatchers.IO) {
    puller.pullSafely()
  }

  /**
   * Shows a dialog with no title and the loading text; the final false is ProgressDialog's
   * indeterminate flag.
   */
  fun showProgress() {
    progressDialog = ProgressDialog.show(
        this,
        null,
        getString(R.string.common_loading_server),
        false
    )
  }

  fun dismissProgress() {
    progressDialog?.dismiss()
  }

  /**
   * Stores the email before the request, so a REQ_RESET_PASSWORD result can resend to the same
   * address.
   */
  fun sendPasswordReset(email: String) {
    showProgress()
    resetEmail = email
    // The call runs on the IO scheduler and the callbacks run on the main thread, because they
    // touch dialogs and UI.
    userAPI.forgetPassword(email)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            object : MFASuccessAction() {
              override fun onSuccess(response: JsonResponse) {
                // A response that is not a JsonDataResponse throws ClassCastException here.
                val jsonResponse = response as JsonDataResponse<*>
                dismissProgress()
                // rc 0 shows the success text with the email filled in. Any other rc shows the
                // server message only when it is non-empty; otherwise nothing is shown.
                if (jsonResponse.rc == 0) {
                  showOnUiThread(0, getString(R.string.log_in_forget_password_send_success, email))
                } else if (jsonResponse.message.isNotEmpty()) {
                  showOnUiThread(0, jsonResponse.message)
                }
              }
            }, object : MFAFailAction(this, REQ_RESET_PASSWORD) {
          override fun onError(e: Throwable?) {
            // An HTTP RetrofitException maps to the maintenance message. Any other error, or a
            // null one, maps to the I/O message.
            if (e is RetrofitException && e.kind === RetrofitException.Kind.HTTP) {
              postPairOnUiThread(R.string.error_maintenance, 0)
            } else {
              postPairOnUiThread(R.string.error_io, 0)
            }
          }

          override fun onMfaRequired() {
            dismissProgress()
          }

        })
  }

  /**
   * Returns -1 when no flow has started and 0 when a flow has no current task. Otherwise it looks
   * up a step from the Type and Task ordinals, so reordering either enum changes the reported
   * numbers. For example, Type ordinal 3 with Task ordinal 4 gives 7, or 7.5 when isHalfStep is
   * true. Unlisted Task ordinals give 0. A Type ordinal above 3 reaches the throwing else, and
   * trackEventWithExtras, which calls this, would throw as well.
   */
  open fun getOnboardingStep(): Float {
    val type = conductor.currentType ?: return -1f
    val step = conductor.currentTask ?: return 0f

    // Step numbers are keyed by the ordinals of BoardingConductor.Type and BoardingConductor.Task
    val result: Int = when (type.ordinal) {
      0 -> {
        when (step.ordinal) {
          0, 1 -> 1
          4 -> 3
          5 -> 4
          7 -> 2
          else -> 0
        }
      }
      1 -> {
        when (step.ordinal) {
          0, 1 -> 0
          3 -> 1
          4 -> 3
          5 -> 4
          7 -> 2
          else -> 0
        }
      }
      2 -> {
        when (step.ordinal) {
          4 -> 2
          7 -> 1
          else -> 0
        }
      }
      3 -> {
        when (step.ordinal) {
          0 -> 1
          2 -> 2
          4 -> 7
          5 -> 8
          7 -> 5
          8 -> 6
          else -> 0
        }
      }
      else -> throw NoWhenBranchMatchedException()
    }
    // Only an explicit true adds the half step; false and null both return the whole number.
    return if (isHalfStep == true) result + 0.5f else result.toFloat()
  }

  /**
   * Logged in means the account manager has a non-null, non-empty auth token.
   */
  fun isLoggedIn(): Boolean {
    val authToken = babyAccountManager.authToken
    return !authToken.isNullOrEmpty()
  }

  /**
   * A baby account is one signed in on this device.
   */
  fun hasBabyAccount(): Boolean = isLoggedIn()

  /**
   * Pulls the signed-in user's data, babies included, from the server; false when the pull fails.
   */
  suspend fun loadUser(): Boolean = pull()

  /**
   * Same as babies(): the babies read on the IO dispatcher.
   */
  suspend fun loadBabies(): List<Baby> = babies()

  /**
   * Prefers the focused view's window token. With no focused view it falls back to KeyboardUtils.
   */
  fun hideKeyboard() {
    val view: View? = this.currentFocus
    if (view != null) {
      val imm: InputMethodManager =
          getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
      imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    } else {
      KeyboardUtils.hideKeyboard(this)
    }
  }

  /**
   * Reads the "key.is_boarding" extra; false when the launching intent did not set it.
   */
  fun isBoardingIntent() = intent.getBooleanExtra("key.is_boarding", false)

  /**
   * Builds a Google ID-token request that lists every Google account on the device, not only those
   * that signed in before. The UI it opens reports back through onActivityResult.
   */
  fun launchOneTapSignup() {
    Timber.d("launchOneTapSignup")
    // A second call while a request is pending returns without doing anything.
    if (isOneTapInProgress) return
    oneTapType = "signup"
    val signInRequest = BeginSignInRequest.builder()
        .setGoogleIdTokenRequestOptions(
            BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                .setSupported(true)
                .setServerClientId("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
                .setFilterByAuthorizedAccounts(false)
                .build()
        )
        .build()

    // Set before beginSignIn, so a repeat tap during the asynchronous call is ignored.
    isOneTapInProgress = true
    oneTapClient.beginSignIn(signInRequest)
        .addOnSuccessListener(this) { result ->
          try {
            // Opens the One Tap UI; its result arrives in onActivityResult under
            // REQ_ONE_TAP_SIGNIN.
            startIntentSenderForResult(
                result.pendingIntent.intentSender, REQ_ONE_TAP_SIGNIN,
                null, 0, 0, 0
            )
            Blaster.logEvent(
                "page_impression_onboarding_google_signin",
                mapOf("type" to oneTapType, "success" to "1")
            )
          } catch (e: IntentSender.SendIntentException) {
            Timber.d("Couldn't start One Tap UI: ${e.localizedMessage}")
            Blaster.logEvent(
                "page_impression_onboarding_google_signin",
                mapOf(
                    "type" to oneTapType,
                    "success" to "0",
                    "additional_info" to e.localizedMessage
                )
            )
            // Cleared because no result will arrive, so the user can try again.
            isOneTapInProgress = false
          }
        }
        .addOnFailureListener(this) { e ->
          isOneTapInProgress = false
          // The failure listener has already cleared the flag; this only logs.
          Timber.d("Sign in failed: $e")
        }
  }

  /**
   * Sends the event with only the standard onboarding parameters.
   */
  fun trackEvent(name: String) {
    trackEventWithExtras(name, mapOf())
  }

  /**
   * Builds the standard onboarding parameters from the companion state and the conductor, then
   * adds the caller's extras and logs the event.
   */
  fun trackEventWithExtras(name: String, extra: Map<String, String>) {
    val params = mutableMapOf<String, String>()
    params["onboarding_status"] =
      when (onboardingStatus) {
        true -> "1"
        false -> "0"
        else -> "-1"
      }

    // Always "0".
    params["ab_test_type"] = 0.toString()

    val completeStep = getOnboardingStep()
    // Drops a trailing ".0" from the float text: 3.0 gives "3" and -1.0 gives "-1", while 2.5
    // stays "2.5".
    params["onboarding_step"] = completeStep.toString().replace(".0", "")

    // The Type's toString, or "null" when no flow has started.
    params["begin"] = conductor.currentType.toString()

    // Both no flow and the Glow flow give an empty id; any type not listed, such as
    // SIGN_UP_USER_INFO, gives "email".
    val flowId = when (conductor.currentType) {
      null -> ""
      BoardingConductor.Type.SIGN_IN_GOOGLE -> "google"
      BoardingConductor.Type.SIGN_IN_GLOW -> ""
      BoardingConductor.Type.SIGN_IN_EMAIL_PASSWORD -> "login"
      else -> "email"
    }
    params["flow_id"] = flowId

    // Extras are added last, so a caller's key replaces a standard one of the same name.
    params.putAll(extra)
    Blaster.logEvent(name, params)
  }

  /**
   * Sign user in with an [email] and [password]
   */
  fun signInWithEmailAndPassword(email: String, password: String) {
    // The flow starts before the request, so events logged during the call already carry this flow
    // type; the credentials are stored for the REQ_SIGN_IN replay.
    conductor.startFlow(Type.SIGN_IN_EMAIL_PASSWORD)
    showProgress()
    credentials = Pair(email, password)
    val observable = userAPI.signIn(email, password)
    // The chain is bound to the STOP event, and doOnUnsubscribe dismisses the dialog whenever the
    // subscription ends, including when the binding cuts it off.
    BaseActivity.bindUntilEvent(
        this,
        ActivityLifeCycleEvent.STOP,
        BabyUtils.rxCall(observable, observable) as Observable<JsonDataResponse<JsonObject>>
    )
        .doOnUnsubscribe { dismissProgress() }
        .subscribe(
            object : MFASuccessAction() {
              override fun onSuccess(response: JsonResponse) {
                val jsonResponse = response as JsonDataResponse<JsonObject>
                dismissProgress()
                // On rc 0 the conductor handling runs in lifecycleScope, while the AppsFlyer,
                // Firebase and Facebook login events fire at once without waiting for it.
                when (jsonResponse.rc) {
                  0 -> {
                    lifecycleScope.launch {
                      conductor.handleSignUpSuccess(this@BoardingActivity, jsonResponse.data)
                    }
                    AppsFlyerLib.getInstance().logEvent(application, "af_login", null)
                    val mFirebaseAnalytics = FirebaseAnalytics.getInstance(application)
                    mFirebaseAnalytics.logEvent("login", Bundle())
                    AppEventsLogger.newLogger(application).logEvent("fb_mobile_custom_user_login")
                  }
                  // This rc shows the invalid-password text.
                  4000102 -> postPairOnUiThread(R.string.error_sign_in_invalid_password, 0)
                  else -> if (jsonResponse.message.isNotEmpty()) {
                    showOnUiThread(0, jsonResponse.message)
                  }
                }
              }
            }, object : MFAFailAction(this, REQ_SIGN_IN) {
          override fun onError(e: Throwable?) {
            if (e is RetrofitException && e.kind === RetrofitException.Kind.HTTP) {
              postPairOnUiThread(R.string.error_maintenance, 0)
            } else {
              postPairOnUiThread(R.string.error_io, 0)
            }
          }

          // The dialog is dismissed here; the call is replayed through onActivityResult only when
          // the REQ_SIGN_IN result is RESULT_OK.
          override fun onMfaRequired() {
            dismissProgress()
          }

        })
  }

  /**
   * Sign user in with a Glow [token]
   */
  fun signUpWithGlow(token: String) {
    // Stores the token for the REQ_GLOW_SIGN_IN replay. Unlike email sign-in, success logs no
    // analytics, and a non-HTTP error is also sent to Blaster.logException.
    conductor.startFlow(Type.SIGN_IN_GLOW)
    showProgress()
    glowToken = token
    val observable = userAPI.signIn(token)
    BaseActivity.bindUntilEvent(
        this,
        ActivityLifeCycleEvent.STOP,
        BabyUtils.rxCall(observable, observable) as Observable<JsonDataResponse<JsonObject>>
    )
        .doOnUnsubscribe { dismissProgress() }
        .subscribe(
            object : MFASuccessAction() {
              override fun onSuccess(response: JsonResponse) {
                val jsonResponse = response as JsonDataResponse<JsonObject>
                dismissProgress()
                when (jsonResponse.rc) {
                  0 -> lifecycleScope.launch {
                    conductor.handleSignUpSuccess(this@BoardingActivity, jsonResponse.data)
                  }
                  else -> if (jsonResponse.message.isNotEmpty()) {
                    showOnUiThread(0, jsonResponse.message)
                  }
                }
              }
            }, object : MFAFailAction(this, REQ_GLOW_SIGN_IN) {
          override fun onError(e: Throwable?) {
            if (e is RetrofitException && e.kind === RetrofitException.Kind.HTTP) {
              postPairOnUiThread(R.string.error_maintenance, 0)
            } else {
              postPairOnUiThread(R.string.error_io, 0)
              Blaster.logException(e)
            }
          }

          override fun onMfaRequired() {
            dismissProgress()
          }

        })
  }

  /**
   * Signs up with the user info that [userInfo] emits; [callback] runs when the email already has
   * an account.
   */
  fun signUpWithUserInfo(userInfo: Observable<JsonObject>, callback: () -> Unit) {
    // Each JSON object that userInfo emits is sent through SignUpWithUserInfoMapper as a signUp
    // request. The chain is bound to DESTROY, not STOP, and has no doOnUnsubscribe, so the success
    // and failure handlers dismiss the progress dialog themselves.
    conductor.startFlow(Type.SIGN_UP_USER_INFO)
    showProgress()
    val mapper = SignUpWithUserInfoMapper(this)
    val observable = userInfo.flatMap { mapper(it) }
    BaseActivity.bindUntilEvent(
        this,
        ActivityLifeCycleEvent.DESTROY,
        BabyUtils.rxCall(observable, observable) as Observable<JsonDataResponse<JsonObject>>
    )
        .subscribe(SignUpWithUserInfoSuccess(this, callback), SignUpWithUserInfoFailure(this))
  }

  /**
   * Uses the stored "ads-id" from the "Ads" preferences, or "" when none is stored. The progress
   * dialog is closed by the completion and error callbacks, not by the response handler.
   */
  fun signUpWithGoogle(googleToken: String) {
    conductor.startFlow(Type.SIGN_IN_GOOGLE)
    showProgress()
    val advertisingClient =
      getSharedPreferences("Ads", Context.MODE_PRIVATE).getString("ads-id", "")

    val observable = userAPI.signupWithGoogleToken(advertisingClient, googleToken)
    BaseActivity.bindUntilEvent(
        this,
        ActivityLifeCycleEvent.STOP,
        BabyUtils.rxCall(observable, observable) as Observable<JsonDataResponse<JsonObject>>
    )
        .subscribe(
            { response ->
              var email: String? = null
              // Email stays null when the response data lacks it, and email.toString() then sends
              // the text "null" in the analytics extras.
              if (response.data.has("email")) {
                email = response.data.get("email").asString
              }
              // rc 0 sets privacyAccepted and hands the data to the conductor. This rc opens a
              // dialog whose button starts SignInActivity prefilled with the email. Any other rc
              // shows the generic failure text. Every case logs "google_sign_in_success" with its
              // outcome.
              when (response.rc) {
                0 -> {
                  privacyAccepted = true
                  lifecycleScope.launch {
                    conductor.handleSignUpSuccess(this@BoardingActivity, response.data)
                  }
                  trackEventWithExtras("google_sign_in_success", mapOf("success" to "1"))
                }
                1000202 -> {
                  AlertDialog.Builder(this)
                      .setMessage(R.string.welcome_signup_with_google_failed_email_used)
                      .setPositiveButton(
                          R.string.title_activity_sign_in,
                          { _: DialogInterface, _: Int ->
                            run {
                              startActivity(
                                  SignInActivity.createIntent(
                                      this,
                                      email
                                  )
                              )
                            }
                          }
                      )
                      .show()
                  trackEventWithExtras(
                      "page_impression_onboarding_email_existing",
                      mapOf("email" to email.toString())
                  )
                  trackEventWithExtras(
                      "google_sign_in_success",
                      mapOf("success" to "0", "reason" to "email exist", "email" to email.toString())
                  )
                }
                else -> {
                  postPairOnUiThread(
                      R.string.welcome_signup_with_google_failed_other,
                      0
                  )
                  trackEventWithExtras(
                      "google_sign_in_success",
                      mapOf("success" to "0", "email" to email.toString())
                  )
                }
              }
            },
            { _ ->
              dismissProgress()
              // A transport error dismisses the dialog, shows the generic failure text and logs
              // the event with success "0".
              postPairOnUiThread(R.string.welcome_signup_with_google_failed_other, 0)
              trackEventWithExtras("google_sign_in_success", mapOf("success" to "0"))
            },
            { dismissProgress() }
        )
  }

  /**
   * Each replay branch runs only on RESULT_OK and relies on the field stored by the original call;
   * the !! throws NullPointerException if that field is null.
   */
  final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    when (requestCode) {
      REQ_RESET_PASSWORD -> {
        if (resultCode == Activity.RESULT_OK) {
          sendPasswordReset(resetEmail!!)
        }
      }
      REQ_GLOW_SIGN_IN -> {
        if (resultCode == Activity.RESULT_OK) {
          signUpWithGlow(glowToken!!)
        }
      }
      REQ_SIGN_IN -> {
        if (resultCode == Activity.RESULT_OK) {
          signInWithEmailAndPassword(credentials!!.first, credentials!!.second)
        }
      }
      REQ_ONE_TAP_SIGNIN -> {
        // Cleared first, so the guard is released whatever the result holds.
        isOneTapInProgress = false

        try {
          // Throws ApiException when the user closed the UI or the request failed; the catch below
          // logs that case.
          val oneTapCredential = oneTapClient.getSignInCredentialFromIntent(data)
          val idToken = oneTapCredential.googleIdToken
          val username = oneTapCredential.id
          val password = oneTapCredential.password
          // An ID token takes precedence; a password credential is only logged, and a result with
          // neither logs a "no token" event.
          when {
            idToken != null -> {
              // Got an ID token from Google. Use it to authenticate
              // with your backend.
              Timber.d("Got ID token.")

              // Sends the ID token into the Google sign-up flow and logs the click as "pass".
              signUpWithGoogle(idToken)
              Blaster.logEvent(
                  "button_click_onboarding_google_signin",
                  mapOf("type" to oneTapType, "action" to "pass")
              )
            }
            password != null -> {
              Timber.d("Got password.")
            }
            else -> {
              Blaster.logEvent(
                  "button_click_onboarding_google_signin",
                  mapOf(
                      "type" to oneTapType,
                      "action" to "pass",
                      "reason" to "other",
                      "additional_info" to "unknown error, no token"
                  )
              )
              Timber.d("No ID token or password!")
            }
          }
        } catch (e: ApiException) {
          // Every failure logs "fail" with reason "user_click", the status message and the numeric
          // code; only the additional_info label differs, with CANCELED marking the dialog being
          // closed.
          when (e.statusCode) {
            CommonStatusCodes.CANCELED -> {
              Timber.d("One-tap dialog was closed.")
              Blaster.logEvent(
                  "button_click_onboarding_google_signin",
                  mapOf(
                      "type" to oneTapType,
                      "action" to "fail",
                      "reason" to "user_click",
                      "additional_info" to "CommonStatusCodes.CANCELED, statusMessage: ${e.status.statusMessage}",
                      "error_code" to e.statusCode.toString()
                  )
              )
            }
            CommonStatusCodes.NETWORK_ERROR -> {
              Timber.d("One-tap encountered a network error.")
              Blaster.logEvent(
                  "button_click_onboarding_google_signin",
                  mapOf(
                      "type" to oneTapType,
                      "action" to "fail",
                      "reason" to "user_click",
                      "additional_info" to "CommonStatusCodes.NETWORK_ERROR, statusMessage: ${e.status.statusMessage}",
                      "error_code" to e.statusCode.toString()
                  )
              )
            }
            else -> {
              Timber.d("Couldn't get credential from result." + " (${e.localizedMessage})")
              Blaster.logEvent(
                  "button_click_onboarding_google_signin",
                  mapOf(
                      "type" to oneTapType,
                      "action" to "fail",
                      "reason" to "user_click",
                      "additional_info" to "else, statusMessage: ${e.status.statusMessage}",
                      "error_code" to e.statusCode.toString()
                  )
              )
            }
          }
        }
      }
    }
  }
}
