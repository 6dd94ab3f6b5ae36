/*
 * Reads and writes an OtherInfo as a JSON object whose one known key, show_shop_tab, holds a
 * non-null boolean. fromJson walks the object once, skips unknown keys, and records in a bitmask
 * whether the key was seen. The mask then chooses between the plain constructor and a reflective
 * one that takes the mask, which lets OtherInfo apply its own default when the key is absent.
 * toJson always writes the key and throws on a null object.
 */
package com.weldetra.android.baby.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OtherInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OtherInfo>() {

    /**
     * selectName returns the index of the matching name in this list, so 0 means show_shop_tab and
     * -1 means any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("show_shop_tab")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "needShow")

    /**
     * Set on the first fromJson that lacks the key, then reused. A race can repeat the reflective
     * lookup, but it stores an equivalent constructor.
     */
    @Volatile
    private var cachedConstructor: Constructor<OtherInfo>? = null

    override fun fromJson(reader: JsonReader): OtherInfo? {
        var mask0 = -1
        reader.beginObject()

        var needShow: Boolean? = false

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    needShow =
                        booleanAdapter.fromJson(
                            reader
                        )
                            ?: throw Util.unexpectedNull("needShow", "show_shop_tab", reader)
                    // Bit 0 stands for needShow, and clearing it marks the key as read. A
                    // duplicate key just clears the bit again, and the last value wins.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // A mask of -2 means the key was read, so needShow is non-null and the normal constructor
        // is used. Otherwise the mask stays -1 with bit 0 set, OtherInfo uses its default, and the
        // placeholder false is ignored.
        return if (mask0 == 0xfffffffe.toInt()) {
            OtherInfo(
                needShow = needShow!!
            )
        } else {
            val localConstructor: Constructor<OtherInfo> = this.cachedConstructor
                ?: OtherInfo::class.java.getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).apply { this@OtherInfoJsonAdapter.cachedConstructor = this }
            localConstructor.newInstance(
                needShow,
                mask0,
                null
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: OtherInfo?
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("show_shop_tab")
        booleanAdapter.toJson(
            writer,
            value_.needShow
        )
        writer.endObject()
    }

    /**
     * The capacity 31 is the exact length of the fixed name.
     */
    override fun toString(): String =
        StringBuilder(31).apply { append("GeneratedJsonAdapter(OtherInfo)") }.toString()
}
