package com.weldetra.android.baby.ui.newsignup

import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.widget.MaterialDatePicker
import com.weldetra.android.trion.data.SimpleDate

/**
 * Stores the picked birthday in the onboarding prefs (read back as getBirthday) and clears the
 * picker's error; a cleared date stores an empty string.
 */
class BirthdaySetListener(private val fragment: NewUserInfoFragment) : MaterialDatePicker.OnDateSetListener {
  override fun onDateSet(d: SimpleDate?) {
    fragment.onboardingUserPrefs.putString("birthday", d?.toString() ?: "")
    fragment.requireView().findViewById<MaterialDatePicker>(R.id.birthdayPicker).setErrorEnabled(d == null)
  }
}
