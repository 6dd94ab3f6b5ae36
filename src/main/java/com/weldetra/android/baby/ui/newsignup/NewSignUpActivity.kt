/*
 * Hosts sign-up as a sequence of fragments, one per step: signUpViewModel.stepFragments lists
 * their classes and currentStep indexes into it. Callers such as SignUpNextStepAction change
 * currentStep and then call updateUi. updateUi replaces the container fragment unless the matching
 * one is already shown or state is saved; onResume calls it again to show a skipped step. Back
 * pops the fragment back stack and lowers currentStep by one. Observers on the view model's
 * LiveData drive the progress bar and the step indicator.
 */
package com.weldetra.android.baby.ui.newsignup

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.NewSignUpActivityBinding
import com.weldetra.android.baby.ui.landing.BoardingActivity
import com.weldetra.android.baby.ui.landing.BoardingConductor
import com.weldetra.log.Blaster
import timber.log.Timber

class NewSignUpActivity : BoardingActivity() {
  lateinit var binding: NewSignUpActivityBinding

  /**
   * Example: with a base step of 2.0 and currentStep 3, the reported onboarding step is 5.0.
   */
  override fun getOnboardingStep(): Float = super.getOnboardingStep() + signUpViewModel.currentStep

  /**
   * Which fragment to show
   **/
  fun updateUi() {
    val currentStep = signUpViewModel.currentStep
    // currentStep must be a valid index into stepFragments.
    val target = signUpViewModel.stepFragments[signUpViewModel.currentStep]
    // Flushes queued transactions first, so the lookup below sees a replace that was committed but
    // not yet run.
    supportFragmentManager.executePendingTransactions()
    // is the target already shown?
    val isShowing = supportFragmentManager.findFragmentById(R.id.container)?.let {
      // Matches on the exact runtime class, so a subclass of the target does not count as already
      // showing.
      it::class == target
    } ?: false
    if (isShowing) {
      Timber.d("updateUI isShowing${target.simpleName}")
      return
    }
    val stateSaved = supportFragmentManager.isStateSaved
    // Committing after onSaveInstanceState would throw, so this step is left for the updateUi call
    // in onResume.
    if (stateSaved) {
      Timber.d("updateUI stateSaved")
      return
    }
    Timber.d("updateUI add $target")
    val fragment = supportFragmentManager
      .fragmentFactory.instantiate(
        classLoader,
        target.java.name
      )
    val fragmentTransaction = supportFragmentManager.beginTransaction()
      .replace(R.id.container, fragment)

    // Step 0 stays off the back stack, so back on the first step finishes the activity instead of
    // leaving the container empty.
    if (currentStep != 0)
      fragmentTransaction.addToBackStack(target.simpleName)

    fragmentTransaction.commit()
  }

  override fun finish() {
    super.finish()
    Blaster.logWithParams("error_log", "page_source", "sign_up", "target_type", "finish")
  }

  override fun onBackPressed() {
    super.onBackPressed()
    val showing = signUpViewModel.currentStep
    // Runs after super has popped the fragment; on step 0, super finishes the activity and
    // currentStep still drops to -1.
    signUpViewModel.currentStep = showing - 1
    Blaster.logWithParams("error_log", "page_source", "sign_up", "target_type", "onBackPressed")
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = NewSignUpActivityBinding.inflate(layoutInflater)
    setContentView(binding.root)

    if (supportActionBar != null) {
      supportActionBar!!.setDisplayShowTitleEnabled(false)
    }

    // The indicator gets one slot per step fragment; stepData then sets which slot is current.
    val size = signUpViewModel.stepFragments.size
    binding.stepIndicator.stepCount = size
    binding.stepIndicator.invalidate()

    // region StepBar
    signUpViewModel.loading.observe(this) {
      binding.progressBar.visibility = if (it) View.VISIBLE else View.GONE
    }
    signUpViewModel.stepData.observe(this) {
      binding.stepIndicator.step = it
    }
    // endregion

    updateUi()
  }

  override fun onPause() {
    super.onPause()
    hideKeyboard()
  }

  override fun onResume() {
    super.onResume()
    conductor.taskDone.remove(BoardingConductor.Task.USER_INFO)
    // Shows a step that was skipped while the state was saved.
    updateUi()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      android.R.id.home -> {
        // The toolbar up arrow takes the same path as the back button, including the currentStep
        // decrement.
        onBackPressed()
        return true
      }
      else -> super.onOptionsItemSelected(item)
    }
  }

  companion object {
    const val DEFAULT_STEP: Int = 0
  }
}
