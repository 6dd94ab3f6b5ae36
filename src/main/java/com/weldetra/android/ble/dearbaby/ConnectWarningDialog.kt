/*
 * setContinuation has to be called before Continue is tapped; with none set, the button only
 * closes the dialog. Each show builds a new dialog.
 */
package com.weldetra.android.ble.dearbaby

import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * Asked before pairing: the continuation runs only when the user goes on.
 */
class ConnectWarningDialog(private val context: Context) {
    private var continuation: (() -> Unit)? = null

    fun setContinuation(continuation: () -> Unit) {
        this.continuation = continuation
    }

    fun show() {
        AlertDialog.Builder(context)
            .setMessage("Please make sure the pump is on and close to your phone.")
            .setPositiveButton("Continue") { _, _ -> continuation?.invoke() }
            .setNegativeButton("Dismiss", null)
            .show()
    }
}
