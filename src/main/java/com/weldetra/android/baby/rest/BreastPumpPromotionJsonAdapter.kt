/*
 * Reads and writes BreastPumpPromotion JSON. Both fields are optional, so fromJson clears mask bit
 * 0 for other_info and bit 1 for test_id when each is seen. If both were present, it calls the
 * constructor directly. Otherwise it uses the defaults-aware constructor found by reflection and
 * cached in a volatile field after the first lookup. toJson always writes both keys.
 */
package com.weldetra.android.baby.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BreastPumpPromotionJsonAdapter(moshi: Moshi) : JsonAdapter<BreastPumpPromotion>() {
  private val options: JsonReader.Options = JsonReader.Options.of("other_info", "test_id")

  private val nullableOtherInfoAdapter: JsonAdapter<PumpPromotionOtherInfo?> =
      moshi.adapter(PumpPromotionOtherInfo::class.java, emptySet(), "otherInfo")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "testId")

  @Volatile private var constructorRef: Constructor<BreastPumpPromotion>? = null

  override fun fromJson(reader: JsonReader): BreastPumpPromotion {
    var otherInfo: PumpPromotionOtherInfo? = null
    var testId: String? = null
    // All bits set means no optional key has been seen yet.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          otherInfo = nullableOtherInfoAdapter.fromJson(reader)
          mask = mask and (1 shl 0).inv()
        }
        1 -> {
          testId = nullableStringAdapter.fromJson(reader)
          mask = mask and (1 shl 1).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -4 is -1 with bits 0 and 1 cleared, meaning both keys appeared. If only test_id is present,
    // the mask is left at -3, which takes the reflective path so otherInfo gets its default.
    if (mask == (-4)) {
      return BreastPumpPromotion(
          otherInfo = otherInfo,
          testId = testId
      )
    } else {
      // The also block stores the found constructor, so later defaulted parses skip the reflective
      // lookup.
      val localConstructor = this.constructorRef
          ?: BreastPumpPromotion::class.java.getDeclaredConstructor(PumpPromotionOtherInfo::class.java,
              String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // The mask selects which parameters fall back to defaults, and the trailing null fills the
      // marker parameter.
      return localConstructor.newInstance(
          otherInfo,
          testId,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: BreastPumpPromotion?) {
    // Null roots are rejected here; a nullSafe() wrapper is needed to write null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("other_info")
    nullableOtherInfoAdapter.toJson(writer, value_.otherInfo)
    writer.name("test_id")
    nullableStringAdapter.toJson(writer, value_.testId)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(BreastPumpPromotion)"
  }
}
