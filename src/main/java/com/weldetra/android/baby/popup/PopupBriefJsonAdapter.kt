/*
 * Converts PopupBrief to and from JSON with Moshi by delegating each field to a nested adapter,
 * one for the dayBrief TimeAndCount and one for the weekBriefs set. Both fields are required when
 * reading, and a null PopupBrief is rejected when writing.
 */
package com.weldetra.android.baby.popup

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class PopupBriefJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PopupBrief>() {

  /**
   * selectName returns 0 for dayBrief, 1 for weekBriefs, or -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "dayBrief",
      "weekBriefs"
  )

  private val timeAndCountAdapter: JsonAdapter<TimeAndCount> =
      moshi.adapter(TimeAndCount::class.java, emptySet(), "dayBrief")

  private val mutableSetOfTimeAndCountAdapter: JsonAdapter<MutableSet<TimeAndCount>> =
      moshi.adapter(
          Types.newParameterizedType(
              MutableSet::class.java,
              TimeAndCount::class.java
          ), emptySet(), "weekBriefs"
      )


  override fun fromJson(reader: JsonReader): PopupBrief {
    reader.beginObject()

    var dayBrief: TimeAndCount? = null

    var weekBriefs: MutableSet<TimeAndCount>? = null

    // A repeated key overwrites the earlier value; an explicit JSON null throws at once via
    // unexpectedNull.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName();
          reader.skipValue()
        }
        0 -> dayBrief = timeAndCountAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("dayBrief", "dayBrief", reader)

        1 -> weekBriefs = mutableSetOfTimeAndCountAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("weekBriefs", "weekBriefs", reader)
      }
    }
    reader.endObject()

    // A key absent from the object leaves its variable null, which becomes a missingProperty error
    // instead of a default.
    return PopupBrief(
        dayBrief = dayBrief ?: throw Util.missingProperty("dayBrief", "dayBrief", reader),
        weekBriefs = weekBriefs ?: throw Util.missingProperty("weekBriefs", "weekBriefs", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PopupBrief?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("dayBrief")
    timeAndCountAdapter.toJson(writer, value_.dayBrief)
    writer.name("weekBriefs")
    mutableSetOfTimeAndCountAdapter.toJson(writer, value_.weekBriefs)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(PopupBrief)"
}
