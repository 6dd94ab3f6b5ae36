/*
 * Stores consent to data collection, posts a GDPRAgreeEvent, then reports true; unlike the decline
 * path, it dismisses no dialog.
 */
package com.weldetra.android.prime.onboarding

import com.weldetra.android.prime.gdpr.GDPRAgreeEvent
import com.weldetra.android.prime.gdpr.GlobLocalStore
import com.weldetra.android.trion.base.Train
import timber.log.Timber

/** Handles the "yes" choice on the welcome popup */
internal suspend fun acceptWelcomePopup(
  store: GlobLocalStore,
  onResult: PurposeEffectObserver
) {

  Timber.d("welcome popup choose yes")
  store.updateDataCollection(true)
  Train.getInstance().post(GDPRAgreeEvent())
  // Decline also passes true, so this value alone does not tell acceptance from decline.
  onResult(true)
}
