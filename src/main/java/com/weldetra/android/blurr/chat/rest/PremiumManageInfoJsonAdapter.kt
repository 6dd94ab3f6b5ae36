/*
 * Converts PremiumManageInfo to and from a JSON object whose one key, web_url, holds webUrl.
 * Reading matches key names against the prepared options and hands the value to a nullable String
 * adapter. Writing always emits web_url, even when webUrl is null.
 */
package com.weldetra.android.blurr.chat.rest

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@StabilityInferred(parameters = 0)
class PremiumManageInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PremiumManageInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("web_url")

    private val webUrlAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "webUrl")

    override fun fromJson(reader: JsonReader): PremiumManageInfo {
        var webUrl: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is the only name in options, so a missing web_url leaves webUrl null.
            when (reader.selectName(options)) {
                0 -> webUrl = webUrlAdapter.fromJson(reader)
                -1 -> {
                    // For an unknown key, skip both the name and the value so the loop lands on
                    // the next pair.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PremiumManageInfo(
            webUrl = webUrl,
        )
    }

    override fun toString(): String = "GeneratedJsonAdapter(PremiumManageInfo)"

    override fun toJson(writer: JsonWriter, value_: PremiumManageInfo?) {
        // A null value is rejected here; callers needing null output must wrap this adapter in
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("web_url")
        webUrlAdapter.toJson(writer, value_.webUrl)
        writer.endObject()
    }
}
