/*
 * Converts ShowCondition to and from JSON with Moshi, mapping the key "has_glow_downloaded" to
 * hasGlowDownloaded through a nullable Boolean adapter. fromJson records in a bit mask whether the
 * key appeared. If it did, the constructor is called directly. If not, a cached reflective
 * defaults constructor receives the mask and fills in the default. toJson always writes the key.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import androidx.compose.runtime.internal.StabilityInferred
import com.weldetra.android.baby.ui.newhome.timeline.PromoCardConfig.ShowCondition
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@StabilityInferred(parameters = 0)
public class PromoCardConfig_ShowConditionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ShowCondition>() {
  private val options: JsonReader.Options = JsonReader.Options.of("has_glow_downloaded")

  private val booleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "hasGlowDownloaded")

  @Volatile
  private var constructorRef: Constructor<ShowCondition>? = null

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("PromoCardConfig.ShowCondition").append(')') }

  override fun fromJson(reader: JsonReader): ShowCondition? {
      var hasGlowDownloaded: Boolean? = null
      // All bits start set, and clearing bit 0 marks hasGlowDownloaded as read, so 0xfffffffe
      // means every defaulted parameter was supplied.
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
        // Known names return their index in options, and unknown keys return -1 and are skipped
        // with their values.
        when (reader.selectName(options)) {
          0 -> {
              hasGlowDownloaded = booleanAdapter.fromJson(reader)
              mask0 = mask0 and 0xfffffffe.toInt() }
          -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              reader.skipValue()
          }
        }
      }
      reader.endObject()
    // With input {}, mask0 stays -1, so the defaults constructor uses the declared default.
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      ShowCondition(
          hasGlowDownloaded = hasGlowDownloaded
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      (this.constructorRef ?: ShowCondition::class.java.getDeclaredConstructor(Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }).newInstance(
          hasGlowDownloaded,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ShowCondition?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("has_glow_downloaded")
    booleanAdapter.toJson(writer, value_.hasGlowDownloaded)
    writer.endObject()
  }
}
