/*
 * Maps PromoCardConfig.Content.Text, three strings under the keys html, markdown and plain, to and
 * from a JSON object. fromJson requires all three keys, rejects JSON null for any of them and
 * ignores other keys; toJson writes the three back in that order. One String adapter from Moshi
 * handles every field.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@StabilityInferred(parameters = 0)
class PromoCardConfig_Content_TextJsonAdapter(moshi: Moshi) :
    JsonAdapter<PromoCardConfig.Content.Text>() {
    val options: JsonReader.Options = JsonReader.Options.of("html", "markdown", "plain")

    /**
     * Shared by all three keys, each of which holds a non-null String.
     */
    val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "html")

    override fun fromJson(reader: JsonReader): PromoCardConfig.Content.Text {
        var html_: String? = null
        var markdown_: String? = null
        var plain_: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Branch indexes follow the options order; -1 is any other key, which is skipped
            // together with its value.
            when (reader.selectName(options)) {
                0 -> {
                    html_ = stringAdapter.fromJson(reader)
                    // Null here throws at once; an absent key throws only after endObject, in the
                    // constructor call below.
                    if (html_ == null) {
                        throw Util.unexpectedNull("html", "html", reader)
                    }
                }
                1 -> {
                    markdown_ = stringAdapter.fromJson(reader)
                    if (markdown_ == null) {
                        throw Util.unexpectedNull("markdown", "markdown", reader)
                    }
                }
                2 -> {
                    plain_ = stringAdapter.fromJson(reader)
                    if (plain_ == null) {
                        throw Util.unexpectedNull("plain", "plain", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: an object with only html and plain passes the loop and then fails here on
        // markdown. With duplicate keys, the last value wins.
        return PromoCardConfig.Content.Text(
            html = html_ ?: throw Util.missingProperty("html", "html", reader),
            markdown = markdown_ ?: throw Util.missingProperty("markdown", "markdown",
                reader),
            plain = plain_ ?: throw Util.missingProperty("plain", "plain", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PromoCardConfig.Content.Text?) {
        when (value) {
            // A null Text throws instead of becoming JSON null.
            null -> throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

            else -> {
                writer.beginObject()
                writer.name("html")
                stringAdapter.toJson(writer, value.html)
                writer.name("markdown")
                stringAdapter.toJson(writer, value.markdown)
                writer.name("plain")
                stringAdapter.toJson(writer, value.plain)
                writer.endObject()
            }
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(PromoCardConfig.Content.Text)"
}
