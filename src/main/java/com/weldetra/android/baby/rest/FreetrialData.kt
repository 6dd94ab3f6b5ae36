/*
 * Holds a parsed trial offer with an optional plan and a discount window, and decides whether the
 * offer applies now.
 */
package com.weldetra.android.baby.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import timber.log.Timber

@JsonClass(generateAdapter = true)
data class FreetrialData(

    @Json(name = "ab_test_group")
    val group: String,

    @Json(name = "plan")
    val plan: PlanData?,

    @Json(name = "discount_info")
    val discountInfo: DiscountInfo,

    @Json(name = "freetrial_days")
    val freetrialDays: Int) {

    /**
     * Returns true only when the plan and its months and productId are all non-null and now lies
     * strictly inside the window; for example, begin 100 and end 200 give true at 150 but false at
     * 100 or 200.
     */
    fun isAvailable() : Boolean {
        // Seconds, to compare with the discount's time window
        val currentTime = System.currentTimeMillis() / 1000
        Timber.d("PFreetrial isAvailable plan != null: ${plan != null}")
        Timber.d("PFreetrial isAvailable discountInfo.timeEnd > currentTime: ${discountInfo.timeEnd > currentTime}")
        Timber.d("PFreetrial isAvailable discountInfo.timeBegin < currentTime: ${discountInfo.timeBegin < currentTime}")
        return (plan != null && plan.months != null && plan.productId != null)
                && discountInfo.timeEnd > currentTime
                && discountInfo.timeBegin < currentTime
    }

    companion object {
        /**
         * Process-wide slot for one FreetrialData; nothing in this file assigns it.
         */
        var instance: FreetrialData? = null
    }
}
