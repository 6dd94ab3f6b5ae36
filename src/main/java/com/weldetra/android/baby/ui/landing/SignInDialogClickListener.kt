/*
 * A dialog button listener that opens SignInActivity and finishes SignUpActivity, so that going
 * back does not return to sign-up. It serves the sign-in button of the email-already-in-use alert.
 */
package com.weldetra.android.baby.ui.landing

import android.content.DialogInterface
import android.content.Intent

class SignInDialogClickListener(val activity: SignUpActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val intent = Intent(activity.baseContext, SignInActivity::class.java)
        activity.startActivity(intent)
        activity.finish()
    }
}
