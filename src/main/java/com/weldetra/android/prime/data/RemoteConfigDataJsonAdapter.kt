/*
 * Converts RemoteConfigData to and from a JSON object with five known keys, ignoring any others.
 * fromJson fills one local per key and clears that key's bit in mask0. If all five keys were seen
 * it calls the constructor directly. Otherwise it calls the synthetic defaults constructor through
 * reflection, cached in constructorRef, so absent properties take their declared defaults. toJson
 * writes all five keys in the same order as options.
 */
package com.weldetra.android.prime.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RemoteConfigDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemoteConfigData>() {

  /**
   * Order matters: each name's index is the branch number in fromJson and the bit position in
   * mask0.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("community_auto_open",
      "show_shop_tab", "onboarding_ab_test", "onboarding_paywall_ft_nonttc",
      "onboarding_paywall_pregnant")

  private val communityAutoOpenDataAdapter: JsonAdapter<CommunityAutoOpenData?> =
      moshi.adapter(CommunityAutoOpenData::class.java, emptySet(), "communityAutoOpenData")

  private val shopTabDataAdapter: JsonAdapter<ShopTabData?> =
      moshi.adapter(ShopTabData::class.java, emptySet(), "shopTabData")

  /**
   * One adapter serves all three OnboardingPaywallToggleData properties, since the type and
   * annotations are the same.
   */
  private val freeTrialToggleAdapter: JsonAdapter<OnboardingPaywallToggleData?> =
      moshi.adapter(OnboardingPaywallToggleData::class.java, emptySet(), "freeTrialToggleTTC")

  /**
   * Volatile so a cached constructor published by one thread is visible to others; a race only
   * repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<RemoteConfigData>? = null

  @Suppress("DEPRECATION", "UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): RemoteConfigData {
    reader.beginObject()

    var communityAutoOpenData: CommunityAutoOpenData? = null
    var shopTabData: ShopTabData? = null
    var freeTrialToggleTTC: OnboardingPaywallToggleData? = null
    var freeTrialToggleNonTTC: OnboardingPaywallToggleData? = null
    var freeTrialTogglePregnant: OnboardingPaywallToggleData? = null
    // Bit i set means the key at options index i has not been read yet; a present key clears its
    // bit even if its value is JSON null.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          communityAutoOpenData = communityAutoOpenDataAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          shopTabData = shopTabDataAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          freeTrialToggleTTC = freeTrialToggleAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          freeTrialToggleNonTTC = freeTrialToggleAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          freeTrialTogglePregnant = freeTrialToggleAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -32 is -1 with the low five bits cleared, so every key was present. Example: only
    // "show_shop_tab" seen gives -1 and not 0x2, which is -3, so the default path runs.
    if (mask0 == -32) {
      return RemoteConfigData(
          communityAutoOpenData = communityAutoOpenData,
          shopTabData = shopTabData,
          freeTrialToggleTTC = freeTrialToggleTTC,
          freeTrialToggleNonTTC = freeTrialToggleNonTTC,
          freeTrialTogglePregnant = freeTrialTogglePregnant
      )
    } else {
      // Missing properties are left to the constructor's default values.
      val localConstructor: Constructor<RemoteConfigData> = this.constructorRef
          ?: RemoteConfigData::class.java.getDeclaredConstructor(CommunityAutoOpenData::class.java,
              ShopTabData::class.java, OnboardingPaywallToggleData::class.java,
              OnboardingPaywallToggleData::class.java, OnboardingPaywallToggleData::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      // For each bit still set in mask0, the synthetic constructor replaces the passed null with
      // the property's default; the final null fills the marker parameter.
      return localConstructor.newInstance(communityAutoOpenData, shopTabData, freeTrialToggleTTC,
          freeTrialToggleNonTTC, freeTrialTogglePregnant, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: RemoteConfigData?) {
    // Nullable values must go through nullSafe() rather than this method.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("community_auto_open")
    communityAutoOpenDataAdapter.toJson(writer, value_.communityAutoOpenData)
    writer.name("show_shop_tab")
    shopTabDataAdapter.toJson(writer, value_.shopTabData)
    writer.name("onboarding_ab_test")
    freeTrialToggleAdapter.toJson(writer, value_.freeTrialToggleTTC)
    writer.name("onboarding_paywall_ft_nonttc")
    freeTrialToggleAdapter.toJson(writer, value_.freeTrialToggleNonTTC)
    writer.name("onboarding_paywall_pregnant")
    freeTrialToggleAdapter.toJson(writer, value_.freeTrialTogglePregnant)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(RemoteConfigData)"
}
