/*
 * Maps ImgConfig to and from JSON, sharing one Int adapter between height and width and one
 * nullable String adapter between ctaUrl and placeholder. fromJson accepts fields in any order and
 * tracks the two defaulted parameters in a bit mask. After endObject it chooses between the plain
 * constructor and a reflective defaults constructor cached in constructorRef.
 */
package com.weldetra.android.baby.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ImgConfigJsonAdapter(moshi: Moshi) : JsonAdapter<ImgConfig>() {
 private val options: JsonReader.Options = JsonReader.Options.of("cta_url", "height", "url",
      "width", "placeholder")

 /**
  * Also used for placeholder, since both are nullable strings.
  */
 private val ctaUrlAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "ctaUrl")

 private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "height")

 private val urlAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "url")

 @Volatile
 private var constructorRef: Constructor<ImgConfig>? = null

 override fun fromJson(reader: JsonReader): ImgConfig {
  var height: Int? = null
  var url: String? = null
  var width: Int? = null
  reader.beginObject()
  // Cleared bits mark optional parameters that were present in the JSON
  var mask = -1
  var ctaUrl: String? = null
  var placeholder: String? = null

  while (reader.hasNext()) {
      when (reader.selectName(options)) {
          -1 -> {
              reader.skipName()
              reader.skipValue()
          }
          0 -> {
              ctaUrl = ctaUrlAdapter.fromJson(reader)
              // Bit 0 tracks ctaUrl, the first parameter; clearing it records that the key was
              // present, even if its value was null.
              mask = mask and 0xFFFFFFFE.toInt()
          }

          // An absent required field is only reported after the whole object has been read.
          1 -> height = intAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("height", "height", reader)

          2 -> url = urlAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("url", "url", reader)

          3 -> width = intAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("width", "width", reader)

          4 -> {
              placeholder = ctaUrlAdapter.fromJson(reader)
              // Bit 4 tracks placeholder, the fifth parameter; height, url and width need no bits
              // because they have no defaults.
              mask = mask and 0xFFFFFFEF.toInt()
          }
      }
  }
  reader.endObject()
  // 0xFFFFFFEE means both optional keys appeared. Example: JSON with ctaUrl but no placeholder
  // leaves the mask at 0xFFFFFFFE, so the defaults constructor receives that mask and sets
  // placeholder to null.
  if (mask != 0xFFFFFFEE.toInt()) {
      // The parameter types are ctaUrl, height, url, width and placeholder, then the Int mask and
      // the marker; height and width use primitive int.
      val localConstructor: Constructor<ImgConfig> = constructorRef
          ?: ImgConfig::class.java
              .getDeclaredConstructor(
                  String::class.java,
                  Int::class.javaPrimitiveType,
                  String::class.java,
                  Int::class.javaPrimitiveType,
                  String::class.java,
                  Int::class.javaPrimitiveType,
                  Util.DEFAULT_CONSTRUCTOR_MARKER
              ).also { constructorRef = it }
      return localConstructor.newInstance(
          ctaUrl,
          height ?: throw Util.missingProperty("height", "height", reader),
          url ?: throw Util.missingProperty("url", "url", reader),
          width ?: throw Util.missingProperty("width", "width", reader),
          placeholder,
          mask,
          null
      )
  }

    // This path is reached only when both optional keys were present, so no defaults are needed.
    return ImgConfig(
        ctaUrl = ctaUrl,
        placeholder = placeholder,
        height = height ?: throw Util.missingProperty("height", "height", reader),
        url = url ?: throw Util.missingProperty("url", "url", reader),
        width = width ?: throw Util.missingProperty("width", "width", reader)
    )
 }

 override fun toJson(writer: JsonWriter, value: ImgConfig?) {
  if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
  }
  writer.beginObject()
  writer.name("cta_url")
  ctaUrlAdapter.toJson(writer, value.ctaUrl)
  writer.name("height")
  intAdapter.toJson(writer, value.height)
  writer.name("url")
  urlAdapter.toJson(writer, value.url)
  writer.name("width")
  intAdapter.toJson(writer, value.width)
  writer.name("placeholder")
  ctaUrlAdapter.toJson(writer, value.placeholder)
  writer.endObject()
 }

 override fun toString(): String = buildString(31) {
  append("GeneratedJsonAdapter(ImgConfig)")
 }
}
