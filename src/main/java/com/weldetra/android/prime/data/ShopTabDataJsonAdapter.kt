/*
 * Reads and writes ShopTabData as a JSON object with the single key "other_info", whose value is
 * handed to the OtherInfo adapter. fromJson notes in mask0 whether the key appeared. It builds the
 * object through the constructor when the key was present, and through the cached, reflectively
 * found defaults constructor when it was not. toJson always writes the key.
 */
package com.weldetra.android.prime.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATED_JAVA_ANNOTATION")
class ShopTabDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ShopTabData>() {

  private val options: JsonReader.Options =
      JsonReader.Options.of("other_info")

  private val otherInfoAdapter: JsonAdapter<OtherInfo?> = moshi.adapter(OtherInfo::class.java,
      emptySet(), "otherInfo")

  @Volatile
  private var constructorRef: Constructor<ShopTabData>? = null

  @Suppress("DEPRECATION", "UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): ShopTabData {
    reader.beginObject()

    var otherInfo: OtherInfo? = null
    // -1 means other_info not yet read; reading it, even as JSON null, clears bit 0 to give -2.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          otherInfo = otherInfoAdapter.fromJson(reader)
          mask0 = -2
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -2 means the key was present, so the value read, possibly null, is passed straight to the
    // constructor.
    if (mask0 == -2) {
      return ShopTabData(
          otherInfo = otherInfo
      )
    } else {
      // A missing property is left to the constructor's default value.
      val localConstructor: Constructor<ShopTabData> = this.constructorRef
          ?: ShopTabData::class.java.getDeclaredConstructor(OtherInfo::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      // The null passed for otherInfo is replaced by the default because bit 0 of mask0 is still
      // set.
      return localConstructor.newInstance(otherInfo, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: ShopTabData?) {
    // Nullable values need nullSafe() around this adapter.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("other_info")
    otherInfoAdapter.toJson(writer, value_.otherInfo)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ShopTabData)"
}
