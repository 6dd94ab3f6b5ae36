/*
 * Moshi adapter that reads and writes OnboardingNextStepResp by hand, matching the JSON keys
 * context and next_steps to their own map and list adapters. fromJson requires both keys with
 * non-null values and skips any others, while toJson always writes both.
 */
package com.weldetra.android.prime.rest

import com.weldetra.android.prime.onboarding.data.OnboardingStepInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class OnboardingNextStepRespJsonAdapter(moshi: Moshi) :
  JsonAdapter<OnboardingNextStepResp>() {
  /**
   * Indexes 0 and 1 here are the branch numbers in the when inside fromJson, so reordering the
   * names changes which field each value lands in.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("context", "next_steps")

  private val contextBodyAdapter: JsonAdapter<Map<String, String>> = moshi.adapter(
    Types.newParameterizedType(
      MutableMap::class.java, String::class.java,
      String::class.java
    ),
    emptySet(), "contextBody"
  )

  private val nextStepsAdapter: JsonAdapter<List<OnboardingStepInfo>> = moshi.adapter(
    Types.newParameterizedType(MutableList::class.java, OnboardingStepInfo::class.java),
    emptySet(), "nextSteps"
  )


  override fun fromJson(reader: JsonReader): OnboardingNextStepResp {
    var contextBody: Map<String, String>? = null
    var nextSteps: List<OnboardingStepInfo>? = null
    reader.beginObject()
    // A repeated key overwrites the earlier value. An explicit null throws unexpectedNull inside
    // the loop, while an absent key throws missingProperty after it.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> contextBody =
          contextBodyAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "contextBody", "context",
            reader
          )
        1 -> nextSteps = nextStepsAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("nextSteps", "next_steps", reader)
        -1 -> {
          // selectName returns -1 for keys not in options, and both the name and the value must be
          // skipped to keep the reader aligned.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    return OnboardingNextStepResp(
      contextBody = contextBody ?: throw Util.missingProperty(
        "contextBody",
        "context", reader
      ),
      nextSteps = nextSteps ?: throw Util.missingProperty("nextSteps", "next_steps", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: OnboardingNextStepResp?) {
    // Null is rejected rather than written, so callers that want null output need nullSafe().
    if (value == null) {
      throw NullPointerException(
        "value_ was null! Wrap in .nullSafe() to write nullable values."
      )
    }
    writer.beginObject()
    writer.name("context")
    contextBodyAdapter.toJson(writer, value.contextBody)
    writer.name("next_steps")
    nextStepsAdapter.toJson(writer, value.nextSteps)
    writer.endObject()
  }


  override fun toString(): String {
    return "GeneratedJsonAdapter(OnboardingNextStepResp)"
  }
}
