/*
 * Reads a server envelope with rc, msg, data, dict and list fields into a GlowCompatJson, decoding
 * data and dict as the element type and list as a List of it. Unknown fields are skipped. A
 * malformed payload field is set to null and its error kept, so reading still finishes the object.
 * The built result is then rejected by exception if rc is missing or non-zero, or otherwise if any
 * payload field failed to decode.
 */
package com.weldetra.android.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

class GlowCompatJsonAdapter<T>(moshi: Moshi, types: Array<out Type>) :
    JsonAdapter<GlowCompatJson<T>>() {
    /**
     * Only the first type argument is used, and an empty array throws here during construction.
     */
    private val type = types[0]

    private val intAdapter = moshi.adapter(Int::class.java).nullSafe()

    private val stringAdapter = moshi.adapter(String::class.java).nullSafe()

    private val tAdapter = moshi.adapter<T>(type).nullSafe()

    private val tListAdapter = moshi.adapter<List<T>>(Types.newParameterizedType(List::class.java, type)).nullSafe()

    /**
     * selectName returns indexes 0 to 4 in this order, and those indexes drive the branches below.
     */
    private val options = JsonReader.Options.of("rc", "msg", "data", "dict", "list")

    override fun fromJson(reader: JsonReader): GlowCompatJson<T> {
        var firstError: JsonDataException? = null

        var rc: Int?

        var msg: String?

        var data: T?
        var dict: T?
        var list: List<T>?

        reader.beginObject()
        rc = null
        msg = null
        data = null
        dict = null
        list = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unmatched name must be skipped together with its value to keep the reader
                    // aligned on the next field.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> rc = intAdapter.fromJson(reader)
                1 -> msg = stringAdapter.fromJson(reader)
                2 -> {
                    try {
                        data = tAdapter.fromJson(reader)
                    } catch (e: JsonDataException) {
                        // Only the first decoding error is kept, so a later failure in dict or
                        // list is dropped.
                        if (firstError == null) {
                            firstError = e
                        }
                        data = null
                    }
                }
                3 -> {
                    try {
                        dict = tAdapter.fromJson(reader)
                    } catch (e: JsonDataException) {
                        if (firstError == null) {
                            firstError = e
                        }
                        dict = null
                    }
                }
                4 -> {
                    try {
                        list = tListAdapter.fromJson(reader)
                    } catch (e: JsonDataException) {
                        if (firstError == null) {
                            firstError = e
                        }
                        list = null
                    }
                }
            }
        }
        reader.endObject()

        return GlowCompatJson(rc, msg, data, dict, list).also {
            // A bad rc takes precedence over a payload error: rc=2 with malformed data throws
            // GlowCompatJsonRcNot0, not the data exception. Both exceptions carry the partly built
            // object.
            if (rc == null || rc != 0)
                throw GlowCompatJsonRcNot0(it)
            else if (firstError != null) {
                throw GlowCompatJsonDataException(it, firstError)
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: GlowCompatJson<T>?) {
        // Writing is not supported; nothing is written
    }
}
