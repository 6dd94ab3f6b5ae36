/*
 * Reads and writes Order as a JSON object with the keys "bg_color" and "text", both going through
 * one shared nullable String adapter. fromJson tracks only "text" in its bit mask, because only
 * that parameter has a default; "bg_color" just stays null when absent. Once the object ends, the
 * mask selects the direct constructor or the cached default-argument constructor. toJson writes
 * both keys in a fixed order.
 */
package com.weldetra.android.baby.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OrderJsonAdapter(moshi: Moshi) : JsonAdapter<Order>() {
    @Volatile
    var constructorRef: Constructor<Order>? = null

    /**
     * selectName returns 0 for "bg_color", 1 for "text" and -1 for any other name.
     */
    val options: JsonReader.Options = JsonReader.Options.of("bg_color", "text")

    /**
     * One adapter serves both fields, since both are nullable String.
     */
    val nullableStringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "bgColor")

    override fun toString(): String =
        buildString(27) { append("GeneratedJsonAdapter(").append("Order").append(')') }

    override fun fromJson(reader: JsonReader): Order {
        reader.beginObject()
        var bgColor: String? = null
        var text: String? = null
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // No mask bit is cleared here: bgColor has no default, so a missing key and a JSON
                // null both give null.
                0 -> bgColor = nullableStringAdapter.fromJson(reader)
                1 -> {
                    text = nullableStringAdapter.fromJson(reader)
                    // 0xfffffffd clears bit 1, which belongs to text, the second constructor
                    // parameter.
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
        // Example: {"text":"a"} makes mask0 0xfffffffd and calls Order(null, "a").
        // {"bg_color":"x"} keeps -1 and goes to the branch below.
        if (mask0 == 0xfffffffd.toInt()) {
            return Order(bgColor, text)
        } else {
            // Some properties were absent: use the synthetic constructor that applies the defaults.
            val localConstructor: Constructor<Order> = this.constructorRef
                ?: Order::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Bit 0 is set as well, but bgColor has no default expression, so its passed value is
            // used; only the set bit 1 makes text fall back to null.
            return localConstructor.newInstance(bgColor, text, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Order?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bg_color")
        nullableStringAdapter.toJson(writer, value_.bgColor)
        writer.name("text")
        nullableStringAdapter.toJson(writer, value_.text)
        writer.endObject()
    }
}
