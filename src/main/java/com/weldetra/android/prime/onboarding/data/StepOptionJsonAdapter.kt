/*
 * Converts StepOption to and from JSON with Moshi. fromJson reads each key by its index in
 * options, and for each of the two Boolean fields it clears a bit in mask0 when the key appears.
 * After the object ends, it calls the plain constructor if both keys appeared, or else the cached
 * synthetic constructor, so that absent ones take their defaults. No key is required: missing ones
 * leave title, subtitle and image null. toJson writes all five keys in a fixed order.
 */
package com.weldetra.android.prime.onboarding.data

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@StabilityInferred(parameters = 0)
class StepOptionJsonAdapter(moshi: Moshi) : JsonAdapter<StepOption>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of(
          "title",
          "subtitle",
          "required",
          "check_by_default",
          "image"
      )

  /**
   * Nullable String adapter shared by title and subtitle.
   */
  private val titleAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")

  /**
   * Boolean adapter shared by required and check_by_default; a JSON null for either one throws
   * rather than falling back to false.
   */
  private val requiredAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "required")

  private val imageAdapter: JsonAdapter<AssetInfo?> = moshi.adapter(AssetInfo::class.java, emptySet(), "image")

  /**
   * Synthetic constructor, looked up on first use and then cached; a race between threads only
   * repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<StepOption>? = null

  override fun fromJson(reader: JsonReader): StepOption = reader.run {
      var title: String? = null
      var subtitle: String? = null
      // These false starting values reach the constructor only through the synthetic path, where
      // the mask makes it substitute the declared defaults for absent keys.
      var required: Boolean = false
      var defaultCheck: Boolean = false
      var image: AssetInfo? = null
      // Bits 2 and 3 match the third and fourth constructor parameters, required and defaultCheck;
      // every other bit stays set and has no effect, because those parameters have no defaults.
      var mask0 = -1
      beginObject()
      while (hasNext()) {
          when (selectName(options)) {
              0 -> {
                  // TITLE
                  title = titleAdapter.fromJson(this)
              }
              1 -> {
                  // SUBTITLE
                  subtitle = titleAdapter.fromJson(this)
              }
              2 -> {
                  // REQUIRED
                  required = requiredAdapter.fromJson(this)
                      ?: throw Util.unexpectedNull("required", "required", this)
                  mask0 = mask0 and 0x00000004.inv()
              }
              3 -> {
                  // DEFAULT_CHECK
                  defaultCheck = requiredAdapter.fromJson(this)
                      ?: throw Util.unexpectedNull("defaultCheck", "check_by_default", this)
                  mask0 = mask0 and 0x00000008.inv()
              }
              4 -> {
                  // IMAGE
                  image = imageAdapter.fromJson(this)
              }
              -1 -> {
                  // Unknown name, skip it.
                  skipName()
                  skipValue()
              }
          }
      }
      endObject()
      // -0xD is the inverse of 0xC (0x4 | 0x8), so it matches only when both Boolean keys
      // appeared. For example, with only required present, mask0 ends as -0x5 and the reflective
      // path runs with bit 3 still set.
      if (mask0 == -0xD) {
          // We can construct using the default constructor
          StepOption(
              title = title,
              subTitle = subtitle,
              required = required,
              defaultCheck = defaultCheck,
              image = image
          )
      } else {
          // Reflectively invoke the synthetic defaults constructor
          @Suppress("UNCHECKED_CAST")
          val localConstructor = this@StepOptionJsonAdapter.constructorRef ?:
              StepOption::class.java.getDeclaredConstructor(String::class.java, String::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, AssetInfo::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this@StepOptionJsonAdapter.constructorRef = it }
          // Arguments follow the declared parameter order, then the mask and a null
          // DefaultConstructorMarker.
          localConstructor.newInstance(
              title,
              subtitle,
              required,
              defaultCheck,
              image,
              mask0, null
          )
      }
  }

  /**
   * Writes all five keys on every call, nulls included; a null root value is rejected unless the
   * adapter is wrapped with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: StepOption?) {
      if (value == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.run {
          beginObject()
          name("title")
          titleAdapter.toJson(writer, value.title)
          name("subtitle")
          titleAdapter.toJson(writer, value.subTitle)
          name("required")
          requiredAdapter.toJson(writer, value.required)
          name("check_by_default")
          requiredAdapter.toJson(writer, value.defaultCheck)
          name("image")
          imageAdapter.toJson(writer, value.image)
          endObject()
      }
  }

  override fun toString(): String = "GeneratedJsonAdapter(StepOption)"
}
