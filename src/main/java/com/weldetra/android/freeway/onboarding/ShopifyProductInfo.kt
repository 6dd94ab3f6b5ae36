/*
 * Holds the product and first-variant fields that fetch emits, using empty or zero defaults.
 */
package com.weldetra.android.freeway.onboarding

data class ShopifyProductInfo(
    val productTitle: String,
    val variantTitle: String,
    val variantPrice: Float,
    val variantId: String,
    val pid: String,
)
