/*
 * Holds an image's optional height, width and URL, each bound to a same-named JSON key.
 */
package com.weldetra.android.prime.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductImage(
    @param: Json(name = "height")
    val height: Int?,
    @param: Json(name = "width")
    val width: Int?,
    @param: Json(name = "url")
    val url: String?
)
