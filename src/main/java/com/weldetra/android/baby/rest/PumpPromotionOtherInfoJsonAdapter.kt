/*
 * Converts PumpPromotionOtherInfo to and from a JSON object whose only key, log_promo_config,
 * holds a nested PumpPromotionOtherInfoData decoded by its own adapter. fromJson clears bit 0 of
 * mask0 when that key appears. A full read calls the constructor directly, and an absent key goes
 * through the reflective default-argument constructor cached in constructorRef.
 */
package com.weldetra.android.baby.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PumpPromotionOtherInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PumpPromotionOtherInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("log_promo_config")

  private val infoDataAdapter: JsonAdapter<PumpPromotionOtherInfoData> =
      moshi.adapter(PumpPromotionOtherInfoData::class.java, emptySet(), "infoData")

  @Volatile
  private var constructorRef: Constructor<PumpPromotionOtherInfo>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("PumpPromotionOtherInfo").append(')') }

  override fun fromJson(reader: JsonReader): PumpPromotionOtherInfo {
    var infoData: PumpPromotionOtherInfoData? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Unlike image_url, a JSON null is accepted here. It is passed on as null and clears the
          // mask bit, so the parameter default is not used.
          infoData = infoDataAdapter.fromJson(reader)
          // Example: key present, -1 and 0xfffffffe gives 0xfffffffe, so the direct path below is
          // taken.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffe.toInt()) {
      // Every defaulted parameter was read, so the constructor can be called directly
      return PumpPromotionOtherInfo(
          infoData = infoData
      )
    }
    // Reached only when log_promo_config was missing. mask0 is still -1, so bit 0 tells the
    // constructor to supply its own default for infoData.
    val localConstructor = constructorRef ?:
        PumpPromotionOtherInfo::class.java.getDeclaredConstructor(PumpPromotionOtherInfoData::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        constructorRef = it }
    return localConstructor.newInstance(
        infoData,
        mask0,
        null
    )
  }

  /**
   * The key is always written, even when infoData is null.
   */
  override fun toJson(writer: JsonWriter, value_: PumpPromotionOtherInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("log_promo_config")
    infoDataAdapter.toJson(writer, value_.infoData)
    writer.endObject()
  }
}
