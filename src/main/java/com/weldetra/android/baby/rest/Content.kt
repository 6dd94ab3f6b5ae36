/*
 * Response model with two required strings, nullable cta and order, and an alert that defaults to
 * null when absent.
 */
package com.weldetra.android.baby.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Content(
    @Json(name = "cta")
    val cta: Cta?,

    @Json(name = "order")
    val order: Order?,

    @Json(name = "subtitle")
    val subtitle: String,

    @Json(name = "title")
    val title: String,

    @Json(name = "alert")
    val alert : Alert? = null
)
