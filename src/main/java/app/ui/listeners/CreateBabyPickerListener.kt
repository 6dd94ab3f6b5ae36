/*
 * Reacts to the create-baby form's pickers and spinner, with kind choosing which field each
 * callback handles. Each date change fills the other date picker if it is empty and sets its
 * range, then clears the changed picker's error. A due-date change is also saved to onboarding
 * prefs.
 */
package app.ui.listeners

import com.weldetra.android.baby.pref.OnboardingUserPrefs
import com.weldetra.android.baby.ui.dailyLog.DatePickerHelper
import com.weldetra.android.baby.ui.landing.CreateBabyActivity
import com.weldetra.android.baby.ui.widget.MaterialDatePicker
import com.weldetra.android.baby.ui.widget.MaterialPicker
import com.weldetra.android.baby.ui.widget.NoDefaultMaterialSpinner
import com.weldetra.android.trion.data.SimpleDate

class CreateBabyPickerListener(val activity: CreateBabyActivity, val kind: Int) :
    MaterialPicker.MaterialPickerClickListener,
    MaterialDatePicker.OnDateSetListener,
    NoDefaultMaterialSpinner.OnItemSelectedListener {

  override fun onClick2() {
    // Only kind 2 logs the birthday event; every other kind, 0 included, logs the due-date event.
    if(kind == 2) {
      activity.apply {
        trackEventWithExtras("button_click_onboarding_baby_info_birthday", mapOf<String, String>())
        hideKeyboard()
      }

    } else {
      activity.apply {
        trackEventWithExtras("button_click_onboarding_baby_info_duedate", mapOf<String, String>())
        hideKeyboard()
      }

    }
  }

  override fun onItemSelected() {
    // kind 0 clears the error on the first spinner, and any other kind clears it on the
    // relationship spinner.
    if(kind == 0) {
      activity.apply {
        binding.spinner.setErrorEnabled(false)
      }
    } else {
      activity.apply {
        binding.relationshipSpinner.setErrorEnabled(false)
      }
    }
  }

  override fun onDateSet(date: SimpleDate?) {
    if(kind == 0) {
      activity.apply {
        val babyDate: SimpleDate? = binding.datePicker.getDate()
        val dueDate = binding.dueDatePicker.getDate()
        // The due date is defaulted only when it is empty, so an existing choice survives a
        // birthday change. The range then bounds it, with index 0 as the minimum and index 1 as
        // the maximum.
        if (dueDate == null) binding.dueDatePicker.setDefaultDate(babyDate)
        val range = DatePickerHelper.getRangeWithFuture(babyDate, binding.showPickers)
        binding.dueDatePicker.setMinDate(range[0])
        binding.dueDatePicker.setMaxDate(range[1])
        binding.datePicker.setErrorEnabled(false)
      }
    } else {
      activity.apply {
        val expectedDate = binding.dueDatePicker.getDate()
        // This local shadows the date parameter, so both branches read their dates from the
        // pickers and not from the argument.
        val date = binding.datePicker.getDate()
        if (date == null) binding.datePicker.setDefaultDate(expectedDate)
        DatePickerHelper.applyDateRange(binding.datePicker, expectedDate)
        binding.dueDatePicker.setErrorEnabled(false)
        val onboardingUserPrefs = OnboardingUserPrefs(activity)
        onboardingUserPrefs.putString("baby_due_date", expectedDate?.toString() ?: "")
      }
    }
  }
}
