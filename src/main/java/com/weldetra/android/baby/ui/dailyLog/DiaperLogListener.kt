/*
 * Handles widget callbacks on the diaper logging screen. Checking the poo box shows or hides the
 * poo details section and logs a select or unselect event, and picking a texture swaps the preview
 * image for that texture's large icon. Each callback casts the held activity to reach its binding.
 */
package com.weldetra.android.baby.ui.dailyLog

import android.view.View
import androidx.core.content.ContextCompat
import com.weldetra.android.baby.data.PooTexture
import com.weldetra.android.baby.ui.widget.CenteredCheckBox
import com.weldetra.log.Blaster

/**
 * activity must be a DiaperLogActivity, or the cast in onChecked throws ClassCastException.
 */
class DiaperLogListener(val activity: Any) :
  CenteredCheckBox.OnCheckedChangeListener,
  PooColorPicker.OnColorChangedListener,
  PooTexturePicker.OnPooTextureChangedListener,
  AdvancedMilkBottle.OnUnitChangedListener {

  override fun onChecked(isChecked: Boolean) {
    val activty = activity as DiaperLogActivity
    val binding = activty.binding
    // GONE rather than INVISIBLE, so an unchecked poo section takes no layout space.
    binding.pooBinding.root.visibility = if (isChecked) View.VISIBLE else View.GONE
    val clickType = if (isChecked) "select" else "unselect"
    Blaster.logWithMap("button_click_diaper_poo", hashMapOf("click_type" to clickType))
  }

  override fun onPooTextureChanged(texture: PooTexture) {
    val activty = activity as DiaperLogActivity
    activty.binding.pooBinding.preview.setImageDrawable(
      ContextCompat.getDrawable(activty, texture.largeIconRes))
  }

  /**
   * A unit change needs no response on this screen, so the callback is left empty.
   */
  override fun onUnitChanged() {
  }
}
