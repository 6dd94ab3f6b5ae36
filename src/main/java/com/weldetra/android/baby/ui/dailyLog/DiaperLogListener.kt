package com.weldetra.android.baby.ui.dailyLog

import android.view.View
import com.weldetra.android.baby.ui.widget.CenteredCheckBox
import com.weldetra.log.Blaster

/**
 * owner must be a DiaperLogActivity, or the cast in onChecked throws ClassCastException.
 */
class DiaperLogListener(val owner: Any) :
  CenteredCheckBox.OnCheckedChangeListener,
  PooColorPicker.OnColorChangedListener,
  PooTexturePicker.OnPooTextureChangedListener,
  AdvancedMilkBottle.OnUnitChangedListener {

  override fun onChecked(isChecked: Boolean) {
    val activty = owner as DiaperLogActivity
    val binding = activty.binding
    // The poo details section is shown only while the box is checked.
    binding.pooBinding.root.visibility = if (isChecked) View.VISIBLE else View.GONE
    val clickType = if (isChecked) "select" else "unselect"
    Blaster.logWithMap("button_click_diaper_poo", hashMapOf("click_type" to clickType))
  }
}
