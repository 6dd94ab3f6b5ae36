/*
 * Converts LogsProducts to and from a JSON object whose only recognised key is "smart_pump". Each
 * list element is handed to the LogsProductInfo adapter that Moshi supplies. No field is required:
 * fromJson keeps whatever the list adapter returns, and a missing key leaves the property null.
 */
package com.weldetra.android.baby.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class LogsProductsJsonAdapter(moshi: Moshi) : JsonAdapter<LogsProducts>() {
  val options: JsonReader.Options = JsonReader.Options.of("smart_pump")

  /**
   * Built from the parameterized type List<LogsProductInfo>, so Moshi supplies a collection
   * adapter that uses the element adapter for each item.
   */
  val listOfLogsProductInfoAdapter: JsonAdapter<List<LogsProductInfo>> =
    moshi.adapter(
      Types.newParameterizedType(List::class.java, LogsProductInfo::class.java),
      emptySet(),
      "logsProductInfo"
    )

  override fun toString(): String =
    buildString(34) { append("GeneratedJsonAdapter(").append("LogsProducts").append(')') }

  override fun fromJson(reader: JsonReader): LogsProducts {
    reader.beginObject()
    var logsProductInfo: List<LogsProductInfo>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // There is no null check: whatever the list adapter returns, null included, is stored as
        // is.
        0 -> logsProductInfo = listOfLogsProductInfoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LogsProducts(logsProductInfo)
  }

  override fun toJson(writer: JsonWriter, value_: LogsProducts?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("smart_pump")
    // The key is written even when the list is null; in that case the null is passed on to the
    // list adapter.
    listOfLogsProductInfoAdapter.toJson(writer, value_.logsProductInfo)
    writer.endObject()
  }
}
