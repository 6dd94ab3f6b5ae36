/*
 * Reads and writes ShopTabData as a JSON object with the single key "other_info", whose value goes
 * through the OtherInfo adapter obtained from Moshi. fromJson records in a bit mask whether the
 * key appeared and uses that to choose between the primary constructor and the reflected
 * default-arguments constructor. toJson always writes the key, even when otherInfo is null.
 */
package com.weldetra.android.baby.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ShopTabDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ShopTabData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("other_info")

  private val otherInfoAdapter: JsonAdapter<OtherInfo?> = moshi.adapter(OtherInfo::class.java,
      emptySet(), "otherInfo")

  @Volatile
  private var constructorRef: Constructor<ShopTabData>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ShopTabData").append(')')
  }

  override fun fromJson(reader: JsonReader): ShopTabData {
    var otherInfo: OtherInfo? = null
    // Bit 0 stays set unless "other_info" is read; a set bit tells the default constructor to
    // apply the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          otherInfo = otherInfoAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe is -1 with only bit 0 cleared, so the key was present, even if its value was
    // null.
    return if (mask0 == 0xfffffffe.toInt()) {
      ShopTabData(
          otherInfo = otherInfo
      )
    } else {
      // Looked up by reflection on the first call with the key absent, then cached in the volatile
      // field.
      val localConstructor: Constructor<ShopTabData> = this.constructorRef ?:
          ShopTabData::class.java.getDeclaredConstructor(OtherInfo::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          otherInfo,
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value: ShopTabData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("other_info")
    otherInfoAdapter.toJson(writer, value.otherInfo)
    writer.endObject()
  }
}
