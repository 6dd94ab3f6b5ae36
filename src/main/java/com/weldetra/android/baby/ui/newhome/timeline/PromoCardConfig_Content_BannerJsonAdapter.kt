/*
 * Maps PromoCardConfig.Content.Banner to and from a JSON object with the keys height, width and
 * url, all required. fromJson reads keys in any order, skips unknown ones and builds the Banner
 * once the object ends; toJson writes the three keys back in a fixed order. No parameter has a
 * default, so no mask or reflective constructor is involved.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@StabilityInferred(parameters = 0)
class PromoCardConfig_Content_BannerJsonAdapter(moshi: Moshi) :
    JsonAdapter<PromoCardConfig.Content.Banner>() {
    val options: JsonReader.Options = JsonReader.Options.of("height", "width", "url")

    /**
     * This Int adapter reads and writes both height and width.
     */
    val heightAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
        emptySet(), "height")

    val urlAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "url")

    override fun fromJson(reader: JsonReader): PromoCardConfig.Content.Banner {
        var height_: Int? = null
        var width_: Int? = null
        var url_: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // 0, 1 and 2 follow the order of the options table; -1 means a name not in it, and
            // both that name and its value are skipped.
            when (reader.selectName(options)) {
                0 -> {
                    height_ = heightAdapter.fromJson(reader)
                    // A JSON null fails at once with unexpectedNull, while an absent key fails
                    // only after the object ends, with missingProperty.
                    if (height_ == null) {
                        throw Util.unexpectedNull("height", "height", reader)
                    }
                }
                1 -> {
                    width_ = heightAdapter.fromJson(reader)
                    if (width_ == null) {
                        throw Util.unexpectedNull("width", "width", reader)
                    }
                }
                2 -> {
                    url_ = urlAdapter.fromJson(reader)
                    if (url_ == null) {
                        throw Util.unexpectedNull("url", "url", reader)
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
        // The Banner is built only after endObject, so a later duplicate key overwrites the
        // earlier value. Example: an object with height 100 and a url but no width fails here on
        // width.
        return PromoCardConfig.Content.Banner(
            height = height_ ?: throw Util.missingProperty("height", "height", reader),
            width = width_ ?: throw Util.missingProperty("width", "width", reader),
            url = url_ ?: throw Util.missingProperty("url", "url", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PromoCardConfig.Content.Banner?) {
        when (value) {
            // Null is rejected rather than written as JSON null.
            null -> throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

            else -> {
                writer.beginObject()
                writer.name("height")
                heightAdapter.toJson(writer, value.height)
                writer.name("width")
                heightAdapter.toJson(writer, value.width)
                writer.name("url")
                urlAdapter.toJson(writer, value.url)
                writer.endObject()
            }
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(PromoCardConfig.Content.Banner)"
}
