/*
 * Reads and writes a LogsProductInfo as a JSON object with one required string key, "pid", using
 * Moshi's streaming reader and writer. The String adapter is fetched once, in the constructor.
 * fromJson scans every key, keeps only "pid" and skips the rest, then builds the object; toJson
 * writes the key back.
 */
package com.weldetra.android.baby.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LogsProductInfoJsonAdapter(moshi: Moshi) : JsonAdapter<LogsProductInfo>() {
  /**
   * selectName returns index 0 for "pid" and -1 for any other name.
   */
  val options: JsonReader.Options = JsonReader.Options.of("pid")

  val stringAdapter: JsonAdapter<String> =
    moshi.adapter(String::class.java, emptySet(), "pid")

  override fun toString(): String =
    buildString(37) { append("GeneratedJsonAdapter(").append("LogsProductInfo").append(')') }

  override fun fromJson(reader: JsonReader): LogsProductInfo {
    reader.beginObject()
    var pid: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null fails here at once. If "pid" appears twice, the later value overwrites the
        // earlier one.
        0 -> pid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pid", "pid", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key fails only here, after the whole object has been read.
    return LogsProductInfo(pid ?: throw Util.missingProperty("pid", "pid", reader))
  }

  override fun toJson(writer: JsonWriter, value_: LogsProductInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pid")
    stringAdapter.toJson(writer, value_.pid)
    writer.endObject()
  }
}
