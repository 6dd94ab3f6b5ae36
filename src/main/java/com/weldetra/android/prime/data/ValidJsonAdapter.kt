/*
 * Reads and writes the one-field Valid object with Moshi's streaming API. Reading ignores unknown
 * keys and requires valid to be present and non-null, while writing emits a single valid key.
 */
package com.weldetra.android.prime.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ValidJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Valid>() {
  private val options: JsonReader.Options = JsonReader.Options.of("valid")

  /**
   * Primitive int adapter, matching the non-null Int property.
   */
  private val validAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, kotlin.collections.emptySet(), "valid")

  /**
   * 27 is 21 + 5 + 1, the length of GeneratedJsonAdapter(Valid).
   */
  override fun toString(): String = buildString(27) {
    append("GeneratedJsonAdapter(").append("Valid").append(')')
  }

  override fun fromJson(r: JsonReader): Valid? {
    r.beginObject()

    var valid: Int? = null

    while (r.hasNext()) {
      when (r.selectName(options)) {
        0 ->
          valid = validAdapter.fromJson(r) ?:
              throw Util.unexpectedNull("valid", "valid", r)

        -1 -> {
          r.skipName()
          r.skipValue()
        }
      }
    }
    r.endObject()

    // If the key never appeared, missingProperty throws here, after the object has been closed.
    return Valid(
        valid = valid ?: throw Util.missingProperty("valid", "valid", r)
    )
  }

  override fun toJson(w: JsonWriter, value: Valid?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    w.beginObject()
    w.name("valid")
    validAdapter.toJson(w, value.valid)
    w.endObject()
  }
}
