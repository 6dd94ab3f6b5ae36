/*
 * Holds the sign-up answers shared by the step fragments, writing name and birthday to onboarding
 * preferences and reading saved name, email and birthday back at creation. The step index lives in
 * currentStep, kept to valid positions of stepFragments and mirrored to stepData for observers.
 * checkEmail calls the user API on the IO dispatcher and reports through callbacks on the main
 * thread, with loading acting both as a busy flag for the UI and as a guard against repeat calls.
 */
package com.weldetra.android.baby.ui.newsignup

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.weldetra.android.baby.pref.OnboardingUserPrefs
import com.weldetra.android.baby.rest.UserAPI
import com.weldetra.android.baby.rest.UserApiKt
import com.weldetra.android.baby.ui.newsignup.userinfosteps.NewUserBirthdayFragment
import com.weldetra.android.baby.ui.newsignup.userinfosteps.NewUserEmailFragment
import com.weldetra.android.baby.ui.newsignup.userinfosteps.NewUserNameFragment
import com.weldetra.android.network.unwrapData
import com.weldetra.android.prime.utils.QuickAccessHelper
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.trion.di.Injection
import javax.inject.Inject
import kotlin.properties.Delegates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class SignUpViewModel(private val app: Application) : AndroidViewModel(app) {
  @Inject
  lateinit var userAPI: UserAPI
  @Inject
  lateinit var userApiKt: UserApiKt

  var authToken: String? = null

  val prefs = OnboardingUserPrefs(app)

  val loading = MutableLiveData<Boolean>()

  private val stepLiveData = MutableLiveData(0)

  val stepData: LiveData<Int> = stepLiveData

  val stepFragments = listOf(
    NewUserNameFragment::class,
    NewUserEmailFragment::class,
    NewUserBirthdayFragment::class
  )

  // Only indices of existing steps are accepted; a changed step is published to stepData.
  var currentStep by Delegates.vetoable(0) { _, old, new ->
    val validate = new in stepFragments.indices
    // Equal values are not re-emitted; with three steps, setting 3 while at 2 is refused, so the
    // value stays 2 and nothing is published.
    if (validate && old != new) stepLiveData.value = new
    validate
  }

  private var birthday: SimpleDate? = null

  init {
    // Injection runs first so userAPI and userApiKt are set before any use; the birthday is then
    // restored from preferences.
    Injection.inject(app, this)
    val birthdayStr = prefs.birthday
    // A missing, empty or unparsable stored birthday falls back to
    // NewUserBirthdayFragment.defaultBirthday().
    val date = if (!birthdayStr.isNullOrEmpty()) {
      try {
        Timber.d("SignUpViewModel parse birthday: $birthdayStr")
        SimpleDate.parse(birthdayStr)
      } catch (e: Exception) {
        Timber.d("SignUpViewModel parse birthday error: $birthdayStr")
        NewUserBirthdayFragment.defaultBirthday()
      }
    } else {
      NewUserBirthdayFragment.defaultBirthday()
    }
    // Going through setBirthday writes the restored or default value back to preferences too.
    setBirthday(date)
  }

  private var fullName: String? = prefs.fullName

  fun getFullName(): String? = fullName

  fun setFullName(fullName: String?) {
    prefs.fullName = fullName
    viewModelScope.launch {
      QuickAccessHelper.saveEmailPrefix(
        app,
        fullName.orEmpty().split(" ")[0]
      )
    }
    this.fullName = fullName
  }

  fun getBirthday(): SimpleDate? = birthday

  fun setBirthday(birthday: SimpleDate?) {
    Timber.d("setBirthday: $birthday")
    prefs.putString("birthday", birthday.toString())
    this.birthday = birthday
  }

  var email: String? = prefs.getString("email", null)

  /** The password typed on the password step; it goes out with the sign-up request only. */
  var password: String? = null

  fun checkEmail(
    page: String,
    errorId: Int,
    onInvalid: (page: String, errorId: Int) -> Unit,
    onValid: () -> Unit
  ) {
    // While a check is running this call does nothing, and with no email neither callback runs.
    if (loading.value != true) {
      val email = this.email
      if (email != null) {
        loading.value = true
        viewModelScope.launch(Dispatchers.Main) {
          // The result is handled back on Main so the callbacks can touch the UI.
          val result = withContext(Dispatchers.IO) {
            unwrapData(
              userApiKt.checkEmailExisted(email, authToken)
            )
          }
          // A failed check does not block the sign-up.
          if (result == null) {
            onValid()
          } else if (result.valid == 1) {
            onValid()
          } else {
            onInvalid(page, errorId)
          }
          // Reset only after the callback has run, so a check started from inside a callback is
          // dropped.
          loading.value = false
        }
      }
    }
  }
}
