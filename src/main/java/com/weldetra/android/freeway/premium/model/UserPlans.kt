package com.weldetra.android.freeway.premium.model

import com.weldetra.android.prime.data.UnStripable
import com.google.gson.annotations.SerializedName

/**
 * The user's plans as the server knows them, read at server time [time] (seconds), with the
 * premium discount on offer (0 for none) and whether the app shows its premium look.
 */
data class UserPlans(
  @SerializedName("user_plans")
  val userPlans: List<UserPlan> = emptyList(),
  @SerializedName("time")
  val time: Long = 0,
  @SerializedName("show_premium_look")
  val showPremiumLook: Boolean = false,
  @SerializedName("premium_discount")
  val premiumDiscount: Int = 0,
  @SerializedName("premium_discount_time_end")
  val premiumDiscountTimeEnd: Long = 0,
) : UnStripable()

/**
 * One plan of the user (e.g. "premium"), when it runs out (seconds), the store it was paid in and
 * how often it renews.
 */
data class UserPlan(
  @SerializedName("plan")
  val plan: String,
  @SerializedName("time_expired")
  val timeExpired: Long,
  @SerializedName("payment_method")
  val paymentMethod: String? = null,
  @SerializedName("renew_period")
  val renewPeriod: String? = null,
) : UnStripable()
