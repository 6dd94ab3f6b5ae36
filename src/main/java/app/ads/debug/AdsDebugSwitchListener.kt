/*
 * Shows or hides one of two ad debug sections when its switch changes. When idx is 0, it handles
 * section one. Any other idx handles section two. Each branch saves the checked state with
 * apply(), copies it into AdsDebugConfig, and then sets the section's visibility, so the saved
 * flag, the config and the screen agree.
 */
package app.ads.debug

import android.content.SharedPreferences
import android.view.View
import android.widget.CompoundButton
import com.weldetra.android.ads.databinding.ActivityAdsDebugBinding
import com.weldetra.android.ads.debug.AdsDebugActivity
import com.weldetra.android.ads.debug.AdsDebugConfig
import com.weldetra.android.ads.debug.AdsPrefs

// idx selects which debug switch this listener handles
class AdsDebugSwitchListener(val activity: AdsDebugActivity,
                             val binding: ActivityAdsDebugBinding,
                             val idx: Int) : CompoundButton.OnCheckedChangeListener {
  override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
    val flagPrefs: AdsPrefs = activity.prefs
    when (idx) {
      0 -> {
        val sharedPrefEditor: SharedPreferences.Editor = flagPrefs.prefsSupplier.get().edit()
        sharedPrefEditor.putBoolean(flagPrefs.keySectionOne, isChecked)
        sharedPrefEditor.apply()
        AdsDebugConfig.sectionOneEnabled = isChecked
        // GONE takes the section out of the layout, so no blank space is left where it was.
        if (isChecked) {
          binding.sectionOne.visibility = View.VISIBLE
        } else {
          binding.sectionOne.visibility = View.GONE
        }
      }
      else -> {
        // Any idx other than 0 lands here, so every extra switch wired with a higher idx also
        // drives section two.
        val sharedPrefEditor: SharedPreferences.Editor = flagPrefs.prefsSupplier.get().edit()
        sharedPrefEditor.putBoolean(flagPrefs.keySectionTwo, isChecked)
        sharedPrefEditor.apply()
        AdsDebugConfig.sectionTwoEnabled = isChecked
        if (isChecked) {
          binding.sectionTwo.visibility = View.VISIBLE
        } else {
          binding.sectionTwo.visibility = View.GONE
        }
      }
    }
  }
}
