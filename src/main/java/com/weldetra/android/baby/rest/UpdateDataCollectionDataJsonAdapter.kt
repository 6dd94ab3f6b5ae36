package com.weldetra.android.baby.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Converts UpdateDataCollectionData to and from a JSON object with a single key, rc. fromJson
 * tracks in mask0 whether rc appeared. If it did, fromJson calls the constructor directly. If not,
 * it uses the default-argument constructor looked up by reflection and cached in constructorRef.
 */
public class UpdateDataCollectionDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UpdateDataCollectionData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("rc")

  /**
   * The boxed Integer type lets the adapter carry JSON null as a Kotlin null.
   */
  private val rcAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "rc")

  @Volatile
  private var constructorRef: Constructor<UpdateDataCollectionData>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("UpdateDataCollectionData").append(')') }

  override fun fromJson(reader: JsonReader): UpdateDataCollectionData {
    var rc: Int? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          rc = rcAdapter.fromJson(reader)
          // Clearing bit 0 turns -1 into 0xfffffffe, which matches the check below.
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
    // A JSON null is passed straight through. Because the declared default is also null, an absent
    // key and a null key give equal results.
    if (mask0 == 0xfffffffe.toInt()) {
      // Every defaulted parameter was read, so the constructor can be called directly
      return UpdateDataCollectionData(
          rc = rc
      )
    }
    val localConstructor = constructorRef ?:
        UpdateDataCollectionData::class.java.getDeclaredConstructor(Int::class.javaObjectType,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        constructorRef = it }
    return localConstructor.newInstance(
        rc,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: UpdateDataCollectionData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // rc is always written, with no check for null.
    writer.name("rc")
    rcAdapter.toJson(writer, value_.rc)
    writer.endObject()
  }
}
