/*
 * Collects and checks the user's email address, keeping the last valid address in the view model
 * and prefs as the user types. The text watcher writes only valid addresses, but isStepValid
 * checks the field itself, so goNext follows the visible text rather than the stored one. onResume
 * refills the field from vm.email and shows the keyboard, and onStop hides it. The keyboard's go
 * or enter key runs goNext. A clickable phrase in the MFA notice opens a dialog that explains it.
 */
package com.weldetra.android.baby.ui.newsignup.userinfosteps

import android.app.AlertDialog
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.NewUserEmailFragmentBinding
import com.weldetra.android.baby.event.SignupEmailClearEvent
import com.weldetra.android.baby.ui.landing.BoardingActivity
import com.weldetra.android.baby.ui.newsignup.SignUpFragment
import com.weldetra.android.baby.util.EmailAddressUtil
import com.weldetra.android.baby.util.KeyboardUtils
import com.weldetra.android.baby.util.TextWatcherAdapter

/**
 * Onboarding step for entering the user's email address.
 */
class NewUserEmailFragment : SignUpFragment<NewUserEmailFragmentBinding>() {
  override val nextButton: TextView
    get() = binding!!.nextButton

  private val pageSource: String = "onboarding_email_page"

  /**
   * Prefers the current field text; vm.email is read only when there is no binding, so an invalid
   * typed address fails even when an older valid one is stored.
   */
  override fun isStepValid() =
    EmailAddressUtil.isValidEmail(binding?.emailInput?.text?.toString() ?: vm.email)

  /**
   * The click is tracked before validation, so rejected attempts are counted too.
   */
  override fun goNext(): Boolean {
    (activity as BoardingActivity).trackEvent(
      name = "button_click_onboarding_add_email"
    )
    if (isStepValid()) {
      return super.goNext()
    }
    // No toast is shown if the fragment is no longer attached to an activity.
    this@NewUserEmailFragment.activity?.applicationContext?.let {
      Toast.makeText(
        it, R.string.sign_up_user_email_error,
        Toast.LENGTH_LONG
      ).show()
    }
    return false
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val view: View = inflater.inflate(R.layout.new_user_email_fragment, container, false)
    binding = NewUserEmailFragmentBinding.bind(view)
    return binding!!.root
  }

  /**
   * The empty text fails validation, so the watcher does not store it. vm.email keeps the
   * last valid address.
   */
  fun onEventMainThread(evt: SignupEmailClearEvent) {
    binding!!.emailInput.setText("")
  }

  override fun onResume() {
    super.onResume()
    (activity as BoardingActivity).trackEventWithExtras("page_impression_onboarding_add_email", emptyMap())

    // setText fires the text watcher, which stores the address again if it is valid, before the
    // button state is refreshed.
    binding!!.emailInput.setText(vm.email)
    refreshButtonState()
    binding!!.emailInput.requestFocus()
    KeyboardUtils.showKeyboard(requireActivity(), binding!!.emailInput)
  }

  override fun onStop() {
    super.onStop()
    // Hides the keyboard shown in onResume when the step leaves the screen.
    KeyboardUtils.hideKeyboard(requireActivity())
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding!!.emailInput.addTextChangedListener(object : TextWatcherAdapter() {
      override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
      ) {
        val email = s.toString()
        val isValidEmail = EmailAddressUtil.isValidEmail(email)

        // Only a valid address is stored in the view model and the prefs
        if (isValidEmail) {
          vm.prefs.putString("email", email)
          vm.email = email
        }

        refreshButtonState()
      }
    })
    // A hardware enter key reports IME_NULL with both a down and an up event; the up event is
    // consumed so that goNext runs only once, on the down event or on an IME go action.
    binding!!.emailInput.setOnEditorActionListener { _, actionId, event ->
      if (actionId == EditorInfo.IME_NULL && event?.action == KeyEvent.ACTION_UP) {
        true
      } else if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_GO || (event?.keyCode == KeyEvent.KEYCODE_ENTER &&
            event.action ==
            KeyEvent.ACTION_DOWN)) {
        goNext()
      } else {
        false
      }
    }

    val mfaString = getString(R.string.sign_up_turn_on_mfa)
    val spannableString = SpannableString(mfaString)
    // The span covers only the first occurrence of the "Multi-factor Authentication" phrase inside
    // the notice string, so only those words respond to taps.
    spannableString.setSpan(
      object : ClickableSpan() {
        override fun onClick(widget: View) {
          (activity as BoardingActivity).trackEventWithExtras(
            "button_click_onboarding_privacy_policy_view_detail",
            mapOf(Pair("page_source", pageSource), Pair("topic_type", "mfa"))
          )
          val alert = AlertDialog.Builder(activity).setTitle(R.string.what_is_mfa)
            .setMessage(R.string.what_is_mfa_content).create()
          alert.show()
        }
      },
      mfaString.indexOf("Multi-factor Authentication"),
      mfaString.indexOf("Multi-factor Authentication") + "Multi-factor Authentication".length,
      Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    binding!!.goMFALink.run {
      text = spannableString
      // LinkMovementMethod is needed for the ClickableSpan to receive taps.
      movementMethod = LinkMovementMethod.getInstance()
    }
  }
}
