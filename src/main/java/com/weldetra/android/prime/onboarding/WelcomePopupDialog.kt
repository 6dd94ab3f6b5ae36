package com.weldetra.android.prime.onboarding

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import com.weldetra.android.prime.gdpr.showConsentDialog
import com.weldetra.android.prime.gdpr.GlobLocalStore

/** Shows the GDPR consent dialog with the welcome popup's decline and choice handlers */
fun showWelcomePopupDialog(
  dialog: DialogInterface,
  activity: LandingActivity,
  store: GlobLocalStore,
  onResult: PurposeEffectObserver,
  consent: Boolean?
) = showConsentDialog(
  activity,
  activity.lifecycleScope,
  { applyWelcomePopupChoice(store, consent, dialog) },
  { declineWelcomePopup(store, dialog, onResult) },
  null)
