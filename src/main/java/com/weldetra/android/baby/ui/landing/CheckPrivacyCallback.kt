/*
 * Wraps a Boolean callback for the privacy prompt. It logs an agree or decline click, stores the
 * choice in BoardingActivity.privacyAccepted and then calls the wrapped callback.
 */
package com.weldetra.android.baby.ui.landing

class CheckPrivacyCallback(
    private val activity: BoardingActivity,
    private val callback: (Boolean) -> Unit
) : (Boolean) -> Unit {

  override fun invoke(accepted: Boolean) {
    if (accepted) {
      activity.trackEventWithExtras(
          "button_click_onboarding_privacy_policy",
          mapOf("button_type" to "agree")
      )
    } else {
      activity.trackEventWithExtras(
          "button_click_onboarding_privacy_policy",
          mapOf("button_type" to "decline")
      )
    }
    // Stored before the callback runs, so code the callback calls already sees the new value.
    BoardingActivity.privacyAccepted = accepted
    callback(accepted)
  }
}
