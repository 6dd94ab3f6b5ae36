/*
 * Reads and writes OnboardingUIConfig as a JSON object by hand, in the same shape Moshi generates.
 * fromJson matches each key against a fixed name table and stores each value in a nullable local.
 * It then builds the config, throwing if a required key is absent or null. toJson writes all four
 * keys in a fixed order, and the same Moshi-supplied delegate adapters serve both directions.
 */
package com.weldetra.android.prime.onboarding.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OnboardingUIConfigJsonAdapter(moshi: Moshi) : JsonAdapter<OnboardingUIConfig>() {

    /**
     * The position of each name here is the number selectName returns, so the when branches in
     * fromJson must keep this order.
     */
    private val options = JsonReader.Options.of(
        "action_button_gradient",
        "action_button_shadow_color",
        "background_image",
        "tint_color",
    )

    private val actionButtonAdapter: JsonAdapter<ButtonColors> = moshi.adapter(
        ButtonColors::class.java,
        emptySet(), "actionButton",
    )
    /**
     * Shared by both Long fields, the shadow color and the tint color.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "actionButtonShadow")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "backgroundImage")

    /**
     * A key that appears twice keeps its last value; a missing background_image leaves
     * backgroundImage null, while the three other keys are required.
     */
    override fun fromJson(reader: JsonReader): OnboardingUIConfig? = reader.run {
        var actionButton: ButtonColors? = null
        var actionButtonShadow: Long? = null
        var backgroundImage: String? = null
        var tintColor: Long? = null

        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                0 -> actionButton = actionButtonAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("actionButton", "action_button_gradient", reader)
                1 -> actionButtonShadow = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("actionButtonShadow", "action_button_shadow_color", reader)
                // Unlike the other fields, a JSON null is accepted here and simply stored.
                2 -> backgroundImage = stringAdapter.fromJson(reader)
                3 -> tintColor = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("tintColor", "tint_color", reader)
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        // A required local that is still null here means its key never appeared, so this is
        // reported as a missing property rather than as an unexpected null.
        OnboardingUIConfig(
            actionButton = actionButton ?: throw Util.missingProperty(
                "actionButton",
                "action_button_gradient",
                reader
            ),
            actionButtonShadow = actionButtonShadow ?: throw Util.missingProperty(
                "actionButtonShadow",
                "action_button_shadow_color",
                reader
            ),
            backgroundImage = backgroundImage,
            tintColor = tintColor ?: throw Util.missingProperty("tintColor", "tint_color", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: OnboardingUIConfig?) {
        if (value_ == null) {
            // Null input is refused outright; the message points callers to nullSafe for nullable
            // output.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        value_.run {
            writer.beginObject()
            writer.name("action_button_gradient")
            actionButtonAdapter.toJson(writer, actionButton)
            writer.name("action_button_shadow_color")
            longAdapter.toJson(writer, actionButtonShadow)
            writer.name("background_image")
            stringAdapter.toJson(writer, backgroundImage)
            writer.name("tint_color")
            longAdapter.toJson(writer, tintColor)
            writer.endObject()
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(OnboardingUIConfig)".toString()
}
