/*
 * A dialog button listener that cancels the dialog. SignUpActivity uses it for the retry button of
 * the email-already-in-use alert.
 */
package com.weldetra.android.baby.ui.landing

import android.content.DialogInterface

class NegativeDialogClickListener(activity: SignUpActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }
}
