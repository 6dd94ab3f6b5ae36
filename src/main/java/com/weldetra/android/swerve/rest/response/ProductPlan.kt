/*
 * Describes one purchasable plan from JSON: a product id, an optional discount label, a month
 * count, and lifetime and renewal flags. The property dicountLabel maps to the key discount_label.
 */
package com.weldetra.android.swerve.rest.response

import com.weldetra.android.prime.data.UnStripable
import com.google.gson.annotations.SerializedName

data class ProductPlan(
    @SerializedName("product_id")
    val productId: String,
    @SerializedName("discount_label")
    val dicountLabel: String?,
    @SerializedName("months")
    val months: Int,
    @SerializedName("is_lifetime")
    val isLifetime: Boolean,
    @SerializedName("renewable")
    val renewable: Boolean,
) : UnStripable()
