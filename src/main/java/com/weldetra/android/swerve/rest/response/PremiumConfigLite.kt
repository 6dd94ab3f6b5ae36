/*
 * Groups the purchase plan lists, a discount window, a colour set and a free-trial day count that
 * Gson reads from one JSON object, with nested objects mapped into ProductPlan, DiscountInfo and
 * UIColor.
 */
package com.weldetra.android.swerve.rest.response

import com.weldetra.android.prime.data.UnStripable
import com.google.gson.annotations.SerializedName

data class PremiumConfigLite(
    @SerializedName("plans")
    val plans: List<ProductPlan>,
    @SerializedName("intro_plans")
    val introPlans: List<ProductPlan>?,
    @SerializedName("original_lifetime_plan")
    val originalLifetimePlan: ProductPlan?,
    @SerializedName("discount_info")
    val discountInfo: DiscountInfo,
    @SerializedName("ui_color")
    val uiColor: UIColor,
    @SerializedName("freetrial_days")
    val freeTrialDays: Int,
) : UnStripable()
