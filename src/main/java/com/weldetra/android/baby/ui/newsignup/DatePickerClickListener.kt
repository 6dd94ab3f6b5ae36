package com.weldetra.android.baby.ui.newsignup

import com.weldetra.android.baby.ui.widget.MaterialPicker
import com.weldetra.android.baby.util.KeyboardUtils

/**
 * The birthday picker opens its dialog: the keyboard goes away first.
 */
class DatePickerClickListener(private val fragment: NewUserInfoFragment) :
  MaterialPicker.MaterialPickerClickListener {
  override fun onClick2() {
    KeyboardUtils.hideKeyboard(fragment.requireActivity())
  }
}
