/*
 * Converts between JSON objects and ButtonColors values, with all four list fields required.
 * Elements go through two list adapters obtained from Moshi at construction: one for List<Long>,
 * used for both colors and disabled_colors, and one for List<Float>, used for both start and end.
 * fromJson accepts keys in any order, skips unknown keys, and throws when a field is null or
 * absent. toJson writes the keys in the order colors, disabled_colors, start, end.
 */
package com.weldetra.android.prime.onboarding.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException

class ButtonColorsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ButtonColors>() {

  private val options: JsonReader.Options = JsonReader.Options.of("colors", "disabled_colors",
      "start", "end")

  /**
   * Long::class.javaObjectType gives java.lang.Long, since a List cannot hold the primitive long
   * type.
   */
  private val colorsAdapter: JsonAdapter<List<Long>> = moshi.adapter(
      Types.newParameterizedType(List::class.java, Long::class.javaObjectType), emptySet(), "colors")

  private val startPosAdapter: JsonAdapter<List<Float>> = moshi.adapter(
      Types.newParameterizedType(List::class.java, Float::class.javaObjectType), emptySet(), "startPos")

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): ButtonColors {
    var colors: List<Long>? = null
    var disabledColors: List<Long>? = null
    var startPos: List<Float>? = null
    var endPos: List<Float>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> colors = colorsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("colors", "colors", reader)
        // disabled_colors reuses colorsAdapter because its element type is the same; likewise end
        // reuses startPosAdapter.
        1 -> disabledColors = colorsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("disabledColors",
            "disabled_colors", reader)
        2 -> startPos = startPosAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startPos", "start", reader)
        3 -> endPos = startPosAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endPos", "end", reader)
      }
    }
    // Each missing check below reports both the Kotlin property name and the JSON key, for example
    // startPos and start.
    reader.endObject()
    return ButtonColors(
        colors = colors ?: throw Util.missingProperty("colors", "colors", reader),
        disabledColors = disabledColors ?: throw Util.missingProperty("disabledColors", "disabled_colors", reader),
        startPos = startPos ?: throw Util.missingProperty("startPos", "start", reader),
        endPos = endPos ?: throw Util.missingProperty("endPos", "end", reader)
        )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value: ButtonColors?) {
    if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("colors")
    colorsAdapter.toJson(writer, value.colors)
    writer.name("disabled_colors")
    colorsAdapter.toJson(writer, value.disabledColors)
    writer.name("start")
    startPosAdapter.toJson(writer, value.startPos)
    writer.name("end")
    startPosAdapter.toJson(writer, value.endPos)
    writer.endObject()
  }

  /**
   * 34 = 20 + 1 + 12 + 1, the length of GeneratedJsonAdapter(ButtonColors).
   */
  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter")
    append('(')
    append("ButtonColors")
    append(')')
  }
}
