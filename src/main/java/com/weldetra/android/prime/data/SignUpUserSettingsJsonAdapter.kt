/*
 * Reads and writes SignUpUserSettings as a JSON object with the keys protection_mode and
 * current_status, both decoded through one non-null Int adapter. fromJson clears one mask bit per
 * key it sees. It builds the object directly when both keys were present, and otherwise calls the
 * cached synthetic constructor, which fills each missing field with its default.
 */
package com.weldetra.android.prime.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class SignUpUserSettingsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SignUpUserSettings>() {
    /**
     * Index 0 clears mask bit 0 and index 1 clears bit 1, so the order here fixes which field each
     * bit stands for.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("protection_mode",
        "current_status")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "protection")

    @Volatile
    private var constructor: Constructor<SignUpUserSettings>? = null

    override fun fromJson(reader: JsonReader): SignUpUserSettings {
        // These start at 0 rather than null so newInstance can unbox them when a key is absent;
        // the constructor then ignores that 0 in favour of the default.
        var protection: Int? = 0
        var currentStatus: Int? = 0
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    protection = intAdapter.fromJson(reader) ?: throw unexpectedNull("protection",
                            "protection_mode", reader)
                    mask = mask and (1 shl 0).inv()
                }
                1 -> {
                    currentStatus = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "currentStatus", "current_status", reader)
                    mask = mask and (1 shl 1).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -4 is -1 with bits 0 and 1 cleared, meaning both keys were read. Example: with only
        // protection_mode present the mask is -1 & ~1 = -2, so the synthetic constructor defaults
        // currentStatus.
        return if (mask == -4) {
            // All parameters with default values are present
            SignUpUserSettings(
                protection!!,
                currentStatus!!
            )
        } else {
            // Some optional Kotlin parameters are absent; hence we use the constructor
            // which assigns defaults to the values which were absent.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<SignUpUserSettings> = this.constructor
                ?: SignUpUserSettings::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructor = it }
            localConstructor.newInstance(protection, currentStatus, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: SignUpUserSettings?) {
        if (value_ == null) {
            throw NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("protection_mode")
        intAdapter.toJson(writer, value_.protection)
        writer.name("current_status")
        intAdapter.toJson(writer, value_.currentStatus)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("SignUpUserSettings").append(')')
    }
}
