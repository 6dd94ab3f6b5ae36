package com.weldetra.android.ads.debug

import android.content.Context
import com.weldetra.android.auto.pref.BasePrefs
import net.sydalor.sdk.ntvcore.NtvAdData

/** The ad debug settings as stored: the flags' keys, the test ad unit and the debug Nativo ad type. */
class AdsPrefs(context: Context) : BasePrefs(context, "ads_global_prefs") {
  val debugModeKey = "debugMode"
  val adDebugFlagBKey = "adDebugFlagB"
  val adDebugFlagCKey = "adDebugFlagC"
  val adDebugFlagDKey = "adDebugFlagD"
  val adDebugFlagFKey = "adDebugFlagF"
  val adDebugFlagGKey = "adDebugFlagG"
  val testAdUnitIdKey = "testAdUnitId"
  val keyNtvAdType = "adType"

  // The debug screen's controls write the keys above: its first switch the debug mode, its second
  // flag G, toggle 0 flag F (video ads), toggles 1 to 3 flags B to D.
  val keySectionOne = debugModeKey
  val keySectionTwo = adDebugFlagGKey
  val keyToggle0 = adDebugFlagFKey
  val keyToggle1 = adDebugFlagBKey
  val keyToggle2 = adDebugFlagCKey
  val keyToggle3 = adDebugFlagDKey
  val keyAdUnit = testAdUnitIdKey

  /** The stored type, or NATIVE when none (or an unknown one) is stored. */
  val adType: NtvAdData.NtvAdType
    get() = NtvAdData.NtvAdType.values().firstOrNull { it.name == getString(keyNtvAdType, null) } ?: NtvAdData.NtvAdType.NATIVE

  companion object {
    const val DEFAULT_TEST_AD_UNIT_ID = ""

    /** The test ad units the debug screen offers, stored as the test ad unit id. */
    const val dfpUnitImage = "image"
    const val dfpUnitVideo = "video"
    const val dfpUnitBanner = "banner"
    const val dfpUnitNoFill = "no_fill"
    const val dfpUnitFrequencyCap = "frequency_cap"
    const val dfpUnitSpecialPreview = "special_preview"
    const val dfpUnitNimbus = "nimbus"

    /** The debug Nativo ad types, stored by name (as adType reads them). */
    val ntvTypeNative = NtvAdData.NtvAdType.NATIVE.name
    val ntvTypeVideo = NtvAdData.NtvAdType.IN_FEED_VIDEO.name
    val ntvTypeVideoAutoPlay = NtvAdData.NtvAdType.IN_FEED_AUTO_PLAY_VIDEO.name
    val ntvTypeStandardDisplay = NtvAdData.NtvAdType.STANDARD_DISPLAY.name
    val ntvTypeStory = NtvAdData.NtvAdType.STORY.name
    val ntvTypeNoFill = NtvAdData.NtvAdType.NO_FILL.name
  }
}
