/*
 * Maps a single baby object, with its id and first and last names, to and from
 * RespSignUp.BabyInfo.Baby. fromJson collects each of the three keys into a nullable local and
 * constructs the result only after the object ends. A missing key therefore surfaces as a
 * missingProperty error, and an explicit JSON null as an unexpectedNull error. toJson always
 * writes all three keys in the order of options.
 */
package com.weldetra.android.baby.data

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@StabilityInferred(parameters = 0)
class RespSignUp_BabyInfo_BabyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RespSignUp.BabyInfo.Baby>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "baby_id",
        "first_name",
        "last_name")

    private val babyIdAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!,
        emptySet(), "babyId")

    /**
     * One String adapter serves both first_name and last_name, and the firstName label passed to
     * Moshi does not restrict it to that field.
     */
    private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "firstName")

    override fun fromJson(reader: JsonReader): RespSignUp.BabyInfo.Baby {
        var _babyId: Long? = null
        var _firstName: String? = null
        var _lastName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Each branch reads the value before the null check, so the reader has already
                // moved past it when the error is raised, and a repeated key simply replaces the
                // earlier value.
                0 -> _babyId = babyIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("babyId",
                    "baby_id", reader)
                1 -> _firstName = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName",
                    "first_name", reader)
                2 -> _lastName = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastName",
                    "last_name", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RespSignUp.BabyInfo.Baby(
            babyId = _babyId ?: throw Util.missingProperty("babyId", "baby_id", reader),
            firstName = _firstName ?: throw Util.missingProperty("firstName", "first_name",
                reader),
            lastName = _lastName ?: throw Util.missingProperty("lastName", "last_name", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RespSignUp.BabyInfo.Baby?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("baby_id")
        babyIdAdapter.toJson(writer, value.babyId)
        writer.name("first_name")
        nameAdapter.toJson(writer, value.firstName)
        writer.name("last_name")
        nameAdapter.toJson(writer, value.lastName)
        writer.endObject()
    }

    /**
     * 46 is the length of the built string: 21 for the prefix, 24 for the type name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("RespSignUp.BabyInfo.Baby").append(')')
    }
}
