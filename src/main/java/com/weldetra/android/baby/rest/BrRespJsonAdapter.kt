/*
 * Moshi adapter for BrResp that reads only "is_br_active", skipping every other field. It writes
 * the value back as a one-field object.
 */
package com.weldetra.android.baby.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BrRespJsonAdapter(moshi: Moshi) : JsonAdapter<BrResp>() {
  private val options: JsonReader.Options = JsonReader.Options.of("is_br_active")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!,
      emptySet<Annotation>(), "isBrActive")

  override fun toString(): String = "GeneratedJsonAdapter(BrResp)"

  override fun fromJson(reader: JsonReader): BrResp {
    var isBrActive: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Both a JSON null and a missing key end in an exception, so a built BrResp always carries
        // a real value.
        0 -> isBrActive = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isBrActive",
            "is_br_active", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BrResp(
        isBrActive = isBrActive ?: throw Util.missingProperty("isBrActive", "is_br_active", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: BrResp?) {
    // Writing null throws; otherwise the output is {"is_br_active": true} or false.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("is_br_active")
    booleanAdapter.toJson(writer, value_.isBrActive)
    writer.endObject()
  }
}
