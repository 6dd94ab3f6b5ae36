/*
 * Converts Alert to and from JSON objects by matching keys against a fixed options table. Reading
 * walks the object once and sends each known key to the ImgConfig or String adapter obtained from
 * the Moshi instance. Unknown keys are skipped. Every field starts as null, so an absent key
 * leaves its property null. Writing emits all six keys in a fixed order.
 */
package com.weldetra.android.baby.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AlertJsonAdapter(moshi: Moshi) : JsonAdapter<Alert>() {
  /**
   * The position of each name here is the index selectName returns, and it must match the when
   * branches in fromJson; for example, "body" yields 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("icon", "title", "body", "cta",
      "text_color", "bg_color")

  private val imgConfigAdapter: JsonAdapter<ImgConfig> = moshi.adapter(ImgConfig::class.java,
      emptySet(), "icon")

  /**
   * This one String adapter is reused for all five text fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  override fun fromJson(reader: JsonReader): Alert {
    var icon: ImgConfig? = null
    var title: String? = null
    var body: String? = null
    var cta: String? = null
    var text_color: String? = null
    var bg_color: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value. An explicit JSON null is stored as is because
      // no field is checked for null.
      when (reader.selectName(options)) {
        0 -> icon = imgConfigAdapter.fromJson(reader)
        1 -> title = stringAdapter.fromJson(reader)
        2 -> body = stringAdapter.fromJson(reader)
        3 -> cta = stringAdapter.fromJson(reader)
        4 -> text_color = stringAdapter.fromJson(reader)
        5 -> bg_color = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The local names follow the JSON keys: body becomes content, cta becomes buttonText,
    // text_color becomes buttonTextColor and bg_color becomes buttonBgColor.
    return Alert(
        icon,
        title,
        body,
        cta,
        text_color,
        bg_color
    )
  }

  override fun toJson(writer: JsonWriter, value_: Alert?) {
    // Only non-null Alerts can be written here; writing null needs a nullSafe() wrapper around
    // this adapter.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("icon")
    imgConfigAdapter.toJson(writer, value_.icon)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("body")
    stringAdapter.toJson(writer, value_.content)
    writer.name("cta")
    stringAdapter.toJson(writer, value_.buttonText)
    writer.name("text_color")
    stringAdapter.toJson(writer, value_.buttonTextColor)
    writer.name("bg_color")
    stringAdapter.toJson(writer, value_.buttonBgColor)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(Alert)"
  }
}
