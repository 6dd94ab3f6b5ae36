/*
 * Reads and writes Link JSON by hand: fromJson matches each key against a fixed name table,
 * collects fields into nullable locals and builds Link only after the object closes, while toJson
 * writes all four keys in a fixed order. androidUrl and url are read and written through the same
 * String adapter.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LinkJsonAdapter(moshi: Moshi) : JsonAdapter<Link>() {
  private val options: JsonReader.Options = JsonReader.Options.of("android_url", "type",
      "type_desc", "url")

  private val androidUrlAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "androidUrl")

  private val typeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")

  private val typeDescAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "typeDesc")

  override fun fromJson(reader: JsonReader): Link {
    var androidUrl: String? = null
    var type: Int? = null
    var typeDesc: String? = null
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, e.g. "type" gives 1, or -1 for a key not in
      // the table.
      when (reader.selectName(options)) {
        // An explicit JSON null for a required field fails here, while a key absent altogether
        // fails later at construction.
        0 -> androidUrl = androidUrlAdapter.fromJson(reader) ?: throw Util.unexpectedNull("androidUrl", "android_url", reader)
        1 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        2 -> typeDesc = typeDescAdapter.fromJson(reader)
        3 -> url = androidUrlAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Runs after endObject, so missing required keys are reported only once the whole object is
    // consumed; a repeated key keeps its last value.
    return Link(
        androidUrl = androidUrl ?: throw Util.missingProperty("androidUrl", "android_url", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        typeDesc = typeDesc,
        url = url ?: throw Util.missingProperty("url", "url", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Link?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("android_url")
    androidUrlAdapter.toJson(writer, value.androidUrl)
    writer.name("type")
    typeAdapter.toJson(writer, value.type)
    writer.name("type_desc")
    typeDescAdapter.toJson(writer, value.typeDesc)
    writer.name("url")
    androidUrlAdapter.toJson(writer, value.url)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(Link)"
}
