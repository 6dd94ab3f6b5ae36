/*
 * Converts between JSON objects and AssetInfo values, where url and type are required and width,
 * height and loop_count may be absent, taking the class defaults of 1, 1 and 0. fromJson records
 * in a bit mask which optional keys it saw. When all three appear it calls the normal constructor;
 * otherwise it calls the Kotlin defaults constructor through reflection and caches that
 * constructor in constructorRef. toJson always writes all five keys.
 */
package com.weldetra.android.prime.onboarding.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class AssetInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AssetInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("url", "type", "width", "height",
      "loop_count")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "url")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "type")

  @Volatile
  private var constructorRef: Constructor<AssetInfo>? = null

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): AssetInfo {
    var url: String? = null
    var type: Int? = null
    // These 0 placeholders are not the declared defaults; when a key is absent its mask bit stays
    // set, so the defaults constructor ignores the passed 0 and uses the declared value.
    var width: Int? = 0
    var height: Int? = 0
    var loopCount: Int? = 0
    reader.beginObject()
    var localConstructor: Constructor<AssetInfo>?
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        1 -> type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        2 -> {
          width = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width", "width", reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          height = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height", "height", reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          loopCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("loopCount", "loop_count", reader)
          mask = mask and 0xffffffef.toInt()
        }
      }
    }
    reader.endObject()
    // Example: if only width is present, the mask is -1 and 0xfffffffb = 0xfffffffb, which differs
    // from 0xffffffe3, so the reflective path below sets height to 1 and loopCount to 0.
    if (mask == 0xffffffe3.toInt()) {
      // All optional parameters present, no reflection necessary
      return AssetInfo(
          url = url ?: throw Util.missingProperty("url", "url", reader),
          type = type ?: throw Util.missingProperty("type", "type", reader),
          width = width!!,
          height = height!!,
          loopCount = loopCount!!
          )
    }
    // Reflectively invoke the synthetic defaults constructor.
    localConstructor = this.constructorRef
    if (localConstructor == null) {
      // The parameters are the five fields, then the int mask and the marker type that set the
      // defaults constructor apart from the normal one.
      localConstructor =
          AssetInfo::class.java.getDeclaredConstructor(String::class.java, Int::class.java,
              Int::class.java, Int::class.java, Int::class.java, Int::class.java,
              Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructor
    }
    return localConstructor.newInstance(url ?: throw Util.missingProperty("url", "url", reader),
        type ?: throw Util.missingProperty("type", "type", reader), width, height, loopCount, mask, null)
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value: AssetInfo?) {
    if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.name("type")
    intAdapter.toJson(writer, value.type)
    writer.name("width")
    intAdapter.toJson(writer, value.width)
    writer.name("height")
    intAdapter.toJson(writer, value.height)
    writer.name("loop_count")
    intAdapter.toJson(writer, value.loopCount)
    writer.endObject()
  }

  override fun toString(): String = buildString(31) {
    append("GeneratedJsonAdapter")
    append('(')
    append("AssetInfo")
    append(')')
  }
}
