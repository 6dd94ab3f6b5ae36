/*
 * Converts FreeTrialToggleTexts to and from a JSON object with two required string keys, on and
 * off. fromJson fills two local slots while it scans the keys, then builds the object after the
 * closing brace. toJson writes both keys in that same fixed order.
 */
package com.weldetra.android.prime.onboarding.data

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@StabilityInferred(parameters = 0)
class FreeTrialToggleTextsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FreeTrialToggleTexts>() {
  private val options: JsonReader.Options = JsonReader.Options.of("on", "off")

  /**
   * One String delegate is looked up once and reused to read and write both fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "on")

  override fun fromJson(reader: JsonReader): FreeTrialToggleTexts {
    reader.beginObject()
    var on: String? = null
    var off: String? = null
    while (reader.hasNext()) {
      // selectName returns the key's position in options: 0 for on, 1 for off, or -1 for any other
      // key. A repeated key overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> on = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("on", "on", reader)
        1 -> off = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("off", "off",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared fails here with missingProperty, while a key present with a JSON
    // null already failed inside the loop; for example {"on":"A"} throws for off.
    return FreeTrialToggleTexts(
        on = on ?: throw Util.missingProperty("on", "on", reader),
        off = off ?: throw Util.missingProperty("off", "off", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: FreeTrialToggleTexts?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("on")
    stringAdapter.toJson(writer, value_.on)
    writer.name("off")
    stringAdapter.toJson(writer, value_.off)
    writer.endObject()
  }

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("FreeTrialToggleTexts").append(')') }
}
