/*
 * Converts PaywallOnboardingLgp to and from JSON, with group_id required and other_info optional.
 * fromJson collects values in nullable locals while skipping unknown keys, then checks group_id
 * once the object ends. other_info is handed to the PaywallTestGroupOtherInfo adapter obtained
 * from Moshi. toJson always writes both keys, including other_info when it is null.
 */
package com.weldetra.android.baby.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PaywallOnboardingLgpJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaywallOnboardingLgp>() {

    private val options: JsonReader.Options = JsonReader.Options.of("group_id", "other_info")

    private val groupIdAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "groupId")

    private val otherInfoAdapter: JsonAdapter<PaywallTestGroupOtherInfo> =
        moshi.adapter<PaywallTestGroupOtherInfo>(
            PaywallTestGroupOtherInfo::class.java, emptySet(), "otherInfo"
        )

    override fun fromJson(reader: JsonReader): PaywallOnboardingLgp? {
        var groupId: Int? = null
        var otherInfo: PaywallTestGroupOtherInfo? = null
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // If group_id is present as JSON null, this throws unexpectedNull. That is
                // distinct from the missingProperty thrown below when the key is absent.
                0 -> groupId =
                    groupIdAdapter.fromJson(
                        reader
                    ) ?: throw Util.unexpectedNull("groupId", "group_id", reader)

                // Unlike group_id, this has no null check, so an explicit null and a missing key
                // both leave otherInfo null.
                1 -> otherInfo =
                    otherInfoAdapter.fromJson(
                        reader
                    )
            }
        }
        reader.endObject()
        // Example: {"group_id":3,"extra":1} yields groupId 3 and otherInfo null, with the extra
        // key skipped.
        return PaywallOnboardingLgp(
            groupId = groupId ?: throw Util.missingProperty("groupId", "group_id", reader),
            otherInfo = otherInfo
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: PaywallOnboardingLgp?
    ) {
        // A null object throws here, and only a nullSafe() wrapper can write it as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("group_id")
        groupIdAdapter.toJson(
            writer,
            value_.groupId
        )
        writer.name("other_info")
        otherInfoAdapter.toJson(
            writer,
            value_.otherInfo
        )
        writer.endObject()
    }

    /**
     * The capacity 42 is the exact length of the returned name.
     */
    override fun toString(): String =
        StringBuilder(42).apply { append("GeneratedJsonAdapter(PaywallOnboardingLgp)") }
            .toString()
}
