/*
 * Converts GetUserConsentStatusResponse to and from JSON in the style of Moshi's generated
 * adapters. fromJson matches each name against four options by index and hands the value to a
 * boxed Boolean, Int or String adapter. It skips unknown keys. toJson writes all four keys in a
 * fixed order under their JSON names.
 */
package com.weldetra.android.blurr.chat.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GetUserConsentStatusResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetUserConsentStatusResponse>() {
    /**
     * This order fixes the indexes used in fromJson: 0 is can_use_chatbot, 1 is consent_status, 2
     * is icon and 3 is link.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("can_use_chatbot", "consent_status", "icon",
            "link")

    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
            emptySet(), "show")

    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(),
            "consentStatus")

    /**
     * One String adapter serves both icon and link.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "icon")

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("GetUserConsentStatusResponse").append(')') }

    override fun fromJson(reader: JsonReader): GetUserConsentStatusResponse {
        reader.beginObject()
        // The locals start null, so a missing key and a JSON null both give a null property; a
        // repeated key keeps its last value.
        var show: Boolean? = null
        var consentStatus: Int? = null
        var icon: String? = null
        var link: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // A name outside the four options is skipped along with its value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    show = this.booleanAdapter.fromJson(reader)
                }
                1 -> {
                    // consent_status goes through the boxed Int adapter, so a value with a
                    // fractional part such as 1.5 fails instead of being truncated.
                    consentStatus = this.integerAdapter.fromJson(reader)
                }
                2 -> {
                    icon = this.stringAdapter.fromJson(reader)
                }
                3 -> {
                    link = this.stringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        return GetUserConsentStatusResponse(
            show = show,
            consentStatus = consentStatus,
            icon = icon,
            link = link
        )
    }

    override fun toJson(writer: JsonWriter, value_: GetUserConsentStatusResponse?) {
        // A null response is rejected instead of written; it has to be wrapped with nullSafe() to
        // write null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The show property goes out under its JSON name "can_use_chatbot", matching what fromJson
        // reads.
        writer.name("can_use_chatbot")
        this.booleanAdapter.toJson(writer, value_.show)
        writer.name("consent_status")
        this.integerAdapter.toJson(writer, value_.consentStatus)
        writer.name("icon")
        this.stringAdapter.toJson(writer, value_.icon)
        writer.name("link")
        this.stringAdapter.toJson(writer, value_.link)
        writer.endObject()
    }
}
