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
  /**
   * Branch 0 is coupon_id and branch 1 is toggle_texts. Reordering names here without the branches
   * swaps which field each value fills.
   */
  private val options: JsonReader.Options = JsonReader.Options.a("coupon_id", "toggle_texts")

  private val stringAdapter: JsonAdapter<String> = moshi.c(String::class.java, emptySet(),
      "couponId")

  private val toggleTextsAdapter: JsonAdapter<FreeTrialToggleTexts> =
      moshi.c(FreeTrialToggleTexts::class.java, emptySet(), "toggleTexts")

  @Throws(IOException::class)
  override fun b(reader: JsonReader): FreeTrialToggleConfig {
    reader.c()
    var couponId: String? = null
    var toggleTexts: FreeTrialToggleTexts? = null
    while (reader.f()) {
      when (reader.n(options)) {
        -1 -> {
          reader.p()
          reader.q()
        }
        0 -> couponId = stringAdapter.b(reader) ?: throw Util.l("couponId", "coupon_id", reader)
        // toggle_texts must be a nested object. A JSON null throws here rather than leaving the
        // field unset.
        1 -> toggleTexts = toggleTextsAdapter.b(reader) ?: throw Util.l("toggleTexts",
            "toggle_texts", reader)
      }
    }
    reader.e()
    // Neither field has a default, so a missing key throws.
    return FreeTrialToggleConfig(
        couponId = couponId ?: throw Util.g("couponId", "coupon_id", reader),
        toggleTexts = toggleTexts ?: throw Util.g("toggleTexts", "toggle_texts", reader)
        )
  }

  @Throws(IOException::class)
  override fun i(writer: JsonWriter, value: FreeTrialToggleConfig?) {
    if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.c()
    writer.g("coupon_id")
    stringAdapter.i(writer, value.couponId)
    writer.g("toggle_texts")
    toggleTextsAdapter.i(writer, value.toggleTexts)
    writer.f()
  }

  /**
   * Capacity 43 is the length of GeneratedJsonAdapter(FreeTrialToggleConfig): 20 + 1 + 21 + 1.
   */
  override fun toString(): String = buildString(43) {
    append("GeneratedJsonAdapter")
    append('(')
    append("FreeTrialToggleConfig")
    append(')')
  }
}
