/*
 * Reads and writes ProductImage as a JSON object keyed "height", "width" and "url". All three
 * properties are nullable with no defaults, so fromJson starts each at null and overwrites it when
 * its key appears. It then calls the constructor directly with no mask or reflection. An absent
 * key and an explicit JSON null both end as null. height and width share one nullable Int adapter.
 */
package com.weldetra.android.prime.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ProductImageJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ProductImage>() {

  private val options: JsonReader.Options = JsonReader.Options.of("height",
      "width", "url")

  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "height")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "url")

  @Suppress("DEPRECATION", "UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): ProductImage {
    reader.beginObject()

    var height: Int? = null
    var width: Int? = null
    var url: String? = null
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for a name not listed; a repeated key
      // overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> height = intAdapter.fromJson(reader)
        1 -> width = intAdapter.fromJson(reader)
        2 -> url = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ProductImage(
        height = height,
        width = width,
        url = url
    )
  }

  /**
   * Always emits the three names in fixed order; null values go out as JSON null, which a writer
   * that does not serialize nulls drops together with the name.
   */
  override fun toJson(writer: JsonWriter, value_: ProductImage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("height")
    intAdapter.toJson(writer, value_.height)
    writer.name("width")
    intAdapter.toJson(writer, value_.width)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ProductImage)"
}
