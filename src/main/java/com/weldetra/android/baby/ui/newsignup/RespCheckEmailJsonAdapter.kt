/*
 * Moshi adapter that reads and writes RespCheckEmail, handing the valid field's value to an Int
 * adapter obtained from the Moshi instance.
 */
package com.weldetra.android.baby.ui.newsignup

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RespCheckEmailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RespCheckEmail>() {
    /**
     * selectName returns 0 for "valid" and -1 for any other name; unknown names are skipped along
     * with their values.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("valid")

    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "valid")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("RespCheckEmail").append(')')
    }

    override fun fromJson(reader: JsonReader): RespCheckEmail {
        var valid: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> valid = intAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing or JSON-null valid key gives valid = null; if the key repeats, the last value
        // wins.
        return RespCheckEmail(
            valid = valid)
    }

    override fun toJson(writer: JsonWriter, value: RespCheckEmail?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("valid")
        // The name is always written, but whether a null value appears depends on the writer's
        // serializeNulls setting.
        intAdapter.toJson(writer, value.valid)
        writer.endObject()
    }
}
