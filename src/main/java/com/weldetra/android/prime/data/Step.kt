/*
 * Holds one step that Moshi reads from JSON. Its text fields and price are required, while the
 * button title, image and checkout parameters may be null.
 */
package com.weldetra.android.prime.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.json.JSONObject

/**
 * discountCoupon takes its value from the JSON key safe_checkout_parameters, not from a key named
 * after the property.
 */
@JsonClass(generateAdapter = true)
data class Step(
  @Json(name = "apikey") val apikey: String,
  @Json(name = "desc") val desc: String,
  @Json(name = "domain") val domain: String,
  @Json(name = "pid") val pid: String,
  @Json(name = "sp_id") val spId: String,
  @Json(name = "variant_title") val variantTitle: String,
  @Json(name = "title") val title: String,
  @Json(name = "button_title") val buttonTitle: String?,
  @Json(name = "image") val image: ProductImage?,
  @Json(name = "discount_price") val discountPrice: Float,
  @Json(name = "safe_checkout_parameters") val discountCoupon: JSONObject?
)
