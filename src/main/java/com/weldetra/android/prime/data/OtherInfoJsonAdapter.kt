/*
 * Converts OtherInfo to and from a JSON object whose only recognised key is "show_shop_tab",
 * handing the boolean value itself to an adapter obtained from Moshi. fromJson records in mask0
 * whether that key appeared. If it did, fromJson calls the constructor directly. If it did not,
 * fromJson calls the synthetic defaults constructor through reflection, caching it in
 * constructorRef after the first lookup. toJson always writes the key.
 */
package com.weldetra.android.prime.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OtherInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OtherInfo>() {

  private val options: JsonReader.Options =
      JsonReader.Options.of("show_shop_tab")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "needShow")

  /**
   * Volatile so a constructor cached by one thread is seen by others; two threads racing here just
   * both look it up and store the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<OtherInfo>? = null

  @Suppress("DEPRECATION", "UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): OtherInfo {
    reader.beginObject()

    var needShow: Boolean = false
    // Bit 0 set means needShow was not read; -1 has every bit set, and clearing bit 0 gives -2.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // needShow is non-null, so an explicit JSON null fails with a named error instead of
          // silently keeping false.
          needShow = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("needShow",
              "show_shop_tab", reader)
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
    if (mask0 == -2) {
      return OtherInfo(
          needShow = needShow
      )
    } else {
      // A missing property is left to the constructor's default value.
      val localConstructor: Constructor<OtherInfo> = this.constructorRef
          ?: OtherInfo::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      // The false passed for needShow is ignored because bit 0 of mask0 (-1) tells the synthetic
      // constructor to use the default; the trailing null fills the marker parameter.
      return localConstructor.newInstance(needShow, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: OtherInfo?) {
    if (value_ == null) {
      // Callers that may pass null must wrap this adapter with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("show_shop_tab")
    booleanAdapter.toJson(writer, value_.needShow)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(OtherInfo)"
}
