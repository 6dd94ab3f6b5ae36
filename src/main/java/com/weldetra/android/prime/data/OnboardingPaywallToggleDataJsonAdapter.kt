/*
 * Converts OnboardingPaywallToggleData to and from a JSON object, reading group_id with an int
 * adapter and passing the nested other_info object to the adapter Moshi supplies for
 * FreeTrialToggleData. Both keys are required: fromJson throws on a missing key or an explicit
 * null and skips unknown keys, and toJson rejects a null value.
 */
package com.weldetra.android.prime.data

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@StabilityInferred(parameters = 0)
class OnboardingPaywallToggleDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OnboardingPaywallToggleData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("group_id", "other_info")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "groupId")

  private val freeTrialToggleDataAdapter: JsonAdapter<FreeTrialToggleData> =
      moshi.adapter(FreeTrialToggleData::class.java, emptySet(), "otherInfo")

  override fun fromJson(reader: JsonReader): OnboardingPaywallToggleData {
    // These holders stay null until their key is read, which is how a missing key is detected
    // after the loop; for {"group_id": 3}, otherInfo stays null and missingProperty is thrown.
    var groupId: Int? = null
    var otherInfo: FreeTrialToggleData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          groupId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupId", "group_id", reader)
        }

        1 -> {
          otherInfo = freeTrialToggleDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("otherInfo", "other_info", reader)
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return OnboardingPaywallToggleData(groupId ?: throw Util.missingProperty("groupId", "group_id", reader),
        otherInfo ?: throw Util.missingProperty("otherInfo", "other_info", reader))
  }

  override fun toJson(writer: JsonWriter, value_: OnboardingPaywallToggleData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("group_id")
    intAdapter.toJson(writer, value_.groupId)
    writer.name("other_info")
    freeTrialToggleDataAdapter.toJson(writer, value_.otherInfo)
    writer.endObject()
  }

  /**
   * The capacity 49 is the exact length of GeneratedJsonAdapter(OnboardingPaywallToggleData).
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("OnboardingPaywallToggleData").append(')')
  }
}
