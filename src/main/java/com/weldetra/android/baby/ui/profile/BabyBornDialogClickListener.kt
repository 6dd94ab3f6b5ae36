/*
 * Handles a click on one of the baby-born dialog's buttons, with the branch chosen by the `which`
 * value fixed at construction. A value of 0 dismisses the dialog and logs a "no" event. Any other
 * value checks the picked birthday and gender, passes them to the dialog's update only when both
 * are valid, and then logs an update event.
 */
package com.weldetra.android.baby.ui.profile

import android.view.View
import com.weldetra.android.baby.util.JSONBuilder
import com.weldetra.log.Blaster

class BabyBornDialogClickListener(
    private val babyBornDialog: BabyBornDialogFragment,
    private val which: Int
) : View.OnClickListener {
  override fun onClick(v: View) {
    with(babyBornDialog) {
      when (which) {
        0 -> {

          dismiss()

          val attrs = HashMap<String, String>()
          attrs["button_text"] = binding!!.confirmButton.text.toString()
          Blaster.logEvent("button_click_is_baby_born_dialog_no", attrs)
        }

        else -> {

          val birthday = binding!!.datePicker.getDate()
          val genderSelected = binding!!.spinner.selectedItemPosition

          // A null date or a negative spinner position marks that field invalid. Both flags go to
          // the widgets below, so each field shows or clears its own error on every click.
          val invalidBirthday = birthday == null
          val invalidGenderSelection = genderSelected < 0

          binding!!.datePicker.setErrorEnabled(invalidBirthday)
          binding!!.spinner.setErrorEnabled(invalidGenderSelection)

          if (invalidBirthday.not() && invalidGenderSelection.not()) {
            val birthdayStr = binding!!.datePicker.getDate().toString()
            // Spinner position 1 maps to "F"; every other valid position maps to "M".
            val gender = if (binding!!.spinner
                    .selectedItemPosition == 1) "F" else "M"

            val builder = JSONBuilder.create()
            builder.putLong(babyId, "baby_id")
            builder.putString("birthday", birthdayStr)
            builder.putString("gender", gender)

            update(builder, birthdayStr)
          }

          // This event is logged even when validation failed and no update was sent.
          val attrs = HashMap<String, String>()
          attrs["button_text"] = binding!!.skipButton.text.toString()
          attrs["page_source"] = pageSource ?: ""
          Blaster.logEvent("button_click_baby_born_dialog_update", attrs)
        }
      }
    }
  }
}
