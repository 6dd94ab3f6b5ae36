/*
 * Reads and writes MFAData as a JSON object with country_code, enabled and phone_number. No
 * property has a default, so fromJson needs no mask and no reflective constructor. It collects
 * each known key in a loop, skips unknown ones, and checks for absent keys only after the object
 * is closed. toJson writes all three keys in that order.
 */
package com.weldetra.android.prime.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MFADataJsonAdapter(moshi: Moshi) : JsonAdapter<MFAData>() {

  val options: JsonReader.Options = JsonReader.Options.of("country_code", "enabled", "phone_number")

  /**
   * Serves both countryCode and phoneNumber.
   */
  val stringAdapter: JsonAdapter<String> = moshi.adapter(
      String::class.java, emptySet<Annotation>(), "countryCode"
  )

  val intAdapter: JsonAdapter<Int> = moshi.adapter(
      Int::class.java, emptySet<Annotation>(), "enabled"
  )

  override fun toString(): String = "GeneratedJsonAdapter(MFAData)"

  override fun fromJson(reader: JsonReader): MFAData {
    reader.beginObject()
    var countryCode: String? = null
    // These locals are nullable so that a key which never appears can be told apart from one that
    // was read.
    var enabled: Int? = null
    var phoneNumber: String? = null
    while (reader.hasNext()) {
      val selected = reader.selectName(options)
      when (selected) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          countryCode = stringAdapter.fromJson(reader)
          // A JSON null value fails at once, and the error names both the Kotlin property and the
          // JSON key.
          if (countryCode == null) {
            throw Util.unexpectedNull("countryCode", "country_code", reader)
          }
        }
        1 -> {
          enabled = intAdapter.fromJson(reader)
          if (enabled == null) {
            throw Util.unexpectedNull("enabled", "enabled", reader)
          }
        }
        2 -> {
          phoneNumber = stringAdapter.fromJson(reader)
          if (phoneNumber == null) {
            throw Util.unexpectedNull("phoneNumber", "phone_number", reader)
          }
        }
      }
    }
    reader.endObject()
    // Missing keys are checked in constructor argument order, so only the first absent one is
    // reported. For example, an object holding only enabled reports country_code.
    return MFAData(
        countryCode = countryCode ?: throw Util.missingProperty("countryCode", "country_code", reader),
        enabled = enabled ?: throw Util.missingProperty("enabled", "enabled", reader),
        phoneNumber = phoneNumber ?: throw Util.missingProperty("phoneNumber", "phone_number", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: MFAData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("country_code")
    stringAdapter.toJson(writer, value.countryCode)
    writer.name("enabled")
    intAdapter.toJson(writer, value.enabled)
    writer.name("phone_number")
    stringAdapter.toJson(writer, value.phoneNumber)
    writer.endObject()
  }
}
