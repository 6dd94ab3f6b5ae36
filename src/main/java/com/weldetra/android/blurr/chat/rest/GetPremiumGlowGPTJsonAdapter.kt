/*
 * Converts GetPremiumGlowGPT to and from JSON in the style of Moshi's generated adapters, with a
 * single "success" key. fromJson walks the object's names once, matches each against the options
 * list and hands the value to a boxed Boolean adapter. toJson writes the same key back through
 * that adapter.
 */
package com.weldetra.android.blurr.chat.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GetPremiumGlowGPTJsonAdapter(moshi: Moshi) : JsonAdapter<GetPremiumGlowGPT>() {
    /**
     * selectName returns index 0 for "success" and -1 for any other name, which is what the when
     * in fromJson branches on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("success")

    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
            emptySet(), "success")

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("GetPremiumGlowGPT").append(')') }

    override fun fromJson(reader: JsonReader): GetPremiumGlowGPT {
        reader.beginObject()
        // Stays null when the key is absent or its value is JSON null; if the key repeats, the
        // last value wins.
        var success: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown names are skipped together with their values, so extra keys do not
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    success = this.booleanAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        return GetPremiumGlowGPT(
            success = success
        )
    }

    override fun toJson(writer: JsonWriter, value_: GetPremiumGlowGPT?) {
        // A null value is rejected instead of being written as JSON null; the message points
        // callers to nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        // A null success is still passed to the boxed adapter rather than being left out here.
        this.booleanAdapter.toJson(writer, value_.success)
        writer.endObject()
    }
}
