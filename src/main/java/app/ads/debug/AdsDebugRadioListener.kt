/*
 * Saves the debug ad choice picked in a radio group and copies it into AdsDebugConfig. One class
 * serves two groups. When idx is 0, the checked button is mapped to an ad unit string. For any
 * other idx, it is mapped to an NtvAdType. Each branch writes the choice through an editor taken
 * from activity.prefs.prefsSupplier, then sets the matching AdsDebugConfig field, so the stored
 * setting and the in-memory one stay in step.
 */
package app.ads.debug

import android.content.SharedPreferences
import android.widget.RadioGroup
import com.weldetra.android.ads.debug.AdsDebugActivity
import com.weldetra.android.ads.debug.AdsDebugConfig
import com.weldetra.android.ads.debug.AdsPrefs
import com.weldetra.android.baby.R
import net.sydalor.sdk.ntvcore.NtvAdData

// idx selects which radio group this listener handles
class AdsDebugRadioListener(val activity: AdsDebugActivity,
                            val idx: Int) : RadioGroup.OnCheckedChangeListener {
  override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
    val flagPrefs: AdsPrefs = activity.prefs
    when (idx) {
      0 -> {
        // Starts as the image unit, so a checkedId that matches none of the listed buttons (for
        // example -1 when the group is cleared) stores the image unit.
        var type: String =  AdsPrefs.dfpUnitImage
        when (checkedId) {
          R.id.dfpAdsUnitImage -> {
            type =  AdsPrefs.dfpUnitImage
          }
          R.id.dfpAdsUnitVideo -> {
            type =  AdsPrefs.dfpUnitVideo
          }
          R.id.dfpAdsUnitBanner -> {
            type =  AdsPrefs.dfpUnitBanner
          }
          R.id.dfpAdsUnitNoFill -> {
            type =  AdsPrefs.dfpUnitNoFill
          }
          R.id.dfpAdsUnitFrequencyCap -> {
            type =  AdsPrefs.dfpUnitFrequencyCap
          }
          R.id.dfpAdsUnitSpecialPreview -> {
            type =  AdsPrefs.dfpUnitSpecialPreview
          }
          R.id.dfpAdsUnitNimbus -> {
            type =  AdsPrefs.dfpUnitNimbus
          }
        }
        // apply() writes to disk in the background, but AdsDebugConfig is set right after it, so
        // the in-memory value is current at once.
        val sharedPrefEditor: SharedPreferences.Editor = flagPrefs.prefsSupplier.get().edit()
        sharedPrefEditor.putString(flagPrefs.keyAdUnit, type)
        sharedPrefEditor.apply()
        AdsDebugConfig.dfpAdUnitId = type
      }
      else -> {
        // Any id not listed here falls back to NATIVE, which then stores ntvTypeNative.
        val adType: NtvAdData.NtvAdType = when (checkedId) {
          R.id.ntvAdTypVideo -> NtvAdData.NtvAdType.IN_FEED_VIDEO
          R.id.ntvAdTypVideoAutoPlay -> NtvAdData.NtvAdType.IN_FEED_AUTO_PLAY_VIDEO
          R.id.ntvAdTypStandardDisplay -> NtvAdData.NtvAdType.STANDARD_DISPLAY
          R.id.ntvAdTypNoFill -> NtvAdData.NtvAdType.NO_FILL
          R.id.ntvAdTypStory -> NtvAdData.NtvAdType.STORY
          else -> NtvAdData.NtvAdType.NATIVE
        }
        val sharedPrefEditor: SharedPreferences.Editor = flagPrefs.prefsSupplier.get().edit()
        // Stored value is chosen by the ad type's ordinal
        val typeValue: String = when (adType.ordinal) {
          // Ordinals follow the declaration order of NtvAdType's constants, so reordering that
          // enum changes which string is stored for each type.
          2 -> AdsPrefs.ntvTypeVideo
          3 -> AdsPrefs.ntvTypeVideoAutoPlay
          4 -> AdsPrefs.ntvTypeStandardDisplay
          5 -> AdsPrefs.ntvTypeStory
          6 -> AdsPrefs.ntvTypeNoFill
          else -> AdsPrefs.ntvTypeNative
        }
        sharedPrefEditor.putString(flagPrefs.keyNtvAdType, typeValue)
        sharedPrefEditor.apply()
        AdsDebugConfig.ntvAdType = adType
      }
    }
  }

}
