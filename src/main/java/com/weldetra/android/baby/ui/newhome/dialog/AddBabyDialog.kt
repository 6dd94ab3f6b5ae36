/*
 * Dialog fragment prompting the user to add a baby. It inflates its layout, logs an impression
 * event when it resumes, and once the view exists wires the cancel and add buttons to listener
 * objects that are given the dialog itself.
 */
package com.weldetra.android.baby.ui.newhome.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.weldetra.android.baby.R
import com.weldetra.android.trion.base.BaseDialogFragment
import com.weldetra.log.Blaster

class AddBabyDialog : BaseDialogFragment() {
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.add_baby_dialog, container)
  }

  override fun onResume() {
    super.onResume()
    // This runs on every resume, so coming back to the dialog logs another impression.
    Blaster.logEvent("page_impression_add_baby_prompt", null)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    requireView().findViewById<TextView>(R.id.cancelButton)
        .setOnClickListener(CancelButtonClickListener(this))
    requireView().findViewById<TextView>(R.id.addButton)
        .setOnClickListener(AddButtonClickListener(this))
  }

  companion object {
    const val INITIAL_STATE = 0
  }
}
