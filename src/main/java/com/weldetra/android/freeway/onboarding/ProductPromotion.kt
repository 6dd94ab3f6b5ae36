/*
 * A promotion's title, subtitle and steps; defaultStep is 1 unless given.
 */
package com.weldetra.android.freeway.onboarding

data class ProductPromotion(
    val title: String,
    val subTitle: String,
    val defaultStep: Int = 1,
    val steps: List<ProductPromotionStep>
)
