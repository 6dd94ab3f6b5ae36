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
  /**
   * Position in this list is the branch index below: title 0, sub_title 1, steps 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.a("title", "sub_title", "steps")

  private val stringAdapter: JsonAdapter<String> = moshi.c(String::class.java, emptySet(),
      "title")

  /**
   * Only a null or absent "steps" fails in this adapter. Checking each element is left to the
   * element adapter.
   */
  private val stepListAdapter: JsonAdapter<List<Step>> =
      moshi.c(Types.d(List::class.java, Step::class.java), emptySet(), "steps")

  override fun b(reader: JsonReader): OnboardingProductPromotion {
    var title: String? = null
    var subTitle: String? = null
    var steps: List<Step>? = null
    reader.c()
    while (reader.f()) {
      when (reader.n(options)) {
        0 -> {
          title = stringAdapter.b(reader) ?: throw Util.l("title", "title", reader)
        }

        1 -> {
          subTitle = stringAdapter.b(reader) ?: throw Util.l("subTitle", "sub_title", reader)
        }

        2 -> {
          steps = stepListAdapter.b(reader) ?: throw Util.l("steps", "steps", reader)
        }

        -1 -> {
          // Unknown name, skip it.
          reader.p()
          reader.q()
        }
      }
    }
    reader.e()
    // The checks run in field order, so when several keys are missing the error names title first.
    return OnboardingProductPromotion(title ?: throw Util.g("title", "title", reader),
        subTitle ?: throw Util.g("subTitle", "sub_title", reader), steps ?:
        throw Util.g("steps", "steps", reader))
  }

  override fun i(writer: JsonWriter, value_: OnboardingProductPromotion?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.c()
    writer.g("title")
    stringAdapter.i(writer, value_.title)
    writer.g("sub_title")
    stringAdapter.i(writer, value_.subTitle)
    writer.g("steps")
    stepListAdapter.i(writer, value_.steps)
    writer.f()
  }

  /**
   * 48 is 21 for "GeneratedJsonAdapter(", 26 for the name and 1 for ")".
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("OnboardingProductPromotion").append(')')
  }
}
