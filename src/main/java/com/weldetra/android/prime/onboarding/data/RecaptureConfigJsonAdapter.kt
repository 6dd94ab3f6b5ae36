/*
 * Converts RecaptureConfig to and from a JSON object with Moshi. fromJson matches each key to its
 * index in options, keeps the values in locals and calls the constructor directly after endObject;
 * no parameter has a default, so no mask or reflection is needed. coupon_id, assets and skip_text
 * are required: a JSON null for one of them throws at once, and a missing one throws after the
 * object ends. toJson writes all four keys in a fixed order.
 */
package com.weldetra.android.prime.onboarding.data

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@StabilityInferred(parameters = 0)
class RecaptureConfigJsonAdapter(moshi: Moshi) : JsonAdapter<RecaptureConfig>() {
  /**
   * The index of each key must match its when branch in fromJson.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of(
          "coupon_id",
          "background_image",
          "assets",
          "skip_text"
      )

  /**
   * Non-null String adapter shared by coupon_id and skip_text.
   */
  private val couponIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "couponId")

  private val backgroundImageAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "backgroundImage")

  private val assetsAdapter: JsonAdapter<List<AssetInfo>> = moshi.adapter(Types.newParameterizedType(List::class.java, AssetInfo::class.java), emptySet(), "assets")

  override fun fromJson(reader: JsonReader): RecaptureConfig = reader.run {
      var couponId: String? = null
      var backgroundImage: String? = null
      var assets: List<AssetInfo>? = null
      var skipText: String? = null
      beginObject()
      while (hasNext()) {
          when (selectName(options)) {
              0 -> {
                  // COUPON_ID
                  couponId = couponIdAdapter.fromJson(this)
                      ?: throw Util.unexpectedNull("couponId", "coupon_id", this)
              }
              // The field is nullable, so a JSON null and an absent key both leave backgroundImage
              // null.
              1 -> {
                  // BACKGROUND_IMAGE
                  backgroundImage = backgroundImageAdapter.fromJson(this)
              }
              2 -> {
                  // ASSETS
                  assets = assetsAdapter.fromJson(this)
                      ?: throw Util.unexpectedNull("assets", "assets", this)
              }
              3 -> {
                  // SKIP_TEXT
                  skipText = couponIdAdapter.fromJson(this)
                      ?: throw Util.unexpectedNull("skipText", "skip_text", this)
              }
              -1 -> {
                  // Unknown name, skip it.
                  skipName()
                  // Skipping both the name and its value keeps the reader aligned on the next key.
                  skipValue()
              }
          }
      }
      endObject()
      // A missing required key throws missingProperty, naming both the Kotlin property and its
      // JSON key.
      RecaptureConfig(
          couponId = couponId ?: throw Util.missingProperty("couponId", "coupon_id", reader),
          backgroundImage = backgroundImage,
          assets = assets ?: throw Util.missingProperty("assets", "assets", reader),
          skipText = skipText ?: throw Util.missingProperty("skipText", "skip_text", reader)
      )
  }

  /**
   * A null root value throws; wrap the adapter with nullSafe() to allow one.
   */
  override fun toJson(writer: JsonWriter, value: RecaptureConfig?) {
      if (value == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.run {
          beginObject()
          name("coupon_id")
          couponIdAdapter.toJson(writer, value.couponId)
          name("background_image")
          backgroundImageAdapter.toJson(writer, value.backgroundImage)
          name("assets")
          assetsAdapter.toJson(writer, value.assets)
          name("skip_text")
          couponIdAdapter.toJson(writer, value.skipText)
          endObject()
      }
  }

  override fun toString(): String = "GeneratedJsonAdapter(RecaptureConfig)"
}
