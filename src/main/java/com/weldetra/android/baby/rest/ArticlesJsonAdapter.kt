/*
 * Moshi adapter that reads and writes Articles by hand. It hands the list to an adapter obtained
 * from the Moshi instance for List<Article>.
 */
package com.weldetra.android.baby.rest

import com.weldetra.android.baby.ui.article.Article
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ArticlesJsonAdapter(moshi: Moshi) : JsonAdapter<Articles>() {
  private val options: JsonReader.Options = JsonReader.Options.of("articles")

  private val articlesAdapter: JsonAdapter<List<Article>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Article::class.java),
          emptySet<Annotation>(), "articles")

  override fun toString(): String = "GeneratedJsonAdapter(Articles)"

  override fun fromJson(reader: JsonReader): Articles {
    var articles: List<Article>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives 0 for "articles" and -1 for any other name, whose value is skipped. An
      // explicit null for articles throws.
      when (reader.selectName(options)) {
        0 -> articles = articlesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "articles", "articles", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If "articles" never appeared, missingProperty throws instead of building an object. With a
    // repeated key, the last value wins.
    return Articles(
        articles = articles ?: throw Util.missingProperty("articles", "articles", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Articles?) {
    // Null cannot be written by this adapter; nullSafe() wraps it to allow that.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("articles")
    articlesAdapter.toJson(writer, value_.articles)
    writer.endObject()
  }
}
