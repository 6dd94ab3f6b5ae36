package com.weldetra.android.prime.onboarding

import android.content.DialogInterface
import com.weldetra.android.prime.gdpr.GlobLocalStore

/**
 * Stores the given data collection choice (false when none is given) and dismisses the dialog.
 */
internal suspend fun applyWelcomePopupChoice(
  store: GlobLocalStore,
  consent: Boolean?,
  dialog: DialogInterface
) {
  // A null consent counts as a refusal, so a missing choice stores false.
  val choice = consent ?: false
  store.updateDataCollection(choice)
  dialog.dismiss()
}
