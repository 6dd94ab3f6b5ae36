/*
 * One promotion step: product identifiers, texts, discount price and type; the image list and
 * discountCoupon may be null.
 */
package com.weldetra.android.freeway.onboarding

import org.json.JSONObject

data class ProductPromotionStep(
    val apikey:String, val desc:String, val domain:String,
    val pid:String, val spId:String, val variantTitle:String,
    val title:String, val stepButtonText:String,
    val image:List<ProductPromotionImage>?,
    val discountPrice:Float, val type: StepType,
    val discountCoupon:JSONObject?
)
