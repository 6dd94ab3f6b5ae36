package com.weldetra.android.baby.ui.newsignup

import android.widget.CompoundButton

/**
 * The terms box: the next button is enabled only while the agreements shown are ticked.
 */
class GdprCheckBoxListener(private val fragment: NewUserInfoFragment) : CompoundButton.OnCheckedChangeListener {
  override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
    fragment.updateNextButtonState()
  }
}
