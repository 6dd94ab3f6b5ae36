/*
 * Moshi adapter that converts Policy to and from a JSON object. It matches keys through the
 * options table and hands each value to a per-type adapter. consent_status and opted_out share one
 * nullable Boolean adapter, so either may be null or absent, while is_under and policy_id throw
 * when null or missing. toJson writes the properties under their JSON keys in options order.
 */
package com.weldetra.android.blurr.chat.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PolicyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Policy>() {
    /**
     * Order sets the indices used below: 0 consent_status, 1 is_under, 2 policy_id, 3 opted_out.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "consent_status",
            "is_under",
            "policy_id",
            "opted_out",
        )

    /**
     * javaObjectType asks Moshi for the boxed Boolean, so this adapter can return null for a JSON
     * null.
     */
    private val consentStatusAdapter: JsonAdapter<Boolean?> =
        moshi.adapter<Boolean?>(
            Boolean::class.javaObjectType,
            emptySet(),
            "consentStatus",
        )

    private val isUnderAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(
            Boolean::class.java,
            emptySet(),
            "isUnder",
        )

    private val policyIdAdapter: JsonAdapter<String> =
        moshi.adapter<String>(
            String::class.java,
            emptySet(),
            "policyId",
        )

    override fun toString(): String = "GeneratedJsonAdapter(Policy)"

    /**
     * Every local starts null so that an absent key can be told apart; only the two required ones
     * are checked after the loop.
     */
    override fun fromJson(reader: JsonReader): Policy {
        var consentStatus: Boolean? = null
        var isUnder: Boolean? = null
        var policyId: String? = null
        var optedOut: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> consentStatus = consentStatusAdapter.fromJson(reader)
                // An explicit JSON null for a required key throws unexpectedNull at once, unlike
                // consent_status, which accepts null.
                1 -> isUnder = isUnderAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isUnder", "is_under", reader)
                2 -> policyId = policyIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("policyId", "policy_id", reader)
                // opted_out reuses consentStatusAdapter because both are nullable Booleans.
                3 -> optedOut = consentStatusAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Example: {"is_under": false, "policy_id": "a"} yields consentStatus and optedOut null;
        // leaving out policy_id throws missingProperty instead.
        return Policy(
            consentStatus = consentStatus,
            isUnder = isUnder ?: throw Util.missingProperty("isUnder", "is_under", reader),
            policyId = policyId ?: throw Util.missingProperty("policyId", "policy_id", reader),
            optedOut = optedOut,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: Policy?,
    ) {
        // Null is rejected instead of being written as JSON null; nullSafe() is needed for
        // nullable values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("consent_status")
        consentStatusAdapter.toJson(writer, value.consentStatus)
        writer.name("is_under")
        isUnderAdapter.toJson(writer, value.isUnder)
        writer.name("policy_id")
        policyIdAdapter.toJson(writer, value.policyId)
        writer.name("opted_out")
        consentStatusAdapter.toJson(writer, value.optedOut)
        writer.endObject()
    }
}
