/*
 * Converts PaywallTestGroupOtherInfo to and from JSON, using one boxed Boolean adapter for both
 * flags. fromJson tracks which keys were seen in a bitmask, with bit 0 for has_lgp and bit 1 for
 * has_free_trial. When both keys appear it calls the normal constructor. Otherwise it calls a
 * cached reflective constructor that takes the mask, so the class fills each missing flag with its
 * default of true. toJson writes both keys in a fixed order.
 */
package com.weldetra.android.baby.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PaywallTestGroupOtherInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaywallTestGroupOtherInfo>() {

    private val options: JsonReader.Options = JsonReader.Options.of("has_lgp", "has_free_trial")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.javaObjectType, emptySet(), "needLeadgen")

    /**
     * Looked up on the first object that is missing a key, then reused for later calls.
     */
    @Volatile
    private var cachedConstructor: Constructor<PaywallTestGroupOtherInfo>? = null

    override fun fromJson(reader: JsonReader): PaywallTestGroupOtherInfo? {
        var mask0 = -1
        reader.beginObject()

        var needLeadgen: Boolean? = null
        var hasFreeTrial: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // The result is stored without a null check and the bit is still cleared, so
                    // an explicit JSON null keeps needLeadgen null instead of the default true.
                    needLeadgen =
                        booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    hasFreeTrial =
                        booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // -1 and -2 and -3 together give 0xfffffffc, which is -4 and means both keys were read. If
        // only has_free_trial appeared, the mask is -3 and bit 0 stays set, so needLeadgen becomes
        // true.
        return if (mask0 == 0xfffffffc.toInt()) {
            PaywallTestGroupOtherInfo(
                needLeadgen = needLeadgen,
                hasFreeTrial = hasFreeTrial
            )
        } else {
            val localConstructor: Constructor<PaywallTestGroupOtherInfo> = this.cachedConstructor
                ?: PaywallTestGroupOtherInfo::class.java.getDeclaredConstructor(
                    Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).apply {
                    this@PaywallTestGroupOtherInfoJsonAdapter.cachedConstructor = this
                }
            // The trailing null fills the marker parameter. Locals for absent keys are null
            // placeholders that the set mask bits tell the constructor to replace.
            localConstructor.newInstance(
                needLeadgen, hasFreeTrial, mask0,
                null
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: PaywallTestGroupOtherInfo?
    ) {
        // A null object throws, and only a nullSafe() wrapper can write it as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("has_lgp")
        booleanAdapter.toJson(
            writer,
            value_.needLeadgen
        )
        writer.name("has_free_trial")
        booleanAdapter.toJson(
            writer,
            value_.hasFreeTrial
        )
        writer.endObject()
    }

    /**
     * The capacity 47 matches the length of the assembled name.
     */
    override fun toString(): String =
        StringBuilder(47).apply {
            append("GeneratedJsonAdapter(")
            append("PaywallTestGroupOtherInfo")
            append(')')
        }.toString()
}
