/*
 * Converts PaywallGroupResp to and from a JSON object, and hands the nested onboarding_lgp object
 * to the PaywallOnboardingLgp adapter obtained from Moshi. fromJson reads keys in any order into
 * nullable locals and skips unknown ones. It builds the object only after the JSON object is fully
 * consumed, so both fields must appear with non-null values. toJson writes both keys in a fixed
 * order.
 */
package com.weldetra.android.baby.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PaywallGroupRespJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaywallGroupResp>() {

    /**
     * The order of these names fixes the indexes 0 and 1 that fromJson handles.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("onboarding_lgp", "paywall_first_for_sso")

    private val onboardingLgpAdapter: JsonAdapter<PaywallOnboardingLgp> =
        moshi.adapter<PaywallOnboardingLgp>(
            PaywallOnboardingLgp::class.java, emptySet(), "onBoardingLgp"
        )

    private val paywallFirstForSsoAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "paywallFirstForSso")

    override fun fromJson(reader: JsonReader): PaywallGroupResp? {
        var onboardingLgp: PaywallOnboardingLgp? = null
        var paywallFirstForSso: Boolean? = null
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit JSON null throws at once, naming both the property and the JSON key.
                // A repeated key overwrites the earlier value.
                0 -> onboardingLgp =
                    onboardingLgpAdapter.fromJson(
                        reader
                    ) ?: throw Util.unexpectedNull("onBoardingLgp", "onboarding_lgp", reader)

                1 -> paywallFirstForSso =
                    paywallFirstForSsoAdapter.fromJson(
                        reader
                    ) ?: throw Util.unexpectedNull("paywallFirstForSso", "paywall_first_for_sso", reader)
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, which throws missingProperty. For
        // example, {"onboarding_lgp":{"group_id":1}} fails on paywall_first_for_sso.
        return PaywallGroupResp(
            onBoardingLgp = onboardingLgp
                ?: throw Util.missingProperty("onBoardingLgp", "onboarding_lgp", reader),
            paywallFirstForSso = paywallFirstForSso
                ?: throw Util.missingProperty("paywallFirstForSso", "paywall_first_for_sso", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: PaywallGroupResp?
    ) {
        // A null object is rejected rather than written. Callers that need a JSON null must wrap
        // the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("onboarding_lgp")
        onboardingLgpAdapter.toJson(
            writer,
            value_.onBoardingLgp
        )
        writer.name("paywall_first_for_sso")
        paywallFirstForSsoAdapter.toJson(
            writer,
            value_.paywallFirstForSso
        )
        writer.endObject()
    }

    /**
     * The capacity 38 equals the length of the fixed name.
     */
    override fun toString(): String =
        StringBuilder(38).apply { append("GeneratedJsonAdapter(PaywallGroupResp)") }.toString()
}
