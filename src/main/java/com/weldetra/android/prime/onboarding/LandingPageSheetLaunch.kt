package com.weldetra.android.prime.onboarding

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import com.weldetra.log.Blaster

/** Shows the privacy policy bottom sheet on the landing page */
internal suspend fun launchPrivacyPolicySheet(
  sheetState: ModalBottomSheetState,
  activity: LandingActivity,
  showPolicy: MutableState<Boolean>,
  showNewUserPolicy: MutableState<Boolean>
) {
  // show() suspends, so the policy flags below change only after it returns; if the coroutine is
  // cancelled first, they stay as they were.
  sheetState.show()
  /**
   * Switches to the new user privacy policy when the view model asks for it and logs its impression,
   * otherwise shows the regular privacy policy and logs the onboarding impression
   */
  with(activity) {
    if (viewModel.useNewPrivacyPolicy.value) {
      // Cleared so the regular policy is not shown together with the new user one.
      showPolicy.value = false
      showNewUserPolicy.value = true
      Blaster.emit(
        "page_impression_virginia_privacy_policy",
        "page_source",
        "onboarding",
        "page_type",
        "new_user"
      )
    } else {
      showPolicy.value = true
      activity.logEvent(
        "page_impression_onboarding", mapOf(
          "page_type" to "privacy_policy"
        ), 0
      )
    }
  }
}
