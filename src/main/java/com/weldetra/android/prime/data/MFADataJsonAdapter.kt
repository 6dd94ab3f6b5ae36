package com.weldetra.android.prime.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * With no defaults, this adapter needs no mask or cached constructor, and every key is required.
 */
class MFADataJsonAdapter(moshi: Moshi) : JsonAdapter<MFAData>() {

  val options: JsonReader.Options = JsonReader.Options.a("country_code", "enabled", "phone_number")

  val stringAdapter: JsonAdapter<String> = moshi.c(
      String::class.java, emptySet<Annotation>(), "countryCode"
  )

  val intAdapter: JsonAdapter<Int> = moshi.c(
      Int::class.java, emptySet<Annotation>(), "enabled"
  )

  override fun toString(): String = "GeneratedJsonAdapter(MFAData)"

  override fun fromJson(reader: JsonReader): MFAData {
    reader.c()
    // These start null so that missing keys are caught when the result is built.
    var countryCode: String? = null
    var enabled: Int? = null
    var phoneNumber: String? = null
    while (reader.f()) {
      val selected = reader.n(options)
      when (selected) {
        -1 -> {
          reader.p()
          reader.q()
        }
        0 -> {
          countryCode = stringAdapter.fromJson(reader)
          // An explicit null throws even though the key was present.
          if (countryCode == null) {
            throw Util.l("countryCode", "country_code", reader)
          }
        }
        1 -> {
          enabled = intAdapter.fromJson(reader)
          if (enabled == null) {
            throw Util.l("enabled", "enabled", reader)
          }
        }
        2 -> {
          phoneNumber = stringAdapter.fromJson(reader)
          if (phoneNumber == null) {
            throw Util.l("phoneNumber", "phone_number", reader)
          }
        }
      }
    }
    reader.e()
    // Any of the three keys missing throws here, even if the others parsed.
    return MFAData(
        countryCode = countryCode ?: throw Util.g("countryCode", "country_code", reader),
        enabled = enabled ?: throw Util.g("enabled", "enabled", reader),
        phoneNumber = phoneNumber ?: throw Util.g("phoneNumber", "phone_number", reader)
    )
  }

  /**
   * A null value throws; otherwise all three names are always written.
   */
  override fun toJson(writer: JsonWriter, value: MFAData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.c()
    writer.g("country_code")
    stringAdapter.toJson(writer, value.countryCode)
    writer.g("enabled")
    intAdapter.toJson(writer, value.enabled)
    writer.g("phone_number")
    stringAdapter.toJson(writer, value.phoneNumber)
    writer.f()
  }
}
