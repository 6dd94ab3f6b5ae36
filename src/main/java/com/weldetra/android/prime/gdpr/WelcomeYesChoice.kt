/*
 * Handles a yes on the welcome popup by recording consent to data collection, posting a
 * GDPRAgreeEvent, dismissing the dialog and reporting closure with true.
 */
package com.weldetra.android.prime.gdpr

import callbacks.CloseCallback
import android.content.DialogInterface
import com.weldetra.android.trion.base.Train
import timber.log.Timber

private suspend fun welcomeYesChoice(
    store: GlobLocalStore,
    dialog: DialogInterface,
    onClose: CloseCallback
) {
    Timber.d("welcome popup choose yes")
    store.updateDataCollection(true)
    Train.getInstance().post(GDPRAgreeEvent())
    dialog.dismiss()
    onClose(true)
}
