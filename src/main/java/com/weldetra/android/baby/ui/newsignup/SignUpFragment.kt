/*
 * Base for each step screen of the sign-up flow: a subclass supplies a validity check and a next
 * button, and this class wires that button to goNext and keeps its enabled state in line with
 * isStepValid. goNext looks up the current step in the hosting activity's view model. Depending on
 * the step, it advances the step index, runs an asynchronous email check first, or hands control
 * to the activity's conductor after the birthday step.
 */
package com.weldetra.android.baby.ui.newsignup

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.landing.BoardingConductor
import com.weldetra.android.baby.ui.newsignup.userinfosteps.NewUserBirthdayFragment
import com.weldetra.android.baby.ui.newsignup.userinfosteps.NewUserEmailFragment
import com.weldetra.android.baby.util.KeyboardUtils
import com.weldetra.android.trion.base.BaseFragment

abstract class SignUpFragment<out T : ViewBinding> : BaseFragment() {

  /**
   * Cleared in onDestroyView so the fragment keeps no views between view teardown and recreation.
   */
  var binding: @UnsafeVariance T? = null
  lateinit var vm: SignUpViewModel

  abstract fun isStepValid(): Boolean

  abstract val nextButton: TextView

  open fun goNext(): Boolean {
    if (isStepValid()) {
      val activity = activity as? NewSignUpActivity
      if (activity != null) {
        val model = activity.signUpViewModel
        // The fragment class registered at the current index picks the branch; only the email
        // branch waits for the server before advancing.
        when (model.stepFragments[model.currentStep]) {
          NewUserBirthdayFragment::class -> {
            // The birthday step ends user info: the task is marked done before the conductor moves
            // on, instead of bumping currentStep.
            activity.conductor.taskDone[BoardingConductor.Task.USER_INFO] = true
            activity.conductor.moveToNextTask(activity)
          }
          NewUserEmailFragment::class -> {
            val onInvalid: (page: String, errorId: Int) -> Unit = { _, errorId ->
              Toast.makeText(activity, errorId, Toast.LENGTH_SHORT).show()
            }
            val onValid: () -> Unit = {
              activity.signUpViewModel.currentStep += 1
              activity.updateUi()
            }
            activity.signUpViewModel.checkEmail(
              "onboarding_email_page",
              R.string.signup_email_already_in_use_content_other_apps,
              onInvalid,
              onValid
            )
          }
          else -> {
            activity.signUpViewModel.currentStep += 1
            activity.updateUi()
          }
        }
      }
      // True means the step passed validation, not that the step changed; without a
      // NewSignUpActivity host nothing moves.
      return true
    }
    return false
  }

  fun refreshButtonState() {
    this.nextButton.isEnabled = isStepValid()
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Scoped to the activity, so every step fragment in the same activity gets the same instance.
    vm = ViewModelProvider(requireActivity())[SignUpViewModel::class.java]
  }

  override fun onDestroy() {
    super.onDestroy()
    KeyboardUtils.hideKeyboard(requireActivity())
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    nextButton.setOnClickListener { goNext() }
    // Sets only the initial enabled state; a later input change needs another call to update the
    // button.
    refreshButtonState()
  }
}
