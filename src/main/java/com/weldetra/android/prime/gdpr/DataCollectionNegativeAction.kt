/*
 * Hands the dialog to the suspend decline handler; a null dialog throws instead.
 */
package com.weldetra.android.prime.gdpr

import android.content.DialogInterface

suspend fun runDataCollectionNegativeAction(
    dialog: DialogInterface?,
    onDecline: suspend (DialogInterface) -> Unit
) {
    onDecline(dialog!!)
}
