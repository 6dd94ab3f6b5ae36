/*
 * Shows the stored ad debug settings on one screen: two switches, four toggles and two radio
 * groups. onCreate loads the stored values into AdsDebugConfig and sets each control from them. It
 * then attaches a listener from app.ads.debug that is given this activity and the control's index.
 */
package com.weldetra.android.ads.debug

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.RadioGroup
import app.ads.debug.AdsDebugRadioListener
import app.ads.debug.AdsDebugSwitchListener
import app.ads.debug.AdsDebugToggleListener
import com.weldetra.android.ads.databinding.ActivityAdsDebugBinding
import com.weldetra.android.baby.R
import com.weldetra.android.trion.base.BaseActivity
import net.sydalor.sdk.ntvcore.NtvAdData

/** Debug screen for the ad settings, opened from the debug menu. */
class AdsDebugActivity : BaseActivity() {
  lateinit var prefs: AdsPrefs

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // prefs is lateinit and set only here, so reading it before onCreate throws.
    prefs = AdsPrefs(this)
    val binding = ActivityAdsDebugBinding.bind(layoutInflater.inflate(R.layout.activity_ads_debug, null))
    // setContentView must come before the findViewById calls below, which search this layout.
    setContentView(binding.root)
    // The controls show the stored settings before their listeners are set.
    AdsDebugConfig.loadFromPreferences(this)
    val switches = listOf(R.id.adsDebugSectionOneSwitch to AdsDebugConfig.sectionOneEnabled,
      R.id.adsDebugSectionTwoSwitch to AdsDebugConfig.sectionTwoEnabled)
    // The list order ties each switch to its section and to the index its listener gets. Index 0
    // also shows or hides binding.sectionOne, and index 1 does the same for sectionTwo.
    switches.forEachIndexed { idx, (id, on) ->
      findViewById<CompoundButton>(id).isChecked = on
      (if (idx == 0) binding.sectionOne else binding.sectionTwo).visibility = if (on) View.VISIBLE else View.GONE
      findViewById<CompoundButton>(id).setOnCheckedChangeListener(AdsDebugSwitchListener(this, binding, idx))
    }
    val toggles = listOf(R.id.adsDebugToggle0 to AdsDebugConfig.adDebugFlagF, R.id.adsDebugToggle1 to AdsDebugConfig.toggle1Enabled,
      R.id.adsDebugToggle2 to AdsDebugConfig.toggle2Enabled, R.id.adsDebugToggle3 to AdsDebugConfig.toggle3Enabled)
    // Each toggle's listener gets the toggle's position in this list, from 0 to 3.
    toggles.forEachIndexed { idx, (id, on) ->
      findViewById<CompoundButton>(id).isChecked = on
      findViewById<CompoundButton>(id).setOnCheckedChangeListener(AdsDebugToggleListener(this, idx))
    }
    val units = mapOf(AdsPrefs.dfpUnitImage to R.id.dfpAdsUnitImage, AdsPrefs.dfpUnitVideo to R.id.dfpAdsUnitVideo,
      AdsPrefs.dfpUnitBanner to R.id.dfpAdsUnitBanner, AdsPrefs.dfpUnitNoFill to R.id.dfpAdsUnitNoFill,
      AdsPrefs.dfpUnitFrequencyCap to R.id.dfpAdsUnitFrequencyCap, AdsPrefs.dfpUnitSpecialPreview to R.id.dfpAdsUnitSpecialPreview,
      AdsPrefs.dfpUnitNimbus to R.id.dfpAdsUnitNimbus)
    val adUnitGroup = findViewById<RadioGroup>(R.id.adsDebugAdUnitGroup)
    // A unit id that matches none of the seven keys leaves the group with no button checked.
    units[AdsDebugConfig.dfpAdUnitId]?.let { adUnitGroup.check(it) }
    adUnitGroup.setOnCheckedChangeListener(AdsDebugRadioListener(this, 0))
    val types = mapOf(NtvAdData.NtvAdType.IN_FEED_VIDEO to R.id.ntvAdTypVideo,
      NtvAdData.NtvAdType.IN_FEED_AUTO_PLAY_VIDEO to R.id.ntvAdTypVideoAutoPlay,
      NtvAdData.NtvAdType.STANDARD_DISPLAY to R.id.ntvAdTypStandardDisplay,
      NtvAdData.NtvAdType.STORY to R.id.ntvAdTypStory, NtvAdData.NtvAdType.NO_FILL to R.id.ntvAdTypNoFill)
    val ntvTypeGroup = findViewById<RadioGroup>(R.id.adsDebugNtvTypeGroup)
    // NATIVE has no entry in types, so it checks the native button, as any unmatched type does.
    ntvTypeGroup.check(types[AdsDebugConfig.ntvAdType] ?: R.id.adsDebugNtvTypeNative)
    ntvTypeGroup.setOnCheckedChangeListener(AdsDebugRadioListener(this, 1))
  }
}
