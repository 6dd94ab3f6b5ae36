/*
 * Reads and writes one entry of the sign-up response's babies list, an object holding a single
 * Baby key whose value goes to the Baby adapter. Unlike the top-level response, this key is
 * required: fromJson throws if it is absent or null.
 */
package com.weldetra.android.baby.data

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@StabilityInferred(parameters = 0)
class RespSignUp_BabyInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RespSignUp.BabyInfo>() {
    /**
     * The key is capitalised as Baby while the Kotlin property is baby, and selectName matches
     * names exactly, so a lowercase baby key falls to the skip branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Baby")

    private val babyAdapter: JsonAdapter<RespSignUp.BabyInfo.Baby> = moshi.adapter(RespSignUp.BabyInfo.Baby::class.java,
        emptySet(), "baby")

    override fun fromJson(reader: JsonReader): RespSignUp.BabyInfo {
        var _babyObj: RespSignUp.BabyInfo.Baby? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> _babyObj = babyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("baby",
                    "Baby", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RespSignUp.BabyInfo(
            baby = _babyObj ?: throw Util.missingProperty("baby", "Baby", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RespSignUp.BabyInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Baby")
        babyAdapter.toJson(writer, value.baby)
        writer.endObject()
    }

    /**
     * 41 is the exact length of the result: 21 characters of prefix, 19 for the type name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("RespSignUp.BabyInfo").append(')')
    }
}
