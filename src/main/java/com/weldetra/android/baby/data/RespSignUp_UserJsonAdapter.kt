/*
 * Converts the user block of the sign-up response to and from RespSignUp.User, covering its token,
 * email, name strings, baby id, birthday, premium flag and two creation times. Three shared
 * adapters from Moshi, one each for String, long and boolean, serve all nine keys. fromJson stores
 * each key's value in a nullable local and builds the User only after the object ends, so every
 * key is required and none may be null. toJson writes the nine keys back in the order they appear
 * in options.
 */
package com.weldetra.android.baby.data

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@StabilityInferred(parameters = 0)
class RespSignUp_UserJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RespSignUp.User>() {
    /**
     * selectName returns a name's position in this list, and the branches 0 to 8 in fromJson
     * depend on that position, so adding or moving a key means renumbering the branches as well.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "encrypted_token",
        "email",
        "first_name",
        "last_name",
        "current_baby_id",
        "birthday",
        "is_premium",
        "time_created",
        "glow_open_time_created")

    /**
     * Used for four keys: encrypted_token, email, first_name and last_name. The token label only
     * names the adapter to Moshi.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "token")

    /**
     * Used for current_baby_id, birthday, time_created and glow_open_time_created. All four are
     * read as plain whole numbers, and this adapter does no date conversion.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!,
        emptySet(), "currentBabyId")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(),
        "isPremium")

    override fun fromJson(reader: JsonReader): RespSignUp.User {
        var _token: String? = null
        var _email: String? = null
        var _firstName: String? = null
        var _lastName: String? = null
        var _currentBabyId: Long? = null
        var _birthday: Long? = null
        var _isPremium: Boolean? = null
        var _timeCreated: Long? = null
        var _glowOpenTimeCreated: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The key encrypted_token fills the property token, and the string is stored
                // exactly as read, with no decoding in this adapter.
                0 -> _token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token",
                    "encrypted_token", reader)
                1 -> _email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email",
                    "email", reader)
                2 -> _firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName",
                    "first_name", reader)
                3 -> _lastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastName",
                    "last_name", reader)
                4 -> _currentBabyId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currentBabyId",
                    "current_baby_id", reader)
                5 -> _birthday = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("birthday",
                    "birthday", reader)
                6 -> _isPremium = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isPremium",
                    "is_premium", reader)
                7 -> _timeCreated = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeCreated",
                    "time_created", reader)
                8 -> _glowOpenTimeCreated = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("glowOpenTimeCreated",
                    "glow_open_time_created", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are consumed whole, name and value, so extra fields the server
                    // adds do not break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Worked case: an object lacking is_premium reaches this point with _isPremium still null,
        // so construction stops with missingProperty naming isPremium and is_premium, and the
        // other eight values are discarded.
        return RespSignUp.User(
            token = _token ?: throw Util.missingProperty("token", "encrypted_token", reader),
            email = _email ?: throw Util.missingProperty("email", "email", reader),
            firstName = _firstName ?: throw Util.missingProperty("firstName", "first_name",
                reader),
            lastName = _lastName ?: throw Util.missingProperty("lastName", "last_name", reader),
            currentBabyId = _currentBabyId ?: throw Util.missingProperty("currentBabyId", "current_baby_id",
                reader),
            birthday = _birthday ?: throw Util.missingProperty("birthday", "birthday", reader),
            isPremium = _isPremium ?: throw Util.missingProperty("isPremium", "is_premium",
                reader),
            timeCreated = _timeCreated ?: throw Util.missingProperty("timeCreated", "time_created",
                reader),
            glowOpenTimeCreated = _glowOpenTimeCreated ?: throw Util.missingProperty("glowOpenTimeCreated",
                "glow_open_time_created", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RespSignUp.User?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("encrypted_token")
        stringAdapter.toJson(writer, value.token)
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.name("first_name")
        stringAdapter.toJson(writer, value.firstName)
        writer.name("last_name")
        stringAdapter.toJson(writer, value.lastName)
        writer.name("current_baby_id")
        longAdapter.toJson(writer, value.currentBabyId)
        writer.name("birthday")
        longAdapter.toJson(writer, value.birthday)
        writer.name("is_premium")
        booleanAdapter.toJson(writer, value.isPremium)
        writer.name("time_created")
        longAdapter.toJson(writer, value.timeCreated)
        writer.name("glow_open_time_created")
        longAdapter.toJson(writer, value.glowOpenTimeCreated)
        writer.endObject()
    }

    /**
     * 37 is 21 characters of prefix, plus 15 for RespSignUp.User, plus 1 for the parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("RespSignUp.User").append(')')
    }
}
