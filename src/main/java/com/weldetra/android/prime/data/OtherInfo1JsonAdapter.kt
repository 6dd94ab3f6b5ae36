/*
 * Converts OtherInfo1 to and from a JSON object with the single key interval_days. fromJson
 * records in a one-bit mask whether that key appeared: if it did, the constructor is called
 * directly; if not, the constructor taking a default mask is looked up once by reflection, cached,
 * and left to apply the declared default. toJson writes the key on every call.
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
class OtherInfo1JsonAdapter(
  moshi: Moshi
) : JsonAdapter<OtherInfo1>() {
  private val options: JsonReader.Options = JsonReader.Options.of("interval_days")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "days")

  @Volatile
  private var constructorCache: Constructor<OtherInfo1>? = null
  override fun fromJson(reader: JsonReader): OtherInfo1 {
    // The 0 is only a placeholder for the reflective call; when interval_days is absent, mask0
    // stays -1 with bit 0 set, so the constructor ignores this value and uses the parameter's own
    // default.
    var days: Int? = 0
    reader.beginObject()
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          days = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("days", "interval_days", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe means only bit 0 was cleared, so interval_days was read; an explicit null never
    // gets here because it throws inside the loop.
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters present, no default mask
      OtherInfo1(
        days = days!!
      )
    } else {
      // Some parameters missing: use the synthetic defaults constructor
      val localConstructor: Constructor<OtherInfo1> = this.constructorCache ?:
      OtherInfo1::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorCache = it }
      localConstructor.newInstance(
          days,
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: OtherInfo1?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("interval_days")
    intAdapter.toJson(writer, value_.days)
    writer.endObject()
  }

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("OtherInfo1").append(')')
  }
}
