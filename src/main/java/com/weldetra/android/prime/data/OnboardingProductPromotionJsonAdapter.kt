/*
 * Converts OnboardingProductPromotion to and from a JSON object, sharing one string adapter for
 * title and sub_title and using a list adapter for steps. fromJson fills nullable holders while
 * reading keys in any order, skips unknown ones, and then requires all three, throwing
 * missingProperty for an absent key and unexpectedNull for an explicit null. toJson writes the
 * keys in a fixed order.
 */
package com.weldetra.android.prime.data

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@StabilityInferred(parameters = 0)
class OnboardingProductPromotionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OnboardingProductPromotion>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "sub_title", "steps")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  /**
   * Types.newParameterizedType builds the List<Step> type so Moshi can find an element adapter for
   * Step; an empty array gives an empty list, which passes the missing-property check.
   */
  private val stepListAdapter: JsonAdapter<List<Step>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Step::class.java), emptySet(), "steps")

  override fun fromJson(reader: JsonReader): OnboardingProductPromotion {
    var title: String? = null
    var subTitle: String? = null
    var steps: List<Step>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
        }

        1 -> {
          subTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subTitle", "sub_title", reader)
        }

        2 -> {
          steps = stepListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("steps", "steps", reader)
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The checks run in parameter order, so when several keys are absent the error names title
    // first.
    return OnboardingProductPromotion(title ?: throw Util.missingProperty("title", "title", reader),
        subTitle ?: throw Util.missingProperty("subTitle", "sub_title", reader), steps ?:
        throw Util.missingProperty("steps", "steps", reader))
  }

  override fun toJson(writer: JsonWriter, value_: OnboardingProductPromotion?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("sub_title")
    stringAdapter.toJson(writer, value_.subTitle)
    writer.name("steps")
    stepListAdapter.toJson(writer, value_.steps)
    writer.endObject()
  }

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("OnboardingProductPromotion").append(')')
  }
}
