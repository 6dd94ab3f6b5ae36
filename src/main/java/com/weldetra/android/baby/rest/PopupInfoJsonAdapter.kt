/*
 * Moshi adapter that converts PopupInfo to and from JSON. fromJson reads known keys through the
 * delegate adapters and tracks in mask0 which defaulted properties appeared. It then builds the
 * object directly or through the cached synthetic defaults constructor. toJson writes all five
 * keys in a fixed order.
 */
package com.weldetra.android.baby.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class PopupInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PopupInfo>() {
  /**
   * selectName returns a name's index in this list, and that index picks the when branch, so
   * reordering the names means reordering the branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("image_url", "key", "cta_link",
      "interval", "times")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "imgUrl")

  private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "internal")

  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "times")

  @Volatile
  private var constructorRef: Constructor<PopupInfo>? = null

  override fun fromJson(reader: JsonReader): PopupInfo {
    var imgUrl: String? = null
    var key: String? = null
    var ctaLink: String? = null
    var internal: Long? = null
    var times: Int? = null
    // Starts with all bits set. Reading the key for constructor parameter i clears bit i, even
    // when the JSON value is null, so an explicit null overrides the default; times has no default
    // and so owns no bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          imgUrl = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          key = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          ctaLink = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          internal = longAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          times = intAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only bits 0 to 3 belong to defaulted parameters. For example, JSON with just key and times
    // leaves 0xfffffffd, so imgUrl, ctaLink and internal fall back to their defaults through the
    // synthetic constructor.
    return if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      PopupInfo(
          imgUrl = imgUrl,
          key = key,
          ctaLink = ctaLink,
          internal = internal,
          times = times
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<PopupInfo> = this.constructorRef ?:
          PopupInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Long::class.javaObjectType, Int::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
      localConstructor.newInstance(
          imgUrl,
          key,
          ctaLink,
          internal,
          times,
          mask0,
          null
      )
    }
  }

  /**
   * Throws on a null PopupInfo; null properties are passed on, and the writer's serializeNulls
   * setting decides whether they appear.
   */
  override fun toJson(writer: JsonWriter, value_: PopupInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("image_url")
    stringAdapter.toJson(writer, value_.imgUrl)
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("cta_link")
    stringAdapter.toJson(writer, value_.ctaLink)
    writer.name("interval")
    longAdapter.toJson(writer, value_.internal)
    writer.name("times")
    intAdapter.toJson(writer, value_.times)
    writer.endObject()
  }

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("PopupInfo").append(')') }
}
