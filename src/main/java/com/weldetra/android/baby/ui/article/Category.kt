package com.weldetra.android.baby.ui.article

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** An article category as the server's article_categories list gives it (read with Gson). */
@Parcelize
data class Category(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("title") val title: String = "",
    @SerializedName("article_count") val articleCount: Int = 0,
    @SerializedName("is_premium") val isPremium: Boolean = false,
    @SerializedName("image_url") val imageUrl: String? = null,
) : Parcelable
