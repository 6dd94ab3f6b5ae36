/*
 * Reads and writes BreastPumpCardState JSON objects. fromJson collects fields into locals and
 * rejects explicit nulls for the three required fields. It clears a bit in a mask for each
 * optional key it sees. If both optional keys appeared, it calls the primary constructor directly.
 * Otherwise it calls, by reflection, the constructor that takes an extra mask and marker so the
 * declared defaults fill the missing fields, and it caches that constructor in a volatile field.
 * toJson writes all five keys in a fixed order.
 */
package com.weldetra.android.baby.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BreastPumpCardStateJsonAdapter(moshi: Moshi) : JsonAdapter<BreastPumpCardState>() {

  /**
   * The positions match the when branch indexes in fromJson.
   */
  val options: JsonReader.Options = JsonReader.Options.of("bg_color", "content", "main_img", "steps", "status")
  private val bgColorAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "bgColor")
  private val contentAdapter: JsonAdapter<Content> = moshi.adapter(Content::class.java, emptySet(), "content")
  private val imgConfigAdapter: JsonAdapter<ImgConfig> = moshi.adapter(ImgConfig::class.java, emptySet(), "mainImg")
  private val stepsAdapter: JsonAdapter<Steps> = moshi.adapter(Steps::class.java, emptySet(), "steps")
  private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "status")

  @Volatile
  private var constructorRef: Constructor<BreastPumpCardState>? = null

  override fun fromJson(reader: JsonReader): BreastPumpCardState {
    var bgColor: String? = null
    var content: Content? = null
    var imgConfig: ImgConfig? = null
    var steps: Steps? = null
    var status: String? = null
    // The mask starts with all bits set; bit 3 means steps was absent and bit 4 means status was
    // absent, until their keys are read.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // An explicit JSON null for a required field throws right away, while a missing key is
        // caught only after the object ends.
        0 -> {
          bgColor = bgColorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bgColor", "bg_color",
              reader)
        }
        1 -> {
          content = contentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content", "content",
              reader)
        }
        2 -> {
          imgConfig = imgConfigAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mainImg",
              "main_img", reader)
        }
        3 -> {
          steps = stepsAdapter.fromJson(reader)
          mask = mask and (1 shl 3).inv()
        }
        4 -> {
          status = nullableStringAdapter.fromJson(reader)
          mask = mask and (1 shl 4).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -25 is -1 with bits 3 and 4 cleared (values 8 and 16), so this direct path runs only when
    // both the steps and status keys were present, even if their values were null.
    if (mask == (-25)) {
      return BreastPumpCardState(
          bgColor ?: throw Util.missingProperty("bgColor", "bg_color", reader),
          content ?: throw Util.missingProperty("content", "content", reader),
          imgConfig ?: throw Util.missingProperty("mainImg", "main_img", reader),
          steps,
          status
      )
    } else {
      val localConstructor = this.constructorRef
      // The reflective lookup runs only until constructorRef is set; two concurrent first calls
      // just repeat the lookup.
      val constructorToUse = localConstructor ?: BreastPumpCardState::class.java.getDeclaredConstructor(
          String::class.java, Content::class.java, ImgConfig::class.java,
          Steps::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = constructorToUse
      // Required fields are still checked here, so a missing bg_color, content or main_img throws
      // before construction. The mask tells the constructor which trailing parameters get
      // defaults; for example, if only steps is present the mask is -9, so status takes its
      // default. The final null fills the marker parameter.
      return constructorToUse.newInstance(bgColor ?: throw Util.missingProperty("bgColor", "bg_color",
          reader),
          content ?: throw Util.missingProperty("content", "content", reader),
          imgConfig ?: throw Util.missingProperty("mainImg", "main_img", reader),
          steps,
          status,
          mask,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value: BreastPumpCardState?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bg_color")
    bgColorAdapter.toJson(writer, value.bgColor)
    writer.name("content")
    contentAdapter.toJson(writer, value.content)
    writer.name("main_img")
    imgConfigAdapter.toJson(writer, value.mainImg)
    writer.name("steps")
    // The steps and status keys are written even when their values are null.
    stepsAdapter.toJson(writer, value.steps)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value.status)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(BreastPumpCardState)"
  }
}
