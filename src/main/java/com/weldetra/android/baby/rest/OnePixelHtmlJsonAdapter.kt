/*
 * Maps OnePixelHtml to and from a JSON object with one optional key, "other_info", whose value
 * goes through Moshi's OtherInfo adapter. Reading the key clears bit 0 of a mask. If the key is
 * missing, the object is built by Kotlin's default-argument constructor, which is looked up by
 * reflection once and cached in a volatile field for later calls.
 */
package com.weldetra.android.baby.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OnePixelHtmlJsonAdapter(moshi: Moshi) : JsonAdapter<OnePixelHtml>() {
  @Volatile
  var constructorRef: Constructor<OnePixelHtml>? = null

  val options: JsonReader.Options = JsonReader.Options.of("other_info")

  /**
   * Called nullable because the property accepts null; fromJson stores its result without any null
   * check.
   */
  val nullableOtherInfoAdapter: JsonAdapter<OtherInfo> =
    moshi.adapter(OtherInfo::class.java, emptySet(), "otherInfo")

  override fun toString(): String =
    buildString(34) { append("GeneratedJsonAdapter(").append("OnePixelHtml").append(')') }

  override fun fromJson(reader: JsonReader): OnePixelHtml {
    reader.beginObject()
    var otherInfo: OtherInfo? = null
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null still clears bit 0, so it takes the direct path with a null
          // value, which equals the default anyway.
          otherInfo = nullableOtherInfoAdapter.fromJson(reader)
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
    // Example: {"other_info":{}} gives mask0 0xfffffffe and uses the direct constructor; an empty
    // object, or one with only unknown keys, keeps -1.
    if (mask0 == 0xfffffffe.toInt()) {
      return OnePixelHtml(otherInfo)
    } else {
      // Some properties were absent: use the synthetic constructor that applies the defaults.
      val localConstructor: Constructor<OnePixelHtml> = this.constructorRef
        ?: OnePixelHtml::class.java.getDeclaredConstructor(
          OtherInfo::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
      // otherInfo is still null here, and the set bit 0 makes the constructor apply the default
      // instead.
      return localConstructor.newInstance(otherInfo, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: OnePixelHtml?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("other_info")
    // The key is always written; a null value is passed on to the OtherInfo adapter.
    nullableOtherInfoAdapter.toJson(writer, value_.otherInfo)
    writer.endObject()
  }
}
