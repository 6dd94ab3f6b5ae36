package com.weldetra.android.prime.onboarding

import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.util.Patterns
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.weldetra.android.blurr.chat.rest.BaseBryoAPI
import com.weldetra.android.freeway.premium.IapAgent
import com.weldetra.android.network.NetworkResponse
import com.weldetra.android.network.dataOrNull
import com.weldetra.android.prime.R
import com.weldetra.android.prime.data.SignUpUser
import com.weldetra.android.prime.data.UserService
import com.weldetra.android.prime.di.OnboardingImpl
import com.weldetra.android.prime.gdpr.GlobLocalStore
import com.weldetra.android.prime.onboarding.data.OnboardingStepInfo
import com.weldetra.android.prime.onboarding.util.OnboardingManager
import com.weldetra.android.prime.onboarding.util.OnboardingStore
import com.weldetra.android.prime.rest.BryoApi
import com.weldetra.android.prime.rest.OnboardingNextStepResp
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.trion.di.Injection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import org.json.JSONObject

/**
 * State of the server-driven onboarding flow: the steps shown so far, the answers given, and the
 * actions the screen must run. Each next step comes from user/onboarding/check_next.
 */
class OnboardingViewModel(app: Application) : AndroidViewModel(app) {

  lateinit var onboardingImpl: OnboardingImpl
  lateinit var manager: OnboardingManager
  lateinit var onboardingStore: OnboardingStore
  lateinit var userService: UserService
  lateinit var bryoApi: BryoApi
  lateinit var baseBryoAPI: BaseBryoAPI
  lateinit var globLocalStore: GlobLocalStore
  lateinit var iapAgentFactory: IapAgent.Factory

  @get:JvmName("getOnboardingApplication")
  val application: Application
    get() = getApplication()

  val stepInfo = mutableStateOf<OnboardingStepInfo?>(null)
  val currentStep: OnboardingStepInfo?
    get() = stepInfo.value
  private val shownSteps = mutableListOf<OnboardingStepInfo>()
  val stepNumber: Int
    get() = shownSteps.size

  val answers = mutableMapOf<String, String>()
  var rnContext: Map<String, String> = emptyMap()

  val pendingActionLiveData = MutableLiveData<PendingAction>()
  val finishEvent = MutableLiveData<Unit>()
  val isBusy = MutableLiveData<Boolean>()
  val isLoading = mutableStateOf(false)
  var isNavigating by mutableStateOf(false)
  var isComplete = false
  val _isOnboardingComplete = mutableStateOf(false)
  val mutex = Mutex()

  var email by mutableStateOf("")
  val password = mutableStateOf("")
  var nameInput by mutableStateOf("")
  val periodStartDate = mutableStateOf<SimpleDate?>(null)
  val cycleLength = mutableStateOf<Int?>(null)

  /** The labels of the password rules the typed password breaks. */
  val invalidPasswords = mutableStateListOf<String>()

  /** An action a step asks for by name, such as the MFA hint; the onboarding host opens it. */
  val postAction: (Context, String) -> Unit = { context, action -> onboardingImpl.openLink(context, action) }

  @set:JvmName("updateNextEnabled")
  var isNextEnabled by mutableStateOf(false)

  init {
    Injection.inject(app, this)
  }

  fun currentStepInfo(): OnboardingStepInfo? = stepInfo.value

  fun stepIndex(): Int = manager.stepIndex

  fun setNextEnabled(enabled: Boolean) {
    isNextEnabled = enabled
  }

  /** Whether the input of the current step may be sent. */
  fun isStepValid(): Boolean = when (currentStep?.stepId) {
    "NAME" -> nameInput.isNotBlank()
    "EMAIL" -> Patterns.EMAIL_ADDRESS.matcher(email).matches()
    "PASSWORD" -> password.value.isNotEmpty() && invalidPasswords.isEmpty()
    "LAST_PREGNANCY_DATE" -> periodStartDate.value != null
    else -> true
  }

  fun onPasswordChange(value: String) {
    password.value = value
    invalidPasswords.clear()
    if (value.length < 8) invalidPasswords.add("8 characters or longer")
    if (value.none { it.isLowerCase() }) invalidPasswords.add("Lower-case letter")
    if (value.none { it.isUpperCase() }) invalidPasswords.add("Upper-case letter")
    if (value.none { it.isDigit() }) invalidPasswords.add("Numeric")
    if (value.all { it.isLetterOrDigit() }) invalidPasswords.add("Special character\n(e.g. ~ ! @ # \\$ % & *) ")
    setNextEnabled(isStepValid())
  }

  fun resetPassword() = onPasswordChange("")

  /** Stores the answer for key and moves on. */
  fun saveAnswer(key: String, value: String, answer: Any?) {
    answers[key] = value
    nextStep(true)
  }

  fun moveToNext(secondaryText: String? = null) = nextStep(true)

  fun close() {
    finishEvent.value = Unit
  }

  /** A purchase made before sign-up is kept for after it; the flow moves on. */
  fun updatePendingAction(purchase: com.weldetra.android.freeway.premium.model.IapPurchase) {
    manager.purchase = purchase
    moveToNext()
  }

  fun nextStep(check: Boolean) {
    viewModelScope.launch { nextAfterCheckUpdateOnboarding() }
  }

  /** Re-shows the current step, or asks for the first one when none is shown yet. */
  fun refreshStep(force: Boolean) {
    val step = currentStep
    if (step == null || force) nextStep(false) else stepInfo.value = step
  }

  /** Back: to the step shown before when the current one allows it, else the screen finishes. */
  fun goPrevStep() {
    if (shownSteps.size > 1 && currentStep?.reversible != false) {
      shownSteps.removeAt(shownSteps.size - 1)
      stepInfo.value = shownSteps.last()
    } else {
      finishEvent.value = Unit
    }
  }

  /**
   * After the last onboarding step the answers are sent once (user settings) before going on; then
   * the server is asked for the step after the current one with the answers so far, and it is shown.
   */
  suspend fun nextAfterCheckUpdateOnboarding() {
    if (currentStep?.needUpdateOnboarding == true && !isComplete) {
      val response = flow { emit(fetchOnboarding()) }
      flow<Pair<Boolean, SignUpUser?>> { UpdateOnboardingTransform(response, this@OnboardingViewModel)(this) }
        .catch { UpdateOnboardingErrorHandler(this@OnboardingViewModel)(it) }
        .collect(UpdateOnboardingCollector(this) { showNextStep() })
      return
    }
    showNextStep()
  }

  private suspend fun showNextStep() {
    isNavigating = true
    val res = try {
      checkNextStep(this, JSONObject(answers as Map<*, *>))
    } finally {
      isNavigating = false
    }
    val next = res.dataOrNull<OnboardingNextStepResp>()
    if (next == null) {
      pendingActionLiveData.postValue(PendingAction(PendingActionType.HANDLE_ERROR))
      return
    }
    rnContext = next.contextBody
    val step = next.nextSteps.firstOrNull()
    if (step == null) {
      pendingActionLiveData.postValue(PendingAction(PendingActionType.COMPLETED))
      return
    }
    if (step.cleanBackStack) shownSteps.clear()
    shownSteps.add(step)
    stepInfo.value = step
    setNextEnabled(isStepValid())
    logPageImpression(this, step)
  }

  fun <T> requestFlow(requestCode: Int, context: Context, block: suspend () -> T): Flow<T> =
    flow { emit(block()) }

  suspend fun fetchOnboarding(): NetworkResponse<*, *>? = UpdateOnboardingSettings(this)()

  fun setOnboardingFromMeta(response: NetworkResponse<*, *>?) {
    isComplete = response is NetworkResponse.Success
    _isOnboardingComplete.value = isComplete
  }

  /** Signs the new user in on this device. */
  suspend fun registerAccount(user: SignUpUser) {
    val name = "${user.firstName} ${user.lastName}".trim().ifEmpty { null }
    onboardingImpl.getAccountManager(application).createAccount(
      name ?: user.email, user.email, name, user.token
    )
  }

  /** Asks whether the user may go on without a due date. */
  fun showDatePickerAlert(context: Context, scope: CoroutineScope) {
    AlertDialog.Builder(context)
      .setMessage(R.string.choose_due_date_subtitle)
      .setPositiveButton(android.R.string.ok) { _, _ -> scope.launch { saveAnswer(currentStep?.dataKey ?: "", "", null) } }
      .setNegativeButton(android.R.string.cancel, null)
      .show()
  }
}
