package com.weldetra.android.baby.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Reads and writes Steps as a JSON object with the keys all and inactive. Both keys go through one
 * shared list-of-strings adapter. Steps declares no defaults, so there is no mask or reflective
 * constructor, and a missing key leaves its list null.
 */
class StepsJsonAdapter(moshi: Moshi) : JsonAdapter<Steps>() {
  private val options: JsonReader.Options = JsonReader.Options.of("all", "inactive")

  private val listAdapter: JsonAdapter<List<String>?> = moshi.adapter(
      Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "all")

  override fun fromJson(reader: JsonReader): Steps {
    var all: List<String>? = null
    var inactive: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key overwrites the value read earlier.
        0 -> all = listAdapter.fromJson(reader)
        1 -> inactive = listAdapter.fromJson(reader)
        -1 -> {
          // Any other name is dropped together with its value.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Steps(
        all = all,
        inactive = inactive
    )
  }

  override fun toJson(writer: JsonWriter, value_: Steps?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Both keys are always written, and each value goes to the list adapter even when it is null.
    writer.name("all")
    listAdapter.toJson(writer, value_.all)
    writer.name("inactive")
    listAdapter.toJson(writer, value_.inactive)
    writer.endObject()
  }

  override fun toString(): String = buildString(27) { append("GeneratedJsonAdapter(").append("Steps").append(')') }
}
