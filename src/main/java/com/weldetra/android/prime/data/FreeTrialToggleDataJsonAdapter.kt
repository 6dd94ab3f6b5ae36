/*
 * Reads and writes FreeTrialToggleData as a JSON object with coupons and ft_toggle_info. fromJson
 * decodes the known keys through a List<String> adapter and a ToggleInfo adapter and skips any
 * others. It clears bit 1 of localMask only when ft_toggle_info is seen, because coupons has no
 * default to track. A missing coupons key throws on either construction path.
 */
package com.weldetra.android.prime.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FreeTrialToggleDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<FreeTrialToggleData>() {

  val options: JsonReader.Options = JsonReader.Options.of(
      "coupons", "ft_toggle_info"
  )

  val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
      Types.newParameterizedType(
          List::class.java, String::class.java
      ), emptySet<Annotation>(), "coupons"
  )

  val nullableToggleInfoAdapter: JsonAdapter<ToggleInfo?> = moshi.adapter(
      ToggleInfo::class.java, emptySet<Annotation>(), "toggleInfo"
  )

  @Volatile
  var cachedConstructor: Constructor<FreeTrialToggleData>? = null

  override fun toString(): String = "GeneratedJsonAdapter(FreeTrialToggleData)"

  override fun fromJson(reader: JsonReader): FreeTrialToggleData {
    // Only bit 1 is ever cleared, so the mask ends as either -1 or 0xfffffffd.
    var localMask = -1
    reader.beginObject()
    var coupons: List<String>? = null
    var toggleInfo: ToggleInfo? = null
    while (reader.hasNext()) {
      val selected = reader.selectName(options)
      when (selected) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          coupons = listOfStringAdapter.fromJson(reader)
          // A JSON null list throws here at once; an absent key is only reported after the loop,
          // as a missing property.
          if (coupons == null) {
            throw Util.unexpectedNull("coupons", "coupons", reader)
          }
        }
        1 -> {
          toggleInfo = nullableToggleInfoAdapter.fromJson(reader)
          localMask = localMask and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    @Suppress("UNCHECKED_CAST")
    return if (localMask == 0xfffffffd.toInt()) {
      FreeTrialToggleData(
          coupons = if (coupons != null) {
            coupons
          } else {
            throw Util.missingProperty("coupons", "coupons", reader)
          },
          toggleInfo = toggleInfo
      )
    } else {
      // The synthetic constructor takes both values, then the mask and a null marker, and applies
      // the toggleInfo default because bit 1 is still set.
      val localConstructor: Constructor<FreeTrialToggleData> = this.cachedConstructor ?:
          FreeTrialToggleData::class.java.getDeclaredConstructor(List::class.java, ToggleInfo::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.cachedConstructor = it
          }
      localConstructor.newInstance(
          coupons ?: throw Util.missingProperty("coupons", "coupons", reader),
          toggleInfo,
          localMask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: FreeTrialToggleData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("coupons")
    listOfStringAdapter.toJson(writer, value.coupons)
    writer.name("ft_toggle_info")
    nullableToggleInfoAdapter.toJson(writer, value.toggleInfo)
    writer.endObject()
  }
}
