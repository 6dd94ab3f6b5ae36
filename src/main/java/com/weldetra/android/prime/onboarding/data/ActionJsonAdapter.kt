/*
 * Converts between JSON objects and Action values, reading the keys image, type and text in any
 * order and writing them back in that fixed order. Field values go through String and Int adapters
 * that are obtained from the Moshi instance once, at construction. Unknown keys are skipped, and a
 * JSON null or a missing key for any field throws.
 */
package com.weldetra.android.prime.onboarding.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class ActionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Action>() {
  /**
   * selectName returns the position of a matched key in this list, so the indices 0, 1 and 2 used
   * in fromJson must follow this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("image", "type", "text")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "image")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "type")

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): Action {
    reader.beginObject()
    var image: String? = null
    var type: Int? = null
    var text: String? = null
    // A repeated key overwrites the earlier value, so the last occurrence wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> image = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image", "image", reader)
        1 -> type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        2 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
      }
    }
    reader.endObject()
    return Action(
        image = image ?: throw Util.missingProperty("image", "image", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        text = text ?: throw Util.missingProperty("text", "text", reader)
        )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value: Action?) {
    if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("image")
    stringAdapter.toJson(writer, value.image)
    writer.name("type")
    intAdapter.toJson(writer, value.type)
    writer.name("text")
    stringAdapter.toJson(writer, value.text)
    writer.endObject()
  }

  /**
   * Capacity 28 is the exact length of GeneratedJsonAdapter(Action): 20 + 1 + 6 + 1.
   */
  override fun toString(): String = buildString(28) {
    append("GeneratedJsonAdapter")
    append('(')
    append("Action")
    append(')')
  }
}
