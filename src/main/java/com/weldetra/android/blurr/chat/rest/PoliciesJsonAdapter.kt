/*
 * Moshi adapter that reads and writes Policies as one JSON object holding a policies array. Each
 * element of the array goes through the List<Policy> adapter obtained from Moshi. Unknown keys are
 * skipped, and a null or missing policies value throws.
 */
package com.weldetra.android.blurr.chat.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PoliciesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Policies>() {
    /**
     * Index 0 in selectName below means this single name; any other key gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("policies")

    private val policiesAdapter: JsonAdapter<List<Policy>> =
        moshi.adapter<List<Policy>>(
            Types.newParameterizedType(
                List::class.java,
                Policy::class.java,
            ),
            emptySet(),
            "policies",
        )

    override fun toString(): String = "GeneratedJsonAdapter(Policies)"

    override fun fromJson(reader: JsonReader): Policies {
        var policies: List<Policy>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // If the key appears twice, the last value wins; an explicit JSON null throws
                // unexpectedNull right away.
                0 ->
                    policies =
                        policiesAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "policies",
                                "policies",
                                reader,
                            )
            }
        }
        reader.endObject()
        // A key that never appeared leaves policies null, and missingProperty then throws instead
        // of building an empty list.
        return Policies(
            policies =
                policies
                    ?: throw Util.missingProperty("policies", "policies", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: Policies?,
    ) {
        // Null is rejected instead of being written as JSON null; wrapping the adapter with
        // nullSafe() handles null values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("policies")
        policiesAdapter.toJson(writer, value.policies)
        writer.endObject()
    }
}
