/*
 * Saves the state of a debug toggle, chosen by idx, into the ads shared preferences, and for most
 * toggles also copies it into AdsDebugConfig. When idx is 0, it only writes keyToggle0. When idx
 * is 1 or 2, it writes the matching key and config field. Any other idx is treated as toggle 3.
 */
package app.ads.debug

import android.content.SharedPreferences
import android.widget.CompoundButton
import com.weldetra.android.ads.debug.AdsDebugActivity
import com.weldetra.android.ads.debug.AdsDebugConfig
import com.weldetra.android.ads.debug.AdsPrefs

/**
 * Each instance is bound to one toggle through idx, which is fixed at construction.
 */
class AdsDebugToggleListener(val activity: AdsDebugActivity,
                             val idx: Int) : CompoundButton.OnCheckedChangeListener {
  override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
    val flagPrefs: AdsPrefs = activity.prefs
    when (idx) {
      0 -> {
        // Unlike the other branches, toggle 0 sets no AdsDebugConfig field, so its new value
        // exists only in preferences.
        val sharedPrefEditor: SharedPreferences.Editor = flagPrefs.prefsSupplier.get().edit()
        sharedPrefEditor.putBoolean(flagPrefs.keyToggle0, isChecked)
        sharedPrefEditor.apply()
      }
      1 -> {
        val sharedPrefEditor: SharedPreferences.Editor = flagPrefs.prefsSupplier.get().edit()
        sharedPrefEditor.putBoolean(flagPrefs.keyToggle1, isChecked)
        sharedPrefEditor.apply()
        AdsDebugConfig.toggle1Enabled = isChecked
      }
      2 -> {
        val sharedPrefEditor: SharedPreferences.Editor = flagPrefs.prefsSupplier.get().edit()
        sharedPrefEditor.putBoolean(flagPrefs.keyToggle2, isChecked)
        sharedPrefEditor.apply()
        AdsDebugConfig.toggle2Enabled = isChecked
      }
      else -> {
        // Covers idx 3 and any larger or negative value.
        val sharedPrefEditor: SharedPreferences.Editor = flagPrefs.prefsSupplier.get().edit()
        sharedPrefEditor.putBoolean(flagPrefs.keyToggle3, isChecked)
        sharedPrefEditor.apply()
        AdsDebugConfig.toggle3Enabled = isChecked
      }

    }
  }
}
