/*
 * Collects the sign-up password and shows each PasswordUtil requirement as a row colored by its
 * status. onAttach loads the colors, icons and prefs that the rows and events use. onViewCreated
 * wires the next button, the editor action and a text watcher, all of which lead to submitPassword
 * or showPasswordConstraints. While typing, met rules turn green but unmet ones stay black. Only a
 * submit marks failures red, or, when nothing fails, posts SignUpDoNextEvent with the password on
 * the Train bus.
 */
package com.weldetra.android.baby.ui.newsignup.userinfosteps

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.weldetra.android.baby.R
import com.weldetra.android.baby.event.SignUpDoNextEvent
import com.weldetra.android.baby.pref.OnboardingUserPrefs
import com.weldetra.android.baby.util.KeyboardUtils
import com.weldetra.android.baby.util.TextWatcherAdapter
import com.weldetra.android.prime.security.PasswordUtil
import com.weldetra.android.swerve.util.PixelUtils
import com.weldetra.android.trion.base.BaseFragment
import com.weldetra.android.trion.base.Train
import kotlinx.android.synthetic.main.new_user_password_fragment.*

class NewUserPasswordFragment : BaseFragment() {
  // The colors hold 0 until onAttach resolves them from resources.
  private var blackColor = DEFAULT_VALUE

  private var greenColor = DEFAULT_VALUE

  private var redColor = DEFAULT_VALUE

  private var greenTickIcon: Drawable? = null

  private var redCrossIcon: Drawable? = null

  private lateinit var onboardingUserPrefs: OnboardingUserPrefs

  fun submitPassword() {
    // checkPasswordRules returns a pair that is split into the failed requirement strings and the
    // met ones.
    val (errors, met) = PasswordUtil.checkPasswordRules(password.text.toString())
    val eventParams = HashMap<String, String>()
    // Stored as the string "true" only when no rule failed.
    eventParams["success"] = errors.isEmpty().toString()

    if (errors.isNotEmpty()) {
      // Reason codes are 1-based positions in PasswordUtil.requirements, e.g. failing the first and
      // third constraint gives "1,3". An error string not found in the list maps to 0.
      val reasonCodes = errors.map { PasswordUtil.requirements.indexOf(it) + 1 }.joinToString(",")
      eventParams["reason"] = reasonCodes
    }
    // Logged on every submit attempt, whether it passes or fails.
    onboardingUserPrefs.trackEvent("onboarding_signup_password_enter", eventParams, -1)

    if (errors.isEmpty()) {
      // The keyboard is hidden before the bus event moves sign-up on.
      KeyboardUtils.hideKeyboard(requireActivity())

      Train.getInstance().bus.post(SignUpDoNextEvent(password.text.toString()))
    } else {
      // On failure, the failing rules turn red and the met rules turn green.
      showPasswordConstraints(errors, met)
    }
  }

  // capitalize() uses the default locale, which is what the suppression covers.
  @SuppressLint("DefaultLocale")
  fun showPasswordConstraints(
    constraintsRequired: List<String>,
    constraintsMet: List<String>
  ) {
    val constraints = PasswordUtil.requirements
    // The rows are rebuilt from scratch on each call, so calling this on every keystroke never
    // stacks duplicate rows.
    passwordConstraints.removeAllViews()

    constraints.forEach { constraint ->
      val constraintView = TextView(context)
      // The requirement labels are shown whole.
      constraintView.text = constraint
          .capitalize()
      // Sets a 5dp gap between the icon and the label, converted to pixels for the screen density.
      constraintView.compoundDrawablePadding = PixelUtils.dpToPx(resources, 5).toInt()

      // Being required takes priority over being met. A rule in neither list is black with no
      // icon, as on first display.
      if (constraintsRequired.contains(constraint)) {
        constraintView.setTextColor(redColor)
        // setCompoundDrawables draws with the drawable's existing bounds, which onAttach sets.
        constraintView.setCompoundDrawables(redCrossIcon, null, null, null)
      } else if (constraintsMet.contains(constraint)) {
        constraintView.setTextColor(greenColor)
        constraintView.setCompoundDrawables(greenTickIcon, null, null, null)
      } else {
        constraintView.setTextColor(blackColor)
        constraintView.setCompoundDrawables(null, null, null, null)
      }

      passwordConstraints.addView(constraintView)
    }
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    onboardingUserPrefs = OnboardingUserPrefs(context)
    blackColor = ContextCompat.getColor(context, R.color.black)
    greenColor = ContextCompat.getColor(context, R.color.green)
    redColor = ContextCompat.getColor(context, R.color.red)
    // Bounds are set to the intrinsic size because setCompoundDrawables will not size the drawable
    // itself. If getDrawable returns null, the row simply shows no icon.
    greenTickIcon = ContextCompat.getDrawable(context, R.drawable.ic_green_tick)?.apply {
      setBounds(
          0,
          0,
          intrinsicWidth,
          intrinsicHeight
      )
    }
    redCrossIcon = ContextCompat.getDrawable(context, R.drawable.ic_red_cross)?.apply {
      setBounds(
          0,
          0,
          intrinsicWidth,
          intrinsicHeight
      )
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return layoutInflater.inflate(R.layout.new_user_password_fragment, container, false)
  }

  override fun onPause() {
    super.onPause()
    // Focus is dropped when the screen pauses.
    password.clearFocus()
  }

  override fun onResume() {
    super.onResume()
    // The impression is logged on every resume, not only the first.
    onboardingUserPrefs.trackEvent("page_impression_onboarding_password", emptyMap(), -1)
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)

    nextButton.setOnClickListener { submitPassword() }

    // Starts with every rule black, since both lists are empty.
    showPasswordConstraints(listOf(), listOf())

    password.addTextChangedListener(object : TextWatcherAdapter() {
      override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
      ) {
        // The required list is passed empty, so typing only adds green ticks. For example, a
        // password meeting two rules shows those two green and the rest black.
        val constraintChecks = PasswordUtil.checkPasswordRules(s.toString())
        showPasswordConstraints(listOf(), constraintChecks.second)
      }
    })

    // Any editor action submits once (a hardware Enter key only on key down), and returning true
    // consumes it.
    password.setOnEditorActionListener { _, _, event ->
      if (event == null || event.action == KeyEvent.ACTION_DOWN) submitPassword()
      true
    }

    // Focuses the field and opens the keyboard as soon as the view exists.
    password.requestFocus()
    KeyboardUtils.showKeyboard(requireActivity(), password)
  }

  companion object {
    private const val DEFAULT_VALUE = 0
  }
}
