/*
 * Converts LogLimitation.Config to and from a JSON object with the keys "limit" and "popups",
 * using the same select-name loop as the outer adapter. Each popups element is handed to the
 * adapter Moshi resolves for Popup, and any names other than the two are skipped. Both keys are
 * required: a null fails during the loop, and an absent key fails after endObject.
 */
package com.weldetra.android.baby.rest.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class LogLimitation_ConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LogLimitation.Config>() {

    /**
     * selectName returns 0 for "limit", 1 for "popups" and -1 for unknown names, matching the
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("limit", "popups")

    private val limitAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "limit")

    /**
     * The list type is built from Java reflection types so that Moshi can find a collection
     * adapter whose elements are Popup.
     */
    private val popupsAdapter: JsonAdapter<List<LogLimitation.Popup>> = moshi.adapter(
        Types.newParameterizedType(MutableList::class.java,
            LogLimitation.Popup::class.java), emptySet(), "popups")

    override fun toString(): String = "GeneratedJsonAdapter(LogLimitation.Config)"

    @Suppress("ReplaceSingleLineLet")
    override fun fromJson(reader: JsonReader): LogLimitation.Config {
        var limit: Int? = null
        var popups: List<LogLimitation.Popup>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> limit = limitAdapter.fromJson(reader) ?: throw Util.unexpectedNull("limit", "limit", reader)
                // An empty popups array is accepted and gives an empty list; only null or an
                // absent key fails.
                1 -> popups = popupsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("popups", "popups", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"limit":3} gets through the loop but throws missingProperty for popups
        // here.
        return LogLimitation.Config(
            limit = limit ?: throw Util.missingProperty("limit", "limit", reader),
            popups = popups ?: throw Util.missingProperty("popups", "popups", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: LogLimitation.Config?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are written for every value, in option order.
        writer.beginObject()
        writer.name("limit")
        limitAdapter.toJson(writer, value_.limit)
        writer.name("popups")
        popupsAdapter.toJson(writer, value_.popups)
        writer.endObject()
    }
}
