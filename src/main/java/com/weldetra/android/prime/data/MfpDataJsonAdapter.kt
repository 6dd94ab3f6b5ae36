/*
 * Converts MfpData to and from a JSON object with the keys id, access_token and refresh_token, all
 * read and written through one shared string adapter. fromJson clears one mask bit per key it
 * reads, then calls the constructor directly when all three arrived, or else looks up the
 * constructor that takes a default mask once by reflection and caches it. toJson writes the three
 * keys in a fixed order and rejects a null value.
 */
package com.weldetra.android.prime.data

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@StabilityInferred(parameters = 0)
class MfpDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MfpData>() {
  /**
   * selectName returns a key's position in this list, so the order here must match the when
   * branches in fromJson.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("id", "access_token", "refresh_token")

  private val stringAdapter: JsonAdapter<kotlin.String> = moshi.adapter(kotlin.String::class.java,
      emptySet(), "id")

  /**
   * Volatile so a constructor found on one thread is visible to others; a race at most repeats the
   * reflective lookup.
   */
  @Volatile
  private var constructorCache: Constructor<MfpData>? = null
  override fun fromJson(reader: JsonReader): MfpData {
    var id: kotlin.String? = null
    var accessToken: kotlin.String? = null
    var refreshToken: kotlin.String? = null
    reader.beginObject()
    // Starts with every bit set, and the three keys clear bits 0, 1 and 2: a body with all three
    // ends at 0xfffffff8, while one lacking refresh_token ends at 0xfffffffc, leaving bit 2 set so
    // that parameter takes its default.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null throws here instead of falling back to a default; a repeated key
          // overwrites the value and clears the same bit again.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }

        1 -> {
          accessToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accessToken", "access_token", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }

        2 -> {
          refreshToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refreshToken", "refresh_token", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (mask0 == 0xfffffff8.toInt()) {
      // All parameters present, no default mask
      MfpData(
        id = id!!,
        accessToken = accessToken!!,
        refreshToken = refreshToken!!
      )
    } else {
      // Some parameters missing: use the synthetic defaults constructor
      val localConstructor: Constructor<MfpData> = this.constructorCache ?:
      MfpData::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorCache = it }
      localConstructor.newInstance(
          id,
          accessToken,
          refreshToken,
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: MfpData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("access_token")
    stringAdapter.toJson(writer, value_.accessToken)
    writer.name("refresh_token")
    stringAdapter.toJson(writer, value_.refreshToken)
    writer.endObject()
  }

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("MfpData").append(')')
  }
}
