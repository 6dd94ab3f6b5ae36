/*
 * Moshi adapter for ProductPromoData that hands each nested object to adapters for PopupInfo and
 * PromoBarInfo taken from the same Moshi instance. fromJson marks present keys in mask0 and
 * chooses between the plain constructor and the cached synthetic defaults constructor. toJson
 * writes popup_info, then announce_info.
 */
package com.weldetra.android.baby.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class ProductPromoDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ProductPromoData>() {
    private val options: JsonReader.Options =
            JsonReader.Options.of("popup_info", "announce_info")

    private val nullablePopupInfoAdapter: JsonAdapter<PopupInfo?> =
            moshi.adapter(PopupInfo::class.java, emptySet(), "popupInfo")

    private val nullablePromoBarInfoAdapter: JsonAdapter<PromoBarInfo?> =
            moshi.adapter(PromoBarInfo::class.java, emptySet(), "barInfo")

    @Volatile
    private var constructorRef: Constructor<ProductPromoData>? = null

    override fun fromJson(reader: JsonReader): ProductPromoData {
        var popupInfo: PopupInfo? = null
        var barInfo: PromoBarInfo? = null
        // Bit 0 tracks popup_info and bit 1 tracks announce_info; since both defaults are null, a
        // missing key and an explicit null give the same result.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    popupInfo = nullablePopupInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    barInfo = nullablePromoBarInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means both low bits were cleared. For example, with only popup_info present
        // the mask is 0xfffffffd, bit 1 is still set, and barInfo takes its null default.
        return if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            ProductPromoData(
                    popupInfo = popupInfo,
                    barInfo = barInfo
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<ProductPromoData> = this.constructorRef ?:
            ProductPromoData::class.java.getDeclaredConstructor(PopupInfo::class.java,
                    PromoBarInfo::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The values are followed by mask0 and a null marker; each set bit in mask0 makes
            // Kotlin substitute that parameter's default, so the null passed for it is ignored.
            localConstructor.newInstance(
                    popupInfo,
                    barInfo,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ProductPromoData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("popup_info")
        nullablePopupInfoAdapter.toJson(writer, value_.popupInfo)
        writer.name("announce_info")
        nullablePromoBarInfoAdapter.toJson(writer, value_.barInfo)
        writer.endObject()
    }

    /**
     * Capacity 38 is the length of the result: 21 for the prefix, 16 for the name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("ProductPromoData").append(')')
    }
}
