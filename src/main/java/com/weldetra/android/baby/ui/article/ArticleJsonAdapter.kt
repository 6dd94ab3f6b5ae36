/*
 * Converts Article to and from JSON with Moshi, handling only thumbnail, title, topic_id,
 * count_likes and count_views. fromJson gathers each known key into a local, skips any other key,
 * and builds an Article that keeps its defaults for absent keys. toJson writes the same five keys
 * in a fixed order. Shared String, Long and Int delegate adapters are resolved once from the Moshi
 * instance at construction.
 */
package com.weldetra.android.baby.ui.article

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ArticleJsonAdapter(moshi: Moshi) : JsonAdapter<Article>() {
    /**
     * selectName returns an index into this list, so its order must match the when branches 0 to 4
     * in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "thumbnail", "title", "topic_id", "count_likes", "count_views"
    )

    /**
     * The last argument names the property for Moshi's error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "thumbnail")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "topicId")

    /**
     * One Int adapter serves both count fields.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "upvote")

    /**
     * Capacity 29 is the exact length of "GeneratedJsonAdapter(Article)": 21 + 7 + 1 characters.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(")
        append("Article")
        append(')')
    }

    override fun fromJson(reader: JsonReader): Article? {
        reader.beginObject()
        var thumbnail: String? = null
        // The Set flags separate an explicit JSON null from a missing key, so only a key actually
        // present overwrites the property.
        var thumbnailSet = false
        var titleN: String? = null
        var titleSet = false
        // Boxed nullable locals stand for "not seen"; a JSON null for these keys throws
        // JsonDataException via Util.unexpectedNull instead.
        var topicIdN: Long? = null
        var upvoteN: Int? = null
        var viewN: Int? = null

        while (reader.hasNext()) {
            // A name outside options yields -1, and both the name and its value are skipped, so
            // extra server fields such as id are ignored.
            when (reader.selectName(options)) {
                0 -> {
                    thumbnail = nullableStringAdapter.fromJson(reader); thumbnailSet = true
                }
                1 -> {
                    titleN = nullableStringAdapter.fromJson(reader); titleSet = true
                }
                2 -> topicIdN = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("topicId", "topic_id", reader)
                3 -> upvoteN = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("upvote", "count_likes", reader)
                4 -> viewN = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("view", "count_views", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // Absent numeric keys fall back to the constructor defaults; {"title":"x"} yields topicId
        // 0, view 0 and upvote 0.
        return Article().apply {
            if (thumbnailSet) { this.thumbnail = thumbnail }
            if (titleSet) { this.title = titleN }
            this.topicId = topicIdN ?: this.topicId
            this.upvote = upvoteN ?: this.upvote
            this.view = viewN ?: this.view
        }
    }

    /**
     * A null Article throws here; a nullable Article needs this adapter wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: Article?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("thumbnail")
            nullableStringAdapter.toJson(writer, value_.thumbnail)
            writer.name("title")
            nullableStringAdapter.toJson(writer, value_.title)
            writer.name("topic_id")
            longAdapter.toJson(writer, value_.topicId)
            writer.name("count_likes")
            intAdapter.toJson(writer, value_.upvote)
            writer.name("count_views")
            intAdapter.toJson(writer, value_.view)
            writer.endObject()
        }
    }
}
