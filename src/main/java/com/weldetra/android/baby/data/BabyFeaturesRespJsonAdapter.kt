/*
 * Converts BabyFeaturesResp to and from JSON with Moshi. fromJson reads the object key by key,
 * hands each value to its per-field adapter and clears one bit of a mask for every key it reads.
 * When all four keys were read it calls the primary constructor directly; otherwise it calls the
 * defaults constructor by reflection, so the missing keys take their Kotlin defaults. toJson
 * writes the four keys in a fixed order.
 */
package com.weldetra.android.baby.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Adapter for BabyFeaturesResp instances.
 */
public class BabyFeaturesRespJsonAdapter(moshi: Moshi) : JsonAdapter<BabyFeaturesResp>() {

  /**
   * The order of these keys fixes the indexes that selectName returns: 0 features, 1 is_premium, 2
   * time_expired, 3 special_offers.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("features", "is_premium",
      "time_expired", "special_offers")

  private val featuresAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "features")


  private val isPremiumBabyAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "isPremiumBaby")

  private val timeExpireSecondsAdapter: JsonAdapter<Long> =
      moshi.adapter(Long::class.java, emptySet(), "timeExpireSeconds")


  private val specialOffersAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "specialOffers")

  /**
   * Defaults constructor, looked up the first time an object arrives with a missing key and then
   * reused on later calls.
   */
  @Volatile
  private var constructorRef: Constructor<BabyFeaturesResp>? = null

  override fun toString(): String = "GeneratedJsonAdapter(BabyFeaturesResp)"

  override fun fromJson(reader: JsonReader): BabyFeaturesResp {
    var features: List<String>? = null
    var isPremiumBaby: Boolean = false
    var timeExpireSeconds: Long = 0
    var specailOffers: String? = null
    // All bits start set, and bit i is cleared once key i is read, so any bit still set marks a
    // parameter that must take its default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped together with their values instead of causing a failure.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for features, is_premium or time_expired throws here instead of
          // falling back to the default.
          features = featuresAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("features", "features", reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          isPremiumBaby = isPremiumBabyAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("isPremiumBaby", "is_premium", reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          timeExpireSeconds = timeExpireSecondsAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("timeExpireSeconds", "time_expired", reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          // An explicit null clears this bit and passes null through, while an absent key leaves
          // the bit set and the constructor supplies the default empty string.
          specailOffers = specialOffersAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // Example: all four keys present gives mask 0xfffffff0 and the direct call; only features and
    // is_premium gives 0xfffffffc and the reflection path. The cast holds because bit 0 is cleared
    // only after features received a non-null value.
    @Suppress("UNCHECKED_CAST")
    if (mask == 0xfffffff0.toInt()) {
      return BabyFeaturesResp(features as List<String>, isPremiumBaby, timeExpireSeconds, specailOffers)
    }

    // use reflection when certain fields are not set
    val localConstructor = constructorRef ?: BabyFeaturesResp::class.java.getDeclaredConstructor(
        List::class.java,
        Boolean::class.java,
        Long:: class.java,
        String::class.java,
        Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    // The trailing null fills the marker parameter, and the constructor uses defaults wherever the
    // mask bit is still set; for example, a missing time_expired becomes 0L.
    return localConstructor.newInstance(features, isPremiumBaby, timeExpireSeconds,
        specailOffers, mask, null)
  }

  override fun toJson(writer: JsonWriter, value: BabyFeaturesResp?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every call writes all four keys, in the same order as options.
    writer.beginObject()
    writer.name("features")
    featuresAdapter.toJson(writer, value.features)
    writer.name("is_premium")
    isPremiumBabyAdapter.toJson(writer, value.isPremiumBaby)
    writer.name("time_expired")
    timeExpireSecondsAdapter.toJson(writer, value.timeExpireSeconds)
    writer.name("special_offers")
    specialOffersAdapter.toJson(writer, value.specialOffers)
    writer.endObject()
  }
}
