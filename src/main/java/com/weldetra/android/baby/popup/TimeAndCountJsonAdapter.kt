/*
 * Converts TimeAndCount to and from a JSON object with the keys count, timeLabel and type.
 * fromJson reads the keys in any order, skips unknown ones, rejects JSON nulls, and uses a bit
 * mask to record whether type was present. When type was read, the primary constructor is called
 * directly. Otherwise the Kotlin defaults constructor is found by reflection, cached in
 * constructorRef and called instead. toJson always writes all three keys in a fixed order.
 */
package com.weldetra.android.baby.popup

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class TimeAndCountJsonAdapter(moshi: Moshi) : JsonAdapter<TimeAndCount>() {
    /**
     * The order of these names sets the index returned by selectName, which the when branches in
     * fromJson match as 0, 1 and 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("count", "timeLabel",
            "type")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "count")
    /**
     * Shared by timeLabel and type, since both are non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "timeLabel")

    /**
     * The reflected constructor is cached after the first lookup; concurrent first calls may each
     * look it up, which gives the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<TimeAndCount>? = null

    override fun fromJson(reader: JsonReader): TimeAndCount {
        var count: Int? = null
        var timeLabel: String? = null
        var type: String? = null

        reader.beginObject()
        // All bits start set; bit 2 matches type's parameter position and is cleared once type is
        // read, so a set bit means "use the default".
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
                1 -> timeLabel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeLabel", "timeLabel", reader)
                2 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    // For example, -1 and (1 shl 2).inv() gives 0xfffffffb.
                    mask = mask and (1 shl 2).inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every defaulted property was read, so the primary constructor can be used
        if (mask == 0xfffffffb.toInt()) {
            return TimeAndCount (
                    count = count ?: throw Util.missingProperty("count", "count", reader),
                    timeLabel = timeLabel ?: throw Util.missingProperty("timeLabel", "timeLabel", reader),
                    type = type as String
            )
        } else {
            // The defaults constructor takes the three values, then the mask and a marker; with
            // bit 2 still set it uses type's default and ignores the null passed for it.
            val constructorRef = this.constructorRef ?:
            TimeAndCount::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }

            return constructorRef.newInstance(
                    count ?: throw Util.missingProperty("count", "count", reader),
                    timeLabel ?: throw Util.missingProperty("timeLabel", "timeLabel", reader),
                    type,
                    mask,
                    null
            )
        }
    }


    override fun toJson(writer: JsonWriter, value: TimeAndCount?) {
        // A null value is rejected here rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("count")
        intAdapter.toJson(writer, value.count)
        writer.name("timeLabel")
        stringAdapter.toJson(writer, value.timeLabel)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    override fun toString() = buildString(34) { append("GeneratedJsonAdapter(").append("TimeAndCount").append(')') }
}
