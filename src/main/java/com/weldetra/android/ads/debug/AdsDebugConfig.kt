/*
 * Keeps the ad debug settings in mutable static fields that Java callers read directly through
 * @JvmField, with Kotlin alias properties that only forward to those fields. loadFromPreferences
 * refills every field from the SharedPreferences exposed by AdsPrefs, so values set in memory last
 * only until the next load.
 */
package com.weldetra.android.ads.debug

import android.content.Context
import android.content.SharedPreferences
import com.google.common.base.Supplier
import net.sydalor.sdk.ntvcore.NtvAdData

object AdsDebugConfig {
  @JvmField var testAdUnitId = ""
  /** The debug mode switch: debug ad settings (and the Nativo test section) apply only while it is on. */
  @JvmField var enabled: Boolean = false
  /**
   * adDebugFlagF has no alias below, so in this object only loadFromPreferences sets it.
   */
  @JvmField var adDebugFlagF: Boolean = false
  @JvmField var adDebugFlagB: Boolean = false
  @JvmField var adDebugFlagC: Boolean = false
  @JvmField var adDebugFlagD: Boolean = false
  @JvmField var adDebugFlagG: Boolean = false
  @JvmField var adType: NtvAdData.NtvAdType = NtvAdData.NtvAdType.NATIVE

  // The debug screen's names for the fields above (AdsPrefs maps their keys alike).
  var sectionOneEnabled: Boolean
    get() = enabled
    set(value) { enabled = value }
  var sectionTwoEnabled: Boolean
    get() = adDebugFlagG
    set(value) { adDebugFlagG = value }
  var toggle1Enabled: Boolean
    get() = adDebugFlagB
    set(value) { adDebugFlagB = value }
  var toggle2Enabled: Boolean
    get() = adDebugFlagC
    set(value) { adDebugFlagC = value }
  var toggle3Enabled: Boolean
    get() = adDebugFlagD
    set(value) { adDebugFlagD = value }
  var dfpAdUnitId: String
    get() = testAdUnitId
    set(value) { testAdUnitId = value }
  var ntvAdType: NtvAdData.NtvAdType
    get() = adType
    set(value) { adType = value }

  /**
   * Each value is read through a fresh Supplier.get() call; missing keys give false, except
   * adDebugFlagF which gives true, and adType comes straight from AdsPrefs.
   */
  @JvmStatic
  fun loadFromPreferences(context: Context) {
    val prefs = AdsPrefs(context)
    val preferences: Supplier<SharedPreferences> = prefs.prefsSupplier
    enabled = preferences.get().getBoolean(prefs.debugModeKey, false)
    adDebugFlagB = preferences.get().getBoolean(prefs.adDebugFlagBKey, false)
    adDebugFlagC = preferences.get().getBoolean(prefs.adDebugFlagCKey, false)
    adDebugFlagD = preferences.get().getBoolean(prefs.adDebugFlagDKey, false)
    adType = prefs.adType
    adDebugFlagF = preferences.get().getBoolean(prefs.adDebugFlagFKey, true)
    adDebugFlagG = preferences.get().getBoolean(prefs.adDebugFlagGKey, false)
    // The elvis fallback keeps the non-null field on the default even if the platform call yields
    // null.
    testAdUnitId = preferences.get().getString(prefs.testAdUnitIdKey, AdsPrefs.DEFAULT_TEST_AD_UNIT_ID)
      ?: AdsPrefs.DEFAULT_TEST_AD_UNIT_ID
  }
}
