/*
 * Holds one article record parsed from the server, either by Gson from the chapter and category
 * lists or by the Moshi adapter in ArticleJsonAdapter, and turns it into display text for a list
 * row. buildStatsText formats the view and like counts through plural resources, and createBinding
 * reuses it to fill a standalone row whose tap opens the article's topic.
 */
package com.weldetra.android.baby.ui.article

import android.content.Context
import android.content.res.Resources
import com.weldetra.android.baby.R
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi codegen pairs this class with ArticleJsonAdapter, which needs the public no-arg
 * constructor and the mutable properties below.
 */
@JsonClass(generateAdapter = true)
class Article {
    /**
     * ArticleJsonAdapter reads none of these five private fields; only Gson, which sets fields
     * reflectively, can fill them.
     */
    @SerializedName("id") @Json(name = "id") private var id: Int = 0
    @SerializedName("reference_id") @Json(name="reference_id") private var referenceId: Int = 0
    @SerializedName("category") @Json(name="category") private var category: Int = 0
    @SerializedName("day") @Json(name="day") private var day: Int = 0
    @SerializedName("priority") @Json(name="priority") private var priority: Int = 0
    @SerializedName("topic_id") @Json(name="topic_id") var topicId: Long = 0
    @SerializedName("title") @Json(name="title") var title: String? = null
    @SerializedName("count_views") @Json(name = "count_views") var view: Int = 0
    @SerializedName("count_likes") @Json(name = "count_likes") var upvote: Int = 0
    @SerializedName("thumbnail") @Json(name = "thumbnail") var thumbnail: String? = null

    /**
     * Each count picks its plural form by its own value, so view=1 and upvote=3 use the singular
     * and plural strings respectively before both go into the _dot_ template.
     */
    fun buildStatsText(context: Context): String {
        val resources: Resources = context.resources
        return resources.getString(
            R.string._dot_,
            resources.getQuantityString(R.plurals._view, view, view),
            resources.getQuantityString(R.plurals._upvote, upvote, upvote)
        )
    }

    /** A row for this article (title, stats; a tap opens its topic), as the older home's daily card lists it. */
    fun createBinding(context: Context): com.weldetra.android.baby.databinding.ArticleItemBinding {
        // Inflated without a parent, so the row gets no layout params from a container here.
        val binding = com.weldetra.android.baby.databinding.ArticleItemBinding.inflate(android.view.LayoutInflater.from(context))
        // A null title renders as empty text instead of failing.
        binding.titleText.text = android.text.Html.fromHtml(title ?: "")
        binding.subtitleText.text = buildStatsText(context)
        // This row never shows an image, unlike ChapterActivity's list rows.
        binding.thumbnail.visibility = android.view.View.GONE
        binding.root.setOnClickListener { com.weldetra.android.freeway.util.NativeNavigatorUtil.openTopic(context, topicId) }
        return binding
    }

    companion object
}
