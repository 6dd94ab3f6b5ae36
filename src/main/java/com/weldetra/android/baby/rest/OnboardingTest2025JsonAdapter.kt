/*
 * Parses and writes OnboardingTest2025 objects with one integer key, "group_id". fromJson records
 * in a bit mask whether the key appeared, then picks either the plain constructor or Kotlin's
 * default-argument constructor. That constructor is looked up by reflection on first need and
 * cached in a volatile field that later calls share.
 */
package com.weldetra.android.baby.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OnboardingTest2025JsonAdapter(moshi: Moshi) : JsonAdapter<OnboardingTest2025>() {
  /**
   * Volatile, so a constructor cached by one thread is visible to other threads; two threads
   * racing here may each look it up, which only repeats the work.
   */
  @Volatile
  var constructorRef: Constructor<OnboardingTest2025>? = null

  val options: JsonReader.Options = JsonReader.Options.of("group_id")

  val intAdapter: JsonAdapter<Int> =
    moshi.adapter(Int::class.java, emptySet(), "groupId")

  override fun toString(): String =
    buildString(40) { append("GeneratedJsonAdapter(").append("OnboardingTest2025").append(')') }

  override fun fromJson(reader: JsonReader): OnboardingTest2025 {
    var groupId: Int? = 0
    reader.beginObject()
    // All bits start set; bit 0 stands for groupId and is cleared once the key is read.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null fails here instead of falling back to the default of 0.
          groupId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupId", "group_id", reader)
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
    // Example: {"group_id":5} leaves mask0 at 0xfffffffe, so the plain constructor receives 5. An
    // empty object keeps -1 and takes the other branch.
    if (mask0 == 0xfffffffe.toInt()) {
      return OnboardingTest2025(groupId!!)
    } else {
      // Some properties were absent: use the synthetic constructor that applies the defaults.
      val localConstructor: Constructor<OnboardingTest2025> = this.constructorRef
        ?: OnboardingTest2025::class.java.getDeclaredConstructor(
          Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
      // Bit 0 is still set in mask0, which tells the default-argument constructor to ignore the
      // passed groupId and use 0; the trailing null fills the marker parameter.
      return localConstructor.newInstance(groupId, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: OnboardingTest2025?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("group_id")
    intAdapter.toJson(writer, value_.groupId)
    writer.endObject()
  }
}
