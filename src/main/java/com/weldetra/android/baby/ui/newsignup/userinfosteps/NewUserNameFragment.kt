/*
 * Collects the user's full name. Every edit is written straight to the view model, and the step
 * counts as valid once that name is not blank. onResume refills the field from the view model and
 * shows the keyboard. The keyboard's go or enter key triggers goNext, which tracks the click
 * before passing control to the base class.
 */
package com.weldetra.android.baby.ui.newsignup.userinfosteps

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.NewUserNameFragmentBinding
import com.weldetra.android.baby.ui.landing.BoardingActivity
import com.weldetra.android.baby.ui.newsignup.SignUpFragment
import com.weldetra.android.baby.util.KeyboardUtils
import com.weldetra.android.baby.util.TextWatcherAdapter

/**
 * Onboarding step for entering the user's name.
 */
class NewUserNameFragment : SignUpFragment<NewUserNameFragmentBinding>() {
  override val nextButton: TextView
    get() = binding!!.nextButton

  override fun isStepValid(): Boolean {
    val fullName = vm.getFullName()
    // Null, empty and whitespace-only names such as "  " all fail.
    return !(fullName == null || fullName.isBlank())
  }

  override fun goNext(): Boolean {
    (activity as BoardingActivity).trackEvent(
      name = "button_click_onboarding_add_name"
    )
    return super.goNext()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val view: View = inflater.inflate(R.layout.new_user_name_fragment, container, false)
    binding = NewUserNameFragmentBinding.bind(view)
    return binding!!.root
  }

  override fun onResume() {
    super.onResume()
    (activity as BoardingActivity).trackEventWithExtras(name = "page_impression_onboarding_add_name", emptyMap())
    // setText triggers the watcher, which writes the same name back before refreshButtonState
    // runs.
    binding!!.nameInput.setText(vm.getFullName())
    binding!!.nameInput.requestFocus()
    KeyboardUtils.showKeyboard(requireActivity(), binding!!.nameInput)
    refreshButtonState()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding!!.nameInput.addTextChangedListener(object : TextWatcherAdapter() {

      override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
      ) {
        // Unlike the email step, blank text is stored too, so clearing the field clears the saved
        // name and makes isStepValid false.
        vm.setFullName(s.toString())
        refreshButtonState()
      }
    })

    // Same key handling as the email step: the up event of IME_NULL is consumed so goNext is not
    // run twice for one key press.
    binding!!.nameInput.setOnEditorActionListener { _, actionId, event ->
      if (actionId == EditorInfo.IME_NULL && event?.action == KeyEvent.ACTION_UP) {
        true
      } else if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_GO || (event?.keyCode ==
            KeyEvent.KEYCODE_ENTER &&
            event.action == KeyEvent.ACTION_DOWN)) {
        goNext()
      } else {
        false
      }
    }
  }
}
