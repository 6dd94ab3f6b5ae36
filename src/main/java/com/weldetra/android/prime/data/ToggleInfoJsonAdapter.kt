/*
 * Reads and writes ToggleInfo with Moshi's streaming API. Keys are matched by index against a
 * fixed option list, and values are gathered in nullable locals. The object is built only after it
 * has been fully read, and all three fields must be present and non-null.
 */
package com.weldetra.android.prime.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ToggleInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ToggleInfo>() {
  /**
   * Indices 0, 1 and 2 select the coupons, off_text and on_text branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("coupons", "off_text", "on_text")

  /**
   * The lookup uses the parameterized type List<String>, so the element type is part of the
   * adapter that Moshi returns.
   */
  private val couponsAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), kotlin.collections.emptySet(), "coupons")

  /**
   * Shared by both off_text and on_text.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "offText")

  /**
   * 32 is 21 + 10 + 1, the length of GeneratedJsonAdapter(ToggleInfo).
   */
  override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(").append("ToggleInfo").append(')')
  }

  override fun fromJson(r: JsonReader): ToggleInfo? {
    r.beginObject()

    var coupons: List<String>? = null
    var offText: String? = null
    var onText: String? = null

    while (r.hasNext()) {
      when (r.selectName(options)) {
        0 ->
          coupons = couponsAdapter.fromJson(r) ?:
              throw Util.unexpectedNull("coupons", "coupons", r)

        1 ->
          offText = stringAdapter.fromJson(r) ?:
              throw Util.unexpectedNull("offText", "off_text", r)

        2 ->
          onText = stringAdapter.fromJson(r) ?:
              throw Util.unexpectedNull("onText", "on_text", r)

        -1 -> {
          // Unknown keys and their values are skipped, so extra fields do not fail the read.
          r.skipName()
          r.skipValue()
        }
      }
    }
    r.endObject()

    // An absent key throws here, but an empty coupons array is still accepted.
    return ToggleInfo(
        coupons = coupons ?: throw Util.missingProperty("coupons", "coupons", r),
        offText = offText ?: throw Util.missingProperty("offText", "off_text", r),
        onText = onText ?: throw Util.missingProperty("onText", "on_text", r)
    )
  }

  /**
   * Null input throws instead of being written as JSON null.
   */
  override fun toJson(w: JsonWriter, value: ToggleInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    w.beginObject()
    w.name("coupons")
    couponsAdapter.toJson(w, value.coupons)
    w.name("off_text")
    stringAdapter.toJson(w, value.offText)
    w.name("on_text")
    stringAdapter.toJson(w, value.onText)
    w.endObject()
  }
}
