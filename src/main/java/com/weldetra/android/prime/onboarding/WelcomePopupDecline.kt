package com.weldetra.android.prime.onboarding

import android.content.DialogInterface
import com.weldetra.android.prime.gdpr.GDPRAgreeEvent
import com.weldetra.android.prime.gdpr.GlobLocalStore
import com.weldetra.android.trion.base.Train
import timber.log.Timber

/**
 * Handles the "no" choice on the welcome popup: stores the choice, posts a [GDPRAgreeEvent],
 * dismisses the dialog and reports the result
 */
internal suspend fun declineWelcomePopup(
  store: GlobLocalStore,
  dialog: DialogInterface,
  onResult: PurposeEffectObserver
) {

  Timber.d("welcome popup choose no")
  store.updateDataCollection(false)
  Train.getInstance().post(GDPRAgreeEvent())
  dialog.dismiss()
  // onResult gets true for a decline too; the refusal is recorded by the stored false value, not
  // by this result.
  onResult(true)
}
