/*
 * An image URL paired with its height and width values.
 */
package com.weldetra.android.freeway.onboarding

data class ProductPromotionImage(
    val height: Int,
    val width: Int,
    val url: String
)
