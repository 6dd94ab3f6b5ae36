/*
 * Reads and writes InsightPromoShowHistory as a JSON object with the keys lastShowTimeMills and
 * lastShowSubIndex, delegating each value to a Moshi adapter for Long or Int. While reading,
 * fromJson records in a bitmask which keys were seen and uses it to pick the constructor: the
 * direct one when both keys are present, or a reflected defaults constructor that fills in
 * whatever is missing. toJson always writes both keys in a fixed order.
 */
package com.weldetra.android.baby.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class InsightPromoShowHistoryJsonAdapter(moshi: Moshi) :
    JsonAdapter<InsightPromoShowHistory>() {

    /**
     * The order here fixes the indices that selectName returns, so 0 means lastShowTimeMills and 1
     * means lastShowSubIndex in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("lastShowTimeMills", "lastShowSubIndex")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
            emptySet(), "lastShowTimeMills")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "lastShowSubIndex")

    /**
     * Caches the reflected defaults constructor after the first lookup; if two threads race, each
     * just repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<InsightPromoShowHistory>? = null

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("InsightPromoShowHistory").append(')')
    }

    override fun fromJson(reader: JsonReader): InsightPromoShowHistory {
        // Starts with every bit set. Reading lastShowTimeMills clears bit 0 and reading
        // lastShowSubIndex clears bit 1, so a set bit marks a parameter whose default should
        // apply.
        var mask0 = -1
        var lastShowTimeMills: Long = 0L
        var lastShowSubIndex: Int = 0

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for either key throws instead of falling back to the default.
                    lastShowTimeMills = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastShowTimeMills", "lastShowTimeMills",
                            reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    lastShowSubIndex = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastShowSubIndex", "lastShowSubIndex",
                            reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // Both keys read gives 0xfffffffc. With only lastShowTimeMills the mask stays 0xfffffffe,
        // so bit 1 makes the constructor below use its own default for lastShowSubIndex.
        return if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            InsightPromoShowHistory(
                lastShowTimeMills = lastShowTimeMills,
                lastShowSubIndex = lastShowSubIndex
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<InsightPromoShowHistory> = this.constructorRef ?:
            InsightPromoShowHistory::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                lastShowTimeMills,
                lastShowSubIndex,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: InsightPromoShowHistory?) {
        // Null values are rejected here, so a nullable field needs this adapter wrapped with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lastShowTimeMills")
        longAdapter.toJson(writer, value_.lastShowTimeMills)
        writer.name("lastShowSubIndex")
        intAdapter.toJson(writer, value_.lastShowSubIndex)
        writer.endObject()
    }
}
