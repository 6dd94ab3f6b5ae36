/*
 * Reads and writes UserReferralAvailable as a JSON object with the single key "result", holding a
 * boxed Boolean. fromJson tracks the key's presence in a bit mask. For {} bit 0 stays set, so
 * mask0 is -1 and the default-arguments constructor fills in false. For {"result":null} bit 0 is
 * cleared, giving 0xfffffffe, so the primary constructor receives null. toJson always writes
 * "result".
 */
package com.weldetra.android.baby.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserReferralAvailableJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UserReferralAvailable>() {
  private val options: JsonReader.Options = JsonReader.Options.of("result")

  /**
   * javaObjectType asks Moshi for the boxed Boolean adapter, so the field can hold null as well as
   * true or false.
   */
  private val availableAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "available")

  @Volatile
  private var constructorRef: Constructor<UserReferralAvailable>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("UserReferralAvailable").append(')')
  }

  override fun fromJson(reader: JsonReader): UserReferralAvailable {
    var available: Boolean? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          available = availableAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equals -1 with only bit 0 cleared, meaning "result" was present, even if it was null.
    return if (mask0 == 0xfffffffe.toInt()) {
      UserReferralAvailable(
          available = available
      )
    } else {
      // The synthetic constructor takes the value, the mask and a marker; it applies the false
      // default for the set bit. It is looked up by reflection once and then cached.
      val localConstructor: Constructor<UserReferralAvailable> = this.constructorRef ?:
          UserReferralAvailable::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
          Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          available,
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value: UserReferralAvailable?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("result")
    availableAdapter.toJson(writer, value.available)
    writer.endObject()
  }
}
