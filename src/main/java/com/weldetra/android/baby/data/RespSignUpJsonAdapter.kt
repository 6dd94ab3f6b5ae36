/*
 * Converts the sign-up response between JSON and RespSignUp by handing each of its three keys to a
 * nested adapter that Moshi supplies at construction. fromJson walks the object once and routes
 * each recognised key, by its index in options, to the matching adapter. It builds the result only
 * after the object ends. toJson writes the same three keys in a fixed order. None of the keys is
 * required, so an absent key leaves its property null.
 */
package com.weldetra.android.baby.data

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@StabilityInferred(parameters = 0)
class RespSignUpJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RespSignUp>() {
    /**
     * The position of each name here is the index that selectName returns and that the when
     * branches in fromJson match on, so reordering these names means reordering those branches
     * too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "user",
        "babies",
        "email")

    private val userAdapter: JsonAdapter<RespSignUp.User> = moshi.adapter(RespSignUp.User::class.java,
        emptySet(), "user")

    private val babiesAdapter: JsonAdapter<List<RespSignUp.BabyInfo>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            RespSignUp.BabyInfo::class.java), emptySet(), "babies")

    /**
     * The JSON key is email, but its value lands in the googleEmail property.
     */
    private val emailAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "googleEmail")

    override fun fromJson(reader: JsonReader): RespSignUp {
        var _user: RespSignUp.User? = null
        var _babyInfo: List<RespSignUp.BabyInfo>? = null
        var _googleEmail: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, so the last occurrence wins.
                0 -> _user = userAdapter.fromJson(reader)
                1 -> _babyInfo = babiesAdapter.fromJson(reader)
                2 -> _googleEmail = emailAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName alone leaves the value unread, and skipValue then discards it, even
                    // a nested object or array, so the loop resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RespSignUp(
            user = _user,
            babies = _babyInfo,
            googleEmail = _googleEmail
        )
    }

    override fun toJson(writer: JsonWriter, value: RespSignUp?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user")
        userAdapter.toJson(writer, value.user)
        writer.name("babies")
        babiesAdapter.toJson(writer, value.babies)
        writer.name("email")
        emailAdapter.toJson(writer, value.googleEmail)
        writer.endObject()
    }

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("RespSignUp").append(')')
    }
}
