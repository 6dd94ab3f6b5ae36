/*
 * Collects the user's own birthday with a date picker, stores each pick in the shared sign-up view
 * model, and lets the user move on only when the age checks pass. onViewCreated first seeds the
 * view model from the saved onboarding birthday, or from a default, and then starts the picker
 * from that value. goNext rejects dates from the last two years with a dialog. It rejects dates
 * less than sixteen years ago by recording the date and opening the age-limit warning screen. Only
 * a date that passes both checks is tracked and handed to the base class.
 */
package com.weldetra.android.baby.ui.newsignup.userinfosteps

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.weldetra.android.auto.pref.BasePrefs
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.NewUserBirthdayFragmentBinding
import com.weldetra.android.baby.pref.LocalPrefs
import com.weldetra.android.baby.pref.OnboardingUserPrefs
import com.weldetra.android.baby.ui.landing.BoardingActivity
import com.weldetra.android.baby.ui.newsignup.AgeLimitWarningActivity
import com.weldetra.android.baby.ui.newsignup.SignUpFragment
import com.weldetra.android.trion.data.SimpleDate

/**
 * Onboarding step for entering the user's own birthday.
 */
class NewUserBirthdayFragment :
  SignUpFragment<NewUserBirthdayFragmentBinding>() {

  override val nextButton: TextView
    get() = binding!!.nextButton

  override fun isStepValid(): Boolean {
    return vm.getBirthday() != null
  }

  override fun goNext(): Boolean {
    val birthday = vm.getBirthday() ?: return false
    // minBirthDate is 24 months ago, so a date picked within the last two years, such as a child's
    // birth date, shows a reminder and keeps the user on this step.
    if (!birthday.isBefore(minBirthDate)) {
      val builder = AlertDialog.Builder(requireContext())
      builder.setMessage("Please make sure to enter YOUR birthday")
        .setPositiveButton(R.string.normal_ok) { dialog, _ -> dialog.dismiss() }
      builder.show()
      return false
    }
    // A birthday ten years ago passes the first check but is not before ageLimitDate (sixteen
    // years ago), so it is saved as age-limited and the user is sent to the warning screen.
    if (!birthday.isBefore(ageLimitDate)) {
      val prefs: BasePrefs = LocalPrefs(requireContext())
      prefs.putBoolean("age_limited", true)
      prefs.putString("invalid_age", birthday.format("yyyy-MM-dd"))
      startActivity(AgeLimitWarningActivity.createIntent(requireContext()))
      return false
    }
    (activity as BoardingActivity).trackEventWithExtras(
      name = "button_click_onboarding_choose_signup_birthday",
      mapOf("text" to birthday.format("yyyy-MM-dd"), "page_source" to "onboarding_birthday_page")
    )
    (activity as BoardingActivity).trackEventWithExtras(
      name = "button_click_onboarding_birthday", emptyMap()
    )
    return super.goNext()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val view: View = inflater.inflate(R.layout.new_user_birthday_fragment, container, false)
    binding = NewUserBirthdayFragmentBinding.bind(view)
    return binding!!.root
  }

  companion object {
    /**
     * Both limits are computed once, when the companion object is initialised, not on each call,
     * so they stay fixed for the life of the process.
     */
    val ageLimitDate = SimpleDate.now().minusMonths(16 * 12)
    val minBirthDate = SimpleDate.now().minusMonths(24)

    /**
     * Returns July 15 of the year 28 years before the current one; the !! throws if parsing fails.
     */
    fun defaultBirthday(): SimpleDate =
      SimpleDate.parse("${SimpleDate.now().year - 28}".toString() + "/" + "7" + "/15")!!
  }

  override fun onResume() {
    super.onResume()
    (activity as BoardingActivity).trackEvent(
      name = "page_impression_onboarding_birthday"
    )
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val localPrefs = OnboardingUserPrefs(requireContext())
    if (TextUtils.isEmpty(localPrefs.birthday)) {
      vm.setBirthday(defaultBirthday())
    } else {
      // A stored value that cannot be parsed falls back to the default instead of failing the
      // step.
      try {
        vm.setBirthday(SimpleDate.parse(localPrefs.birthday))
      } catch (e: Exception) {
        vm.setBirthday(defaultBirthday())
      }
    }

    val birthday = vm.getBirthday() ?: defaultBirthday()

    // DatePicker months are zero-based while SimpleDate months run 1 to 12, hence the -1 here and
    // the +1 in the change listener.
    binding!!.birthdayPicker.init(
      birthday.year,
      birthday.date.monthOfYear - 1,
      birthday.date.dayOfMonth
    ) { _, year, monthOfYear, dayOfMonth ->
      vm.setBirthday(SimpleDate(year, monthOfYear + 1, dayOfMonth))
    }

    // Keeps the picker from offering dates after today.
    binding!!.birthdayPicker.maxDate = SimpleDate.now().toEpochMillis()
  }
}
