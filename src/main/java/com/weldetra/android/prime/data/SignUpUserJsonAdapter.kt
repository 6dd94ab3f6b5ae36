/*
 * Converts between a JSON object and SignUpUser using Moshi's streaming reader and writer, handing
 * each value to a per-type adapter obtained from the Moshi instance at construction. fromJson
 * walks the object's keys and stores each recognised value in a local variable. It also clears a
 * mask bit for every parameter that has a Kotlin default. It then either calls the primary
 * constructor directly or, when any such key was absent, calls the defaults-aware synthetic
 * constructor, found by reflection and cached in a field. toJson writes every property back under
 * the same JSON names in a fixed order.
 */
package com.weldetra.android.prime.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class SignUpUserJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SignUpUser>() {
    /**
     * The position of each name here is the index selectName returns, so it must match the
     * numbered branches in fromJson and the mask bit each branch clears; reordering or inserting a
     * name shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("encrypted_token",
        "email", "phone_num", "phone_country_code", "first_name", "last_name", "gender",
        "birthday", "user_id", "onboarded", "glow_open_time_created", "major", "primary",
        "profileImageUrl", "email_verified", "ovationStatus", "mfp", "mfpId", "settings",
        "data_collection", "time_created", "fakeToken")

    /**
     * Nullable String adapter shared by the token, email, phone number and country code fields, so
     * an explicit JSON null is accepted for all four instead of raising an error.
     */
    private val tokenAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "token")

    /**
     * Non-null String adapter; a JSON null read through it comes back as null, which each caller
     * turns into an unexpectedNull error naming the property and JSON key.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "firstName")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "birthday")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "onboarded")

    /**
     * Uses the boxed Integer type so that a JSON null for major is read as null rather than
     * rejected.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "major")

    private val mfpDataAdapter: JsonAdapter<MfpData?> = moshi.adapter(MfpData::class.java,
        emptySet(), "mfp")

    private val settingsAdapter: JsonAdapter<SignUpUserSettings> =
            moshi.adapter(SignUpUserSettings::class.java, emptySet(), "settings")

    /**
     * Boxed Boolean adapter, so data_collection may be JSON null; fakeToken instead uses the
     * primitive adapter and rejects null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "dataCollection")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "fakeToken")

    /**
     * Synthetic defaults constructor, looked up on the first decode that needs it and reused
     * afterwards; volatile so other threads see the cached value, and a race only causes a
     * redundant lookup of the same constructor.
     */
    @Volatile
    private var constructor: Constructor<SignUpUser>? = null

    override fun fromJson(reader: JsonReader): SignUpUser {
        var token: String? = null
        var email: String? = null
        var phoneNum: String? = null
        var phoneCountryCode: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var gender: String? = null
        var profileImageUrl: String? = null
        var mfpId: String? = null

        var birthday: Long? = null
        var userId: Long? = null
        // Defaulted primitive parameters start at 0, 0L or false rather than null because
        // newInstance unboxes every argument; a null would fail there even though the constructor
        // ignores the value and substitutes its default when the key was absent.
        var onboarded: Int? = 0
        var glowOpenTimeCreated: Long? = 0L
        var primary: Int? = 0
        var emailVerified: Int? = 0
        var ovationStatus: Int? = 0
        var timeCreated: Long? = 0L
        var major: Int? = null
        var mfp: MfpData? = null
        var settings: SignUpUserSettings? = null
        var dataCollection: Boolean? = null
        var fakeToken: Boolean? = false
        // Starts with all 32 bits set; bit i is cleared when options index i is read for a
        // parameter that has a default, and any bit still set tells the synthetic constructor to
        // use that parameter's default. Indices 7, 8, 11, 18 and 19 never clear a bit.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    token = tokenAdapter.fromJson(reader)
                    mask = mask and (1 shl 0).inv()
                }
                1 -> {
                    email = tokenAdapter.fromJson(reader)
                    mask = mask and (1 shl 1).inv()
                }
                2 -> {
                    phoneNum = tokenAdapter.fromJson(reader)
                    mask = mask and (1 shl 2).inv()
                }
                3 -> {
                    phoneCountryCode = tokenAdapter.fromJson(reader)
                    mask = mask and (1 shl 3).inv()
                }
                4 -> {
                    firstName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("firstName",
                            "first_name", reader)
                    mask = mask and (1 shl 4).inv()
                }
                5 -> {
                    lastName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("lastName",
                            "last_name", reader)
                    mask = mask and (1 shl 5).inv()
                }
                6 -> {
                    gender = stringAdapter.fromJson(reader) ?: throw unexpectedNull("gender",
                            "gender", reader)
                    mask = mask and (1 shl 6).inv()
                }
                7 -> {
                    // birthday and user_id clear no bit: they have no default and are checked for
                    // presence after the loop, throwing missingProperty if absent.
                    birthday = longAdapter.fromJson(reader) ?: throw unexpectedNull("birthday",
                            "birthday", reader)
                }
                8 -> {
                    userId = longAdapter.fromJson(reader) ?: throw unexpectedNull("userId",
                            "user_id", reader)
                }
                9 -> {
                    onboarded = intAdapter.fromJson(reader) ?: throw unexpectedNull("onboarded",
                            "onboarded", reader)
                    mask = mask and (1 shl 9).inv()
                }
                10 -> {
                    glowOpenTimeCreated = longAdapter.fromJson(reader)
                            ?: throw unexpectedNull("glowOpenTimeCreated", "glow_open_time_created",
                                    reader)
                    mask = mask and (1 shl 10).inv()
                }
                // major, settings and data_collection clear no bit either; they are passed through
                // as read and stay null when their key is missing.
                11 -> major = nullableIntAdapter.fromJson(reader)
                12 -> {
                    primary = intAdapter.fromJson(reader)
                            ?: throw unexpectedNull("primary", "primary", reader)
                    mask = mask and (1 shl 12).inv()
                }
                13 -> {
                    profileImageUrl = stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("profileImage", "profileImageUrl", reader)
                    mask = mask and (1 shl 13).inv()
                }
                14 -> {
                    emailVerified = intAdapter.fromJson(reader)
                            ?: throw unexpectedNull("emailVerified", "email_verified", reader)
                    mask = mask and (1 shl 14).inv()
                }
                15 -> {
                    ovationStatus = intAdapter.fromJson(reader)
                            ?: throw unexpectedNull("ovationStatus", "ovationStatus", reader)
                    mask = mask and (1 shl 15).inv()
                }
                16 -> {
                    mfp = mfpDataAdapter.fromJson(reader)
                    mask = mask and (1 shl 16).inv()
                }
                17 -> {
                    mfpId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("mfpId",
                    "mfpId", reader)
                    mask = mask and (1 shl 17).inv()
                }
                18 -> settings = settingsAdapter.fromJson(reader)
                19 -> dataCollection = nullableBooleanAdapter.fromJson(reader)
                20 -> {
                    timeCreated = longAdapter.fromJson(reader)
                            ?: throw unexpectedNull("timeCreated", "time_created", reader)
                    mask = mask and (1 shl 20).inv()
                }
                21 -> {
                    fakeToken = booleanAdapter.fromJson(reader)
                            ?: throw unexpectedNull("fakeToken", "fakeToken", reader)
                    mask = mask and (1 shl 21).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both name and value keeps the reader aligned on the next key, so
                    // unknown keys are ignored; a repeated known key simply overwrites the earlier
                    // value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -3405440 is -1 with bits 0–6, 9, 10, 12–17, 20 and 21 cleared: -1 minus (127 + 1536 +
        // 61440 + 196608 + 3145728). Equality means every defaulted key was read, so the !! casts
        // cannot fail, since each non-null field throws on a JSON null.
        return if (mask == -3405440) {
            // All parameters with default values are present
            SignUpUser(
                token,
                email,
                phoneNum,
                phoneCountryCode,
                firstName!!,
                lastName!!,
                gender!!,
                birthday ?: throw Util.missingProperty("birthday", "birthday", reader),
                userId ?: throw Util.missingProperty("userId", "user_id", reader),
                onboarded!!,
                glowOpenTimeCreated!!,
                major,
                primary!!,
                profileImageUrl!!,
                emailVerified!!,
                ovationStatus!!,
                mfp,
                mfpId!!,
                settings,
                dataCollection,
                timeCreated!!,
                fakeToken!!
            )
        } else {
            // Some optional Kotlin parameters are absent; hence we use the constructor
            // which assigns defaults to the values which were absent.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<SignUpUser> = this.constructor
                ?: SignUpUser::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                MfpData::class.java,
                String::class.java,
                SignUpUserSettings::class.java,
                Boolean::class.javaObjectType,
                Long::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructor = it }
            // Checked before newInstance because these two have no default and are primitive
            // parameters; a null would otherwise surface as a reflection error rather than a
            // missingProperty message.
            if (birthday == null) throw Util.missingProperty("birthday", "birthday", reader)
            if (userId == null) throw Util.missingProperty("userId", "user_id", reader)
            // Example: JSON with every key except fakeToken leaves bit 21 set, so the mask is
            // -3405440 + 2097152 = -1308288, and the constructor replaces the false passed for
            // fakeToken with its declared default.
            localConstructor.newInstance(
                token,
                email,
                phoneNum,
                phoneCountryCode,
                firstName,
                lastName,
                gender,
                birthday,
                userId,
                onboarded,
                glowOpenTimeCreated,
                major,
                primary,
                profileImageUrl,
                emailVerified,
                ovationStatus,
                mfp,
                mfpId,
                settings,
                dataCollection,
                timeCreated,
                fakeToken,
                mask, // Default mask bits
                null // DefaultConstructorMarker, always null
            ) as SignUpUser
        }
    }

    /**
     * Writes all 22 properties under the names fromJson reads; whether a null value's name appears
     * in the output depends on the writer's serialize-nulls setting. A null SignUpUser is rejected
     * here, so callers that need it must wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: SignUpUser?) {
        if (value_ == null) {
            throw NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("encrypted_token")
        tokenAdapter.toJson(writer, value_.token)
        writer.name("email")
        tokenAdapter.toJson(writer, value_.email)
        writer.name("phone_num")
        tokenAdapter.toJson(writer, value_.phoneNum)
        writer.name("phone_country_code")
        // The countryCode and profileImage properties are written under phone_country_code and
        // profileImageUrl, the same keys fromJson reads into the fourth and fourteenth constructor
        // arguments.
        tokenAdapter.toJson(writer, value_.countryCode)
        writer.name("first_name")
        stringAdapter.toJson(writer, value_.firstName)
        writer.name("last_name")
        stringAdapter.toJson(writer, value_.lastName)
        writer.name("gender")
        stringAdapter.toJson(writer, value_.gender)
        writer.name("birthday")
        longAdapter.toJson(writer, value_.birthday)
        writer.name("user_id")
        longAdapter.toJson(writer, value_.userId)
        writer.name("onboarded")
        intAdapter.toJson(writer, value_.onboarded)
        writer.name("glow_open_time_created")
        longAdapter.toJson(writer, value_.glowOpenTimeCreated)
        writer.name("major")
        nullableIntAdapter.toJson(writer, value_.major)
        writer.name("primary")
        intAdapter.toJson(writer, value_.primary)
        writer.name("profileImageUrl")
        stringAdapter.toJson(writer, value_.profileImage)
        writer.name("email_verified")
        intAdapter.toJson(writer, value_.emailVerified)
        writer.name("ovationStatus")
        intAdapter.toJson(writer, value_.ovationStatus)
        writer.name("mfp")
        mfpDataAdapter.toJson(writer, value_.mfp)
        writer.name("mfpId")
        stringAdapter.toJson(writer, value_.mfpId)
        writer.name("settings")
        settingsAdapter.toJson(writer, value_.settings)
        writer.name("data_collection")
        nullableBooleanAdapter.toJson(writer, value_.dataCollection)
        writer.name("time_created")
        longAdapter.toJson(writer, value_.timeCreated)
        writer.name("fakeToken")
        booleanAdapter.toJson(writer, value_.fakeToken)
        writer.endObject()
    }

    /**
     * Capacity 32 is only an initial buffer size; the result is a fixed label naming the adapter's
     * target type.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("SignUpUser").append(')')
    }
}
