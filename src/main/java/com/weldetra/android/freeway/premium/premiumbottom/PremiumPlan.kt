package com.weldetra.android.freeway.premium.premiumbottom

/**
 * firstLine, tag and discountLabel may be null.
 */
data class PremiumPlan(
  val productId: String,
  val firstLine: String?,
  val secondLine: String,
  val thirdLine: String,
  val tag: String?,
  val discount: Int,
  val isLifetime: Boolean,
  val hasPurchased: Boolean,
  val discountLabel: String?,
  val months: Int,
  /** -1 marks the entry that opens the full plan list; the plans on sale rank 0. */
  val rankNumber: Int = 0
)
