package com.weldetra.android.ads.debug

import android.content.Context
import com.weldetra.android.auto.pref.BasePrefs
import net.sydalor.sdk.ntvcore.NtvAdData

/** The ad debug settings as stored: the flags' keys, the test ad unit and the debug Nativo ad type. */
class AdsPrefs(context: Context) : BasePrefs(context, "adsPrefs") {
  val debugModeKey = "debugMode"
  val adDebugFlagBKey = "adDebugFlagB"
  val adDebugFlagCKey = "adDebugFlagC"
  val adDebugFlagDKey = "adDebugFlagD"
  val adDebugFlagFKey = "adDebugFlagF"
  val adDebugFlagGKey = "adDebugFlagG"
  val testAdUnitIdKey = "testAdUnitId"

  /** The stored type, or NATIVE when none (or an unknown one) is stored. */
  val adType: NtvAdData.NtvAdType
    get() = NtvAdData.NtvAdType.values().firstOrNull { it.name == getString("adType", null) } ?: NtvAdData.NtvAdType.NATIVE

  companion object {
    const val DEFAULT_TEST_AD_UNIT_ID = ""
  }
}
