/*
 * Converts NotificationUnreadCount to and from a JSON object that holds one required integer under
 * unread_count, skipping any other keys and failing when the value is null or absent.
 */
package com.weldetra.android.baby.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class NotificationUnreadCountJsonAdapter(
        moshi: Moshi
) : JsonAdapter<NotificationUnreadCount>() {
    /**
     * There is a single option, so selectName yields 0 for unread_count and -1 for anything else.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("unread_count")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
            Int::class.javaPrimitiveType, emptySet(),
            "unreadCount"
    )

    override fun fromJson(reader: JsonReader): NotificationUnreadCount {
        var unreadCount: Int? = null
        reader.beginObject()
        var isUnreadCountValueSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    unreadCount = intAdapter.fromJson(reader)
                    // A null count fails at once, while an absent one fails through the flag after
                    // the object is closed.
                    if (unreadCount == null) {
                        throw Util.unexpectedNull(
                                "unreadCount", "unread_count",
                                reader
                        )
                    }
                    isUnreadCountValueSet = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (!isUnreadCountValueSet) {
            throw Util.missingProperty(
                    "unreadCount", "unread_count", reader
            )
        }
        // The flag guarantees unreadCount was given a non-null value, so the !! cannot throw here.
        return NotificationUnreadCount(unreadCount!!)
    }

    override fun toJson(
            writer: JsonWriter,
            value: NotificationUnreadCount?
    ) {
        // Null input is refused; wrap the adapter with nullSafe() to write JSON null.
        if (value == null) {
            throw NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("unread_count")
        intAdapter.toJson(writer, value.unreadCount)
        writer.endObject()
    }

    override fun toString(): String {
        // 45 is the output length: 21 prefix characters, 23 for the class name and 1 for the
        // closing parenthesis.
        return buildString(45) {
            append("GeneratedJsonAdapter(").append("NotificationUnreadCount")
                    .append(')')
        }
    }
}
