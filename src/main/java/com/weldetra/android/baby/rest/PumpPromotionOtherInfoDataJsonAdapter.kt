/*
 * Converts PumpPromotionOtherInfoData to and from a JSON object with one key, image_url. fromJson
 * reads the names into a local variable and records in mask0 which constructor parameters were
 * found. It then calls the constructor directly, or it calls the default-argument constructor,
 * which is found by reflection and cached in constructorRef.
 */
package com.weldetra.android.baby.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PumpPromotionOtherInfoDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PumpPromotionOtherInfoData>() {
  /**
   * selectName returns 0 for image_url and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("image_url")

  private val imgUrlAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "imgUrl")

  @Volatile
  private var constructorRef: Constructor<PumpPromotionOtherInfoData>? = null

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("PumpPromotionOtherInfoData").append(')') }

  override fun fromJson(reader: JsonReader): PumpPromotionOtherInfoData {
    var imgUrl: String? = null
    // Each set bit is a parameter that still needs its default. Reading image_url clears bit 0, so
    // -1 becomes 0xfffffffe.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws here instead of falling back to the default.
          imgUrl = imgUrlAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("imgUrl", "image_url", reader)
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
      return PumpPromotionOtherInfoData(
          imgUrl = imgUrl as String
      )
    }
    // If the key was absent, mask0 stays -1. The constructor taking (value, mask, marker) is
    // looked up once and reused, and the set bit makes it use the default.
    val localConstructor = constructorRef ?:
        PumpPromotionOtherInfoData::class.java.getDeclaredConstructor(String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        constructorRef = it }
    return localConstructor.newInstance(
        imgUrl,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: PumpPromotionOtherInfoData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("image_url")
    imgUrlAdapter.toJson(writer, value_.imgUrl)
    writer.endObject()
  }
}
