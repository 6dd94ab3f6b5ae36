/*
 * Hands the dialog to the suspend confirm handler; a null dialog throws instead.
 */
package com.weldetra.android.prime.gdpr

import android.content.DialogInterface

suspend fun runDataCollectionPositiveAction(
    dialog: DialogInterface?,
    onConfirm: suspend (DialogInterface) -> Unit
) {
    onConfirm(dialog!!)
}
