/*
 * JSON body whose "articles" array is read into a list of Article objects.
 */
package com.weldetra.android.baby.rest

import com.weldetra.android.baby.ui.article.Article
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Articles(
    @Json(name = "articles") val articles: List<Article>,
)
