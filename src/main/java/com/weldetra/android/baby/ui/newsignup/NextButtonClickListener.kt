/*
 * Runs the sign-up form's final check when next is tapped. It reads the entered values back from
 * the onboarding prefs that the field listeners fill. All three validators run with true, and the
 * birthday error is set before any early return, so every field's error shows at once. The
 * agreements check comes before the validity check, so a form with unticked boxes shows only the
 * reminder, whatever the fields hold.
 */
package com.weldetra.android.baby.ui.newsignup

import android.app.AlertDialog
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import com.weldetra.android.baby.R
import com.weldetra.android.baby.event.SignUpDoNextEvent
import com.weldetra.android.baby.ui.widget.MaterialDatePicker
import com.weldetra.android.baby.util.EmailAddressUtil
import com.weldetra.android.baby.util.KeyboardUtils
import com.weldetra.android.trion.base.Train

/**
 * Checks every field (errors shown, invalid ones shaken). Unticked agreements bring a reminder
 * whose Agree ticks them; the user then taps next again. With all valid, posts SignUpDoNextEvent
 * with the password.
 */
class NextButtonClickListener(private val fragment: NewUserInfoFragment) : View.OnClickListener {
  override fun onClick(v: View) {
    val prefs = fragment.onboardingUserPrefs
    fragment.validateName(true)
    fragment.validateEmail(true)
    // validatePassword returns a pair whose first part is empty when every rule passes.
    val passwordValid = fragment.validatePassword(true).first.isEmpty()
    val picker = fragment.requireView().findViewById<MaterialDatePicker>(R.id.birthdayPicker)
    val hasBirthday = !TextUtils.isEmpty(prefs.birthday)
    picker.setErrorEnabled(!hasBirthday)
    val valid = !TextUtils.isEmpty(prefs.fullName) && EmailAddressUtil.isValidEmail(prefs.email) &&
        passwordValid && hasBirthday

    val terms = fragment.requireView().findViewById<CheckBox>(R.id.gdprCheckBox)
    val policy = fragment.requireView().findViewById<CheckBox>(R.id.gdprCheckBox1)
    // && binds tighter than ||, so the terms box is always required and the policy box only in a
    // GDPR country.
    if (!terms.isChecked || fragment.isInGdprCountry && !policy.isChecked) {
      AlertDialog.Builder(fragment.activity)
        .setMessage(R.string.sign_up_terms_and_policy_remind)
        .setPositiveButton(R.string.agree) { _, _ ->
          terms.isChecked = true
          if (fragment.isInGdprCountry) {
            policy.isChecked = true
          }
        }
        .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
        .create().show()
      // Returns without posting even after Agree; the user has to tap next again.
      return
    }
    if (valid) {
      KeyboardUtils.hideKeyboard(fragment.requireActivity())
      Train.getInstance().bus.post(SignUpDoNextEvent(fragment.password))
    }
  }
}
