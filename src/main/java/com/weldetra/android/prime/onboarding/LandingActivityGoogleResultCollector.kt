/*
 * Collects a Google sign-in result: null only closes the dialog, underage accounts go to the
 * age-limit screen, and others complete sign-up.
 */
package com.weldetra.android.prime.onboarding

import androidx.lifecycle.lifecycleScope
import com.weldetra.android.prime.data.SignUpUser
import com.weldetra.android.trion.data.SimpleDate
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class LandingActivityGoogleResultCollector(
  private val activity: LandingActivity
) : FlowCollector<SignUpUser?> {
  override suspend fun emit(value: SignUpUser?) {
    collectSignUpUser(value)
  }

  private suspend fun collectSignUpUser(signUpUser: SignUpUser?) {
    val result = signUpUser
    if (result == null) {
      activity.dismissProgressDialog()
      return
    }

    val birthDay = SimpleDate.fromTimestamp(result.birthday)
    // Only accounts with a positive userId are age-checked, and a birthday on or after
    // minBirthDate is sent to the age-limit screen.
    if (result.userId > 0 && !birthDay.isBefore(activity.minBirthDate)) {
      // Navigation runs in its own coroutine, so the dialog closes without waiting for it.
      activity.lifecycleScope.launch {
        navigateToAgeLimit(activity)
      }
      activity.dismissProgressDialog()
      return
    }

    activity.viewModel.handleSignUpSuccess(result)
    activity.onboardingImpl.reset()
    activity.dismissProgressDialog()
  }
}
