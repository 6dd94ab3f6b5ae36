package com.weldetra.android.baby.ui.newsignup

import android.widget.CompoundButton

/**
 * The privacy-policy box shown in GDPR countries: the next button is enabled only while the
 * agreements shown are ticked.
 */
class GdprCheckBox1Listener(private val fragment: NewUserInfoFragment) : CompoundButton.OnCheckedChangeListener {
  override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
    fragment.updateNextButtonState()
  }
}
