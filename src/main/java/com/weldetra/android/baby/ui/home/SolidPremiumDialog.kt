/*
 * Shows a frameless dialog, laid out from solid_premium_dialog, that the back key cannot close.
 * Each time it resumes, it records in local preferences that it has been shown. Two call-to-action
 * views and a close button each get their own listener, and each listener receives this fragment.
 */
package com.weldetra.android.baby.ui.home

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.weldetra.android.baby.R
import com.weldetra.android.baby.pref.LocalPrefs
import com.weldetra.android.trion.base.BaseDialogFragment

class SolidPremiumDialog : BaseDialogFragment() {
  lateinit var localPrefs: LocalPrefs

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Built in onAttach so the preferences exist before onResume writes to them.
    localPrefs = LocalPrefs(context.applicationContext)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(STYLE_NO_FRAME, R.style.ThemeOverlay_AppCompat_Dialog)
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // Back press does not close this dialog
    return object : Dialog(requireActivity(), theme) {
      /**
       * The empty body drops the event without calling super, and that is what keeps the dialog
       * open.
       */
      override fun onBackPressed() {
      }
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // attachToRoot is false because the dialog fragment attaches the returned view itself.
    return inflater.inflate(R.layout.solid_premium_dialog, container, false)
  }

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
  }

  override fun onResume() {
    super.onResume()
    // Written on every resume, so the flag is set even if the user never taps anything.
    localPrefs.putBoolean("solid_premium_dialog.shown", true)
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)

    requireView().findViewById<ConstraintLayout>(R.id.cta1).setOnClickListener(SolidPremiumAreaClickListener(this))

    requireView().findViewById<Button>(R.id.cta2).setOnClickListener(SolidPremiumButtonClickListener(this))

    requireView().findViewById<ImageView>(R.id.closeBtn).setOnClickListener(SolidPremiumCloseClickListener(this))
  }

  companion object {

  }
}
