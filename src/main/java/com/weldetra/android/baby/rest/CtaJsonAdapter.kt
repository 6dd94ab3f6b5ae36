/*
 * Reads and writes Cta as JSON with snake_case keys, using one String adapter for all five fields.
 * fromJson records in a bit mask which of url and action appeared. It uses the primary constructor
 * only when both appeared, and otherwise a cached reflective constructor that takes the mask.
 */
package com.weldetra.android.baby.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class CtaJsonAdapter(moshi: Moshi) : JsonAdapter<Cta>() {
 /**
  * The index order of these keys must match the when branches below.
  */
 private val options: JsonReader.Options = JsonReader.Options.of("bg_color", "text", "text_color",
      "url", "action")

 private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "bgColor")

 @Volatile
 private var constructorRef: Constructor<Cta>? = null

 override fun fromJson(reader: JsonReader): Cta {
  var bgColor: String? = null
  var text: String? = null
  var textColor: String? = null
  var url: String? = null
  var action: String? = null
  reader.beginObject()
  // Cleared bits mark optional parameters that were present in the JSON
  var mask = -1
  while (reader.hasNext()) {
   when (reader.selectName(options)) {
        -1 -> {
         reader.skipName()
         // Unknown keys are skipped together with their values.
         reader.skipValue()
        }
        0 -> bgColor = stringAdapter.fromJson(reader)
        1 -> text = stringAdapter.fromJson(reader)
        2 -> textColor = stringAdapter.fromJson(reader)
        3 -> {
         url = stringAdapter.fromJson(reader)
         // Bits 3 and 4 correspond to url and action, the fourth and fifth constructor parameters;
         // bgColor, text and textColor are not tracked.
         mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
         action = stringAdapter.fromJson(reader)
         mask = mask and 0xffffffef.toInt()
        }
     }
  }
  reader.endObject()
  // 0xffffffe7 means both bits were cleared; with only url present the mask is 0xfffffff7, and
  // action is left to the constructor's default.
  if (mask == 0xffffffe7.toInt()) {
   return Cta(bgColor, text, textColor, url, action)
  }

  // The lookup signature is the five Strings, the Int mask and the marker type, matching the
  // newInstance arguments below.
  val localConstructor: Constructor<Cta> = constructorRef ?:
      Cta::class.java.getDeclaredConstructor(String::class.java, String::class.java,
  String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
  Util.DEFAULT_CONSTRUCTOR_MARKER) 
            .also { constructorRef = it }
  return localConstructor.newInstance(
      bgColor,
      text,
      textColor,
      url,
      action,
      mask,
      null
  )
 }

 override fun toJson(writer: JsonWriter, value: Cta?) {
  if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
  }
  writer.beginObject()
  writer.name("bg_color")
  stringAdapter.toJson(writer, value.bgColor)
  writer.name("text")
  stringAdapter.toJson(writer, value.text)
  writer.name("text_color")
  stringAdapter.toJson(writer, value.textColor)
  writer.name("url")
  stringAdapter.toJson(writer, value.url)
  writer.name("action")
  stringAdapter.toJson(writer, value.action)
  writer.endObject()
 }

 override fun toString(): String = buildString(25) {
  append("GeneratedJsonAdapter(Cta)")
 }
}
