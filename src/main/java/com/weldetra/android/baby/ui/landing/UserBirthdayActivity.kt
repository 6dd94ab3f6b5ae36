/*
 * Collects the user's birthday on a date picker, seeded from the view model or a default. On the
 * next button, it checks the birthday against two age thresholds before sending it. A birthday not
 * before minBirthDate gets a dialog. One before minBirthDate but not before ageLimitDate is
 * written to local prefs and opens the age warning screen. Only older birthdays are uploaded, as
 * epoch seconds on the IO dispatcher. On success, the extra decides whether the boarding conductor
 * advances or the home screen opens; failures show an error message.
 */
package com.weldetra.android.baby.ui.landing

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.WelcomeUserBirthdayFragmentBinding
import com.weldetra.android.baby.pref.LocalPrefs
import com.weldetra.android.baby.ui.newhome.NewHomeActivity
import com.weldetra.android.baby.ui.newsignup.AgeLimitWarningActivity
import com.weldetra.android.baby.ui.newsignup.SignUpViewModel
import com.weldetra.android.baby.ui.newsignup.userinfosteps.NewUserBirthdayFragment
import com.weldetra.android.network.NetworkResponse
import com.weldetra.android.prime.ui.widget.OnSingleClickListener
import com.weldetra.android.trion.data.SimpleDate
import app.ui.listeners.DateChangedListener
import app.baby.listener.DialogDismissListener
import dagger.android.AndroidInjection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UserBirthdayActivity : BoardingActivity() {

  val vm: SignUpViewModel by lazy { ViewModelProvider(this)[SignUpViewModel::class.java] }
  lateinit var binding: WelcomeUserBirthdayFragmentBinding
  /**
   * Overwritten in onCreate from the intent extra; a missing extra also yields true.
   */
  private var fromOnboarding = true

  override fun onCreate(savedInstanceState: Bundle?) {
    AndroidInjection.inject(this)
    super.onCreate(savedInstanceState)

    binding = WelcomeUserBirthdayFragmentBinding.inflate(layoutInflater)
    setContentView(binding.root)

    fromOnboarding = intent.getBooleanExtra(EXTRA_FROM_ONBOARDING, true)

    val birthday = vm.getBirthday() ?: NewUserBirthdayFragment.defaultBirthday()
    // The picker takes a zero-based month while the birthday's month is one-based, so March (3) is
    // passed as 2.
    binding.birthdayForm.birthdayPicker.init(
      birthday.year, birthday.month - 1, birthday.dayOfMonth,
      DateChangedListener(this, 0)
    )
    // Caps the picker at the current date so future birthdays cannot be chosen.
    binding.birthdayForm.birthdayPicker.maxDate = SimpleDate.now().toEpochMillis()

    binding.birthdayForm.nextButton.setOnClickListener(object : OnSingleClickListener() {
      override fun onSingleClick(v: View) {
        // Only a birthday that passes both age checks is sent to the server
        var valid = false
        if (vm.getBirthday() != null) {
          val birthday = vm.getBirthday()!!

          // isBefore is strict, so a birthday equal to minBirthDate fails this check too; the
          // dialog is shown and nothing is sent.
          if (!birthday.isBefore(NewUserBirthdayFragment.minBirthDate)) {
            val builder = AlertDialog.Builder(this@UserBirthdayActivity)
            builder.setMessage("Please make sure to enter YOUR birthday")
                .setPositiveButton(R.string.normal_ok, DialogDismissListener(0))
            builder.show()
          } else if (!birthday.isBefore(NewUserBirthdayFragment.ageLimitDate)) {
            // Stores the rejected birthday as yyyy-MM-dd next to the flag, before the warning
            // screen opens.
            LocalPrefs(this@UserBirthdayActivity).apply {
              putBoolean("age_limited", true)
              putString("invalid_age", birthday.format("yyyy-MM-dd"))
            }
            startActivity(AgeLimitWarningActivity.createIntent(this@UserBirthdayActivity))
          } else if (vm.getBirthday() != null) {
            valid = true
          }
        }

        val updateMillis =
          if (valid) {
            // Dividing by 1000 turns milliseconds into whole seconds, e.g. 946684800000 becomes
            // 946684800.
            vm.getBirthday()!!.toGregorianCalendar().timeInMillis / 1000L
          } else {
            null
          }

        // Null means no birthday was set or one of the age checks failed, so no request is made.
        if (updateMillis != null) {
          lifecycleScope.launch {
            showProgress()

            // The request runs on the IO dispatcher; the when below runs back on the lifecycle
            // scope's dispatcher.
            val resp = withContext(Dispatchers.IO) {
              userApiKt.updateBirthday(updateMillis)
            }
            when (resp) {
              is NetworkResponse.Success -> {
                if (fromOnboarding) {
                  // Marks the birthday task done, asks the conductor to advance, then closes this
                  // screen.
                  conductor.taskDone[BoardingConductor.Task.ENTER_BIRTHDAY] = true
                  conductor.moveToNextTask(this@UserBirthdayActivity)
                  finish()
                } else {
                  val intent = Intent(this@UserBirthdayActivity, NewHomeActivity::class.java)
                  intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                  // The OR keeps NO_ANIMATION set by the line above, so both flags apply.
                  intent.flags = intent.flags or Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP
                  startActivity(intent)
                  finish()
                }
              }

              is NetworkResponse.NetworkError -> {
                postPairOnUiThread(R.string.error_io, 0)
              }

              is NetworkResponse.ServerError -> {
                postPairOnUiThread(R.string.error_maintenance, 0)
              }

              is NetworkResponse.GlowServerError -> {
                // Shows the server's message, falling back to its code when the message is null.
                showOnUiThread(0, resp.message ?: ("Error code: " + resp.code))
              }

              is NetworkResponse.UnknownError -> {
                showOnUiThread(0, "Unknown error: " + resp.error.message)
              }
            }
            // Runs after whichever branch handled the response, hiding the progress shown before
            // the request.
            dismissProgress()
          }
        }

        // Tracking runs on every click, whether or not the birthday passed; with no birthday the
        // text is empty.
        trackEventWithExtras("button_click_onboarding_choose_signup_birthday", mapOf("text" to (vm.getBirthday()?.format("yyyy-MM-dd") ?: ""), "page_source" to "signin_birthday_page"))
        trackEventWithExtras("button_click_onboarding_birthday", emptyMap())
      }
    })
  }

  override fun onResume() {
    super.onResume()
    // Logged on each resume, including returns from the age warning screen.
    trackEvent("page_impression_onboarding_birthday")
  }

  companion object {
    const val EXTRA_FROM_ONBOARDING = "key_from_onboarding"
  }
}
