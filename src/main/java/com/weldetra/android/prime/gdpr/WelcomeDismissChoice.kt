/*
 * Saves the choice, treating null as a refusal, then dismisses the dialog.
 */
package com.weldetra.android.prime.gdpr

import android.content.DialogInterface

private suspend fun welcomeDismissChoice(
    store: GlobLocalStore,
    agreed: Boolean?,
    dialog: DialogInterface
) {
    store.updateDataCollection(agreed ?: false)
    dialog.dismiss()
}
