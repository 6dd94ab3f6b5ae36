/*
 * Reads and writes LogLimitation JSON by matching its two property names to delegate adapters,
 * which it gets from Moshi once, at construction. fromJson reads each value into a nullable local,
 * fails at once on an explicit null and skips unknown names. Only after the object closes does it
 * check that both keys appeared. toJson always writes both keys, in the same order.
 */
package com.weldetra.android.baby.rest.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class LogLimitationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LogLimitation>() {

    /**
     * The index order here drives the when branches: selectName returns 0 for "limitation", 1 for
     * "limitation_v2" and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("limitation", "limitation_v2")

    /**
     * The map type is requested as a Java reflection Type, with boxed Integer values, so Moshi's
     * map adapter parses each object value as an Int.
     */
    private val date2LimitAdapter: JsonAdapter<Map<String, Int>> = moshi.adapter(
        Types.newParameterizedType(MutableMap::class.java, String::class.java, Integer::class.java),
        emptySet(), "date2Limit")


    /**
     * Each map value goes through the adapter Moshi resolves for LogLimitation.Config.
     */
    private val date2ConfigAdapter: JsonAdapter<Map<String, LogLimitation.Config>> = moshi.adapter(
        Types.newParameterizedType(MutableMap::class.java, String::class.java, LogLimitation.Config::class.java),
        emptySet(), "date2Config")

    override fun toString(): String = "GeneratedJsonAdapter(LogLimitation)"

    @Suppress("ReplaceSingleLineLet")
    override fun fromJson(reader: JsonReader): LogLimitation {
        var date2Limit: Map<String, Int>? = null
        var date2Config: Map<String, LogLimitation.Config>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present but null fails here with its JSON path. A repeated key
                // just overwrites the earlier value.
                0 -> date2Limit = date2LimitAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "date2Limit", "limitation", reader)
                1 -> date2Config = date2ConfigAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "date2Config", "limitation_v2", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue must follow skipName so that the reader moves past a nested object
                    // or array to the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are reported only here, after endObject. For example, {"limitation":{}}
        // fails on limitation_v2, while an empty map for either key is accepted.
        return LogLimitation(
            date2Limit = date2Limit ?: throw Util.missingProperty("date2Limit", "limitation",
                reader),
            date2Config = date2Config ?: throw Util.missingProperty("date2Config", "limitation_v2"
                , reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: LogLimitation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are always written, in the same order as options, whatever the maps contain.
        writer.beginObject()
        writer.name("limitation")
        date2LimitAdapter.toJson(writer, value_.date2Limit)
        writer.name("limitation_v2")
        date2ConfigAdapter.toJson(writer, value_.date2Config)
        writer.endObject()
    }
}
