/*
 * Converts PlanData to and from JSON, where every field is optional and nullable. fromJson starts
 * each field at null, fills it from the matching key through one of three adapters, and skips
 * unknown keys. Any subset of keys, including an empty object, therefore gives a valid PlanData.
 * Both boolean fields share booleanAdapter. toJson writes all four keys in the order of the
 * options list.
 */
package com.weldetra.android.baby.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PlanDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PlanData>() {

    /**
     * The list order sets the indexes 0 to 3 that fromJson matches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "breakdown", "is_lifetime", "months", "product_id"
    )

    private val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "breakdown")

    private val monthsAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "months")

    private val productIdAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "productId")

    override fun fromJson(reader: JsonReader): PlanData? {
        var breakdown: Boolean? = null
        var isLifeTime: Boolean? = null
        var months: Int? = null
        var productId: String? = null
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // No field has a null check here. An explicit JSON null and an absent key both end
                // as null, and a repeated key keeps its last value.
                0 -> breakdown =
                    booleanAdapter.fromJson(
                        reader
                    )

                1 -> isLifeTime =
                    booleanAdapter.fromJson(
                        reader
                    )

                2 -> months =
                    monthsAdapter.fromJson(
                        reader
                    )

                3 -> productId =
                    productIdAdapter.fromJson(
                        reader
                    )
            }
        }
        reader.endObject()
        // Example: {"months":12,"product_id":"p"} yields breakdown null, isLifeTime null, months
        // 12 and productId "p".
        return PlanData(
            breakdown = breakdown,
            isLifeTime = isLifeTime,
            months = months,
            productId = productId
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: PlanData?
    ) {
        // A null PlanData throws instead of being written as JSON null; wrap the adapter with
        // nullSafe() for that.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is written even when its value is null. Whether such a null appears in the
        // output depends on the writer's null handling.
        writer.name("breakdown")
        booleanAdapter.toJson(
            writer,
            value_.breakdown
        )
        writer.name("is_lifetime")
        booleanAdapter.toJson(
            writer,
            value_.isLifeTime
        )
        writer.name("months")
        monthsAdapter.toJson(
            writer,
            value_.months
        )
        writer.name("product_id")
        productIdAdapter.toJson(
            writer,
            value_.productId
        )
        writer.endObject()
    }

    /**
     * 30 is the exact length of the returned name.
     */
    override fun toString(): String =
        StringBuilder(30).apply { append("GeneratedJsonAdapter(PlanData)") }.toString()
}
