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
   * Branch numbers in b follow this order: 0 image, 1 type, 2 text. Reorder both together or
   * values land in the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.a("image", "type", "text")

  private val stringAdapter: JsonAdapter<String> = moshi.c(String::class.java, emptySet(),
      "image")

  private val intAdapter: JsonAdapter<Int> = moshi.c(Int::class.javaPrimitiveType, emptySet(),
      "type")

  @Throws(IOException::class)
  override fun b(reader: JsonReader): Action {
    reader.c()
    var image: String? = null
    var type: Int? = null
    var text: String? = null
    while (reader.f()) {
      when (reader.n(options)) {
        -1 -> {
          reader.p()
          reader.q()
        }
        // An explicit JSON null throws at once; an absent key throws only after the loop.
        0 -> image = stringAdapter.b(reader) ?: throw Util.l("image", "image", reader)
        1 -> type = intAdapter.b(reader) ?: throw Util.l("type", "type", reader)
        2 -> text = stringAdapter.b(reader) ?: throw Util.l("text", "text", reader)
      }
    }
    reader.e()
    return Action(
        image = image ?: throw Util.g("image", "image", reader),
        type = type ?: throw Util.g("type", "type", reader),
        text = text ?: throw Util.g("text", "text", reader)
        )
  }

  @Throws(IOException::class)
  override fun i(writer: JsonWriter, value: Action?) {
    if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.c()
    writer.g("image")
    stringAdapter.i(writer, value.image)
    writer.g("type")
    intAdapter.i(writer, value.type)
    writer.g("text")
    stringAdapter.i(writer, value.text)
    writer.f()
  }

  /**
   * Capacity 28 is the length of GeneratedJsonAdapter(Action): 20 + 1 + 6 + 1.
   */
  override fun toString(): String = buildString(28) {
    append("GeneratedJsonAdapter")
    append('(')
    append("Action")
    append(')')
  }
}
