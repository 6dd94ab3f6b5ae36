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

  private val options: JsonReader.Options = JsonReader.Options.a("colors", "disabled_colors",
      "start", "end")

  /**
   * Boxed Long is used because list elements are objects. This adapter also reads and writes
   * disabled_colors.
   */
  private val colorsAdapter: JsonAdapter<List<Long>> = moshi.c(
      Types.d(List::class.java, Long::class.javaObjectType), emptySet(), "colors")

  /**
   * Boxed Float for list elements. Shared by start and end, though its name mentions only
   * startPos.
   */
  private val startPosAdapter: JsonAdapter<List<Float>> = moshi.c(
      Types.d(List::class.java, Float::class.javaObjectType), emptySet(), "startPos")

  @Throws(IOException::class)
  override fun b(reader: JsonReader): ButtonColors {
    var colors: List<Long>? = null
    var disabledColors: List<Long>? = null
    var startPos: List<Float>? = null
    var endPos: List<Float>? = null
    reader.c()
    while (reader.f()) {
      when (reader.n(options)) {
        -1 -> {
          reader.p()
          reader.q()
        }
        0 -> colors = colorsAdapter.b(reader) ?: throw Util.l("colors", "colors", reader)
        1 -> disabledColors = colorsAdapter.b(reader) ?: throw Util.l("disabledColors",
            "disabled_colors", reader)
        2 -> startPos = startPosAdapter.b(reader) ?: throw Util.l("startPos", "start", reader)
        3 -> endPos = startPosAdapter.b(reader) ?: throw Util.l("endPos", "end", reader)
      }
    }
    reader.e()
    // All four lists are required. Any key missing from the object throws here, and an explicit
    // null throws inside the loop.
    return ButtonColors(
        colors = colors ?: throw Util.g("colors", "colors", reader),
        disabledColors = disabledColors ?: throw Util.g("disabledColors", "disabled_colors", reader),
        startPos = startPos ?: throw Util.g("startPos", "start", reader),
        endPos = endPos ?: throw Util.g("endPos", "end", reader)
        )
  }

  @Throws(IOException::class)
  override fun i(writer: JsonWriter, value: ButtonColors?) {
    if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.c()
    writer.g("colors")
    colorsAdapter.i(writer, value.colors)
    writer.g("disabled_colors")
    colorsAdapter.i(writer, value.disabledColors)
    writer.g("start")
    startPosAdapter.i(writer, value.startPos)
    writer.g("end")
    startPosAdapter.i(writer, value.endPos)
    writer.f()
  }

  /**
   * Capacity 34 is the length of GeneratedJsonAdapter(ButtonColors): 20 + 1 + 12 + 1.
   */
  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter")
    append('(')
    append("ButtonColors")
    append(')')
  }
}
