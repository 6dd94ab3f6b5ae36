/*
 * Moshi adapter for PromoBarInfo with one delegate adapter per value type: the string adapter
 * serves seven properties, the int adapter both image dimensions and the long adapter duration.
 * fromJson reads keys in any order, records each defaulted property it saw in mask0, and builds
 * the object either directly or through the cached synthetic defaults constructor. toJson writes
 * all ten keys in declaration order.
 */
package com.weldetra.android.baby.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class PromoBarInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PromoBarInfo>() {
    /**
     * selectName returns the index of the matching name here, and that index must equal both the
     * when branch and the bit position for that constructor parameter.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("image_url", "image_height", "image_width",
                    "dark_mode_image_url", "announce_id", "text", "android_link", "duration",
                    "bg_color", "icon")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "imgUrl")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "imageHeight")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "duration")

    /**
     * Set by the first fromJson call that needs default values and reused afterwards, so the
     * reflective lookup is paid once per adapter.
     */
    @Volatile
    private var constructorRef: Constructor<PromoBarInfo>? = null

    override fun fromJson(reader: JsonReader): PromoBarInfo {
        var imgUrl: String? = null
        var imageHeight: Int? = null
        var imageWidth: Int? = null
        var darkImgUrl: String? = null
        var announceId: String? = null
        var text: String? = null
        var ctaLink: String? = null
        var duration: Long? = null
        var bgColor: String? = null
        var icon: String? = null
        // All bits are set at the start. Key index i clears bit i, so bits 0 to 9 cover the ten
        // parameters, and an explicit JSON null still clears its bit, which yields null instead of
        // the default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key is read again and overwrites the earlier value; its bit is already
            // cleared, so the result is the same as if the key appeared once with the last value.
            when (reader.selectName(options)) {
                0 -> {
                    imgUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    imageHeight = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    imageWidth = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    darkImgUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    announceId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    text = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    ctaLink = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    duration = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    bgColor = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    icon = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffc00 has bits 0 to 9 cleared. For example, JSON holding only text and duration
        // leaves 0xffffff5f in mask0 (bits 5 and 7 cleared), so the other eight properties take
        // their defaults.
        return if (mask0 == 0xfffffc00.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            PromoBarInfo(
                    imgUrl = imgUrl,
                    imageHeight = imageHeight,
                    imageWidth = imageWidth,
                    darkImgUrl = darkImgUrl,
                    announceId = announceId,
                    text = text,
                    ctaLink = ctaLink,
                    duration = duration,
                    bgColor = bgColor,
                    icon = icon
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<PromoBarInfo> = this.constructorRef ?:
            PromoBarInfo::class.java.getDeclaredConstructor(String::class.java,
                    Int::class.javaObjectType, Int::class.javaObjectType, String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    Long::class.javaObjectType, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // Arguments follow constructor order, then mask0, then a null marker that only tells
            // the synthetic signature apart; they must match the getDeclaredConstructor types, so
            // adding a property means updating both lists, the options and the bit constants.
            localConstructor.newInstance(
                    imgUrl,
                    imageHeight,
                    imageWidth,
                    darkImgUrl,
                    announceId,
                    text,
                    ctaLink,
                    duration,
                    bgColor,
                    icon,
                    mask0,
                    null
            )
        }
    }

    /**
     * Throws on a null PromoBarInfo. Empty strings and zeros are written like any other value,
     * while null ones depend on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: PromoBarInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("image_url")
        nullableStringAdapter.toJson(writer, value_.imgUrl)
        writer.name("image_height")
        nullableIntAdapter.toJson(writer, value_.imageHeight)
        writer.name("image_width")
        nullableIntAdapter.toJson(writer, value_.imageWidth)
        writer.name("dark_mode_image_url")
        nullableStringAdapter.toJson(writer, value_.darkImgUrl)
        writer.name("announce_id")
        nullableStringAdapter.toJson(writer, value_.announceId)
        writer.name("text")
        nullableStringAdapter.toJson(writer, value_.text)
        writer.name("android_link")
        nullableStringAdapter.toJson(writer, value_.ctaLink)
        writer.name("duration")
        nullableLongAdapter.toJson(writer, value_.duration)
        writer.name("bg_color")
        nullableStringAdapter.toJson(writer, value_.bgColor)
        writer.name("icon")
        nullableStringAdapter.toJson(writer, value_.icon)
        writer.endObject()
    }

    /**
     * Capacity 34 is the result's length: 21 for the prefix, 12 for PromoBarInfo and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("PromoBarInfo").append(')')
    }
}
