/*
 * Builds a plain alert with title, message, OK and Cancel, then in onStart hands both buttons'
 * clicks to MfaIntroClickListener.
 */
package com.weldetra.android.prime.mfa.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.mfa.listeners.MfaIntroClickListener
import com.weldetra.android.baby.R

/** Tells what two-factor sign-in is; its start button opens [MFAConfirmActivity] through [MfaIntroClickListener]. */
class MFAIntroDialog : DialogFragment() {
  var pageSource: String = "account_setting"

  /**
   * The buttons get null listeners here; their real handlers are set in onStart.
   */
  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
    AlertDialog.Builder(requireContext())
      .setTitle(R.string.what_is_mfa)
      .setMessage(R.string.what_is_mfa_content)
      .setPositiveButton(R.string.ok, null)
      .setNegativeButton(R.string.cancel, null)
      .create()

  override fun onStart() {
    super.onStart()
    // getButton returns the buttons only once the dialog is shown, hence onStart; a listener set
    // on the button itself also keeps AlertDialog from dismissing on the click.
    val dialog = dialog as AlertDialog
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(MfaIntroClickListener(this, MfaIntroClickListener.BTN_START))
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(MfaIntroClickListener(this, 1))
  }
}
