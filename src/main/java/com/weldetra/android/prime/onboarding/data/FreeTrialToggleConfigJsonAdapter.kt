/*
 * Converts between JSON objects and FreeTrialToggleConfig values, with both fields required. The
 * nested toggle_texts object is handed to the FreeTrialToggleTexts adapter that Moshi returns at
 * construction, so that adapter's own rules for on and off apply inside this parse. Unknown keys
 * are skipped, and a null or absent field throws.
 */
package com.weldetra.android.prime.onboarding.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class FreeTrialToggleConfigJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FreeTrialToggleConfig>() {
  private val options: JsonReader.Options = JsonReader.Options.of("coupon_id", "toggle_texts")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "couponId")

  /**
   * Resolved once when this adapter is built, so Moshi must be able to supply a
   * FreeTrialToggleTexts adapter at that time.
   */
  private val toggleTextsAdapter: JsonAdapter<FreeTrialToggleTexts> =
      moshi.adapter(FreeTrialToggleTexts::class.java, emptySet(), "toggleTexts")

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): FreeTrialToggleConfig {
    reader.beginObject()
    var couponId: String? = null
    var toggleTexts: FreeTrialToggleTexts? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> couponId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("couponId", "coupon_id", reader)
        // Any failure inside the nested object propagates out of this call before coupon_id is
        // checked for absence.
        1 -> toggleTexts = toggleTextsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("toggleTexts",
            "toggle_texts", reader)
      }
    }
    reader.endObject()
    return FreeTrialToggleConfig(
        couponId = couponId ?: throw Util.missingProperty("couponId", "coupon_id", reader),
        toggleTexts = toggleTexts ?: throw Util.missingProperty("toggleTexts", "toggle_texts", reader)
        )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value: FreeTrialToggleConfig?) {
    if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("coupon_id")
    stringAdapter.toJson(writer, value.couponId)
    writer.name("toggle_texts")
    toggleTextsAdapter.toJson(writer, value.toggleTexts)
    writer.endObject()
  }

  /**
   * 43 = 20 + 1 + 21 + 1, the length of GeneratedJsonAdapter(FreeTrialToggleConfig).
   */
  override fun toString(): String = buildString(43) {
    append("GeneratedJsonAdapter")
    append('(')
    append("FreeTrialToggleConfig")
    append(')')
  }
}
