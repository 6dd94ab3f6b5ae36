package com.weldetra.android.prime.gdpr

import callbacks.CloseCallback
import android.content.DialogInterface
import com.weldetra.android.trion.base.Train
import timber.log.Timber

private suspend fun welcomeNoChoice(
    store: GlobLocalStore,
    dialog: DialogInterface,
    onClose: CloseCallback
) {
    Timber.d("welcome popup choose no")
    store.updateDataCollection(false)
    // Refusal posts the same agree event; the stored false carries the answer.
    Train.getInstance().post(GDPRAgreeEvent())
    dialog.dismiss()
    // The popup reports itself closed with true for either choice
    onClose(true)
}
