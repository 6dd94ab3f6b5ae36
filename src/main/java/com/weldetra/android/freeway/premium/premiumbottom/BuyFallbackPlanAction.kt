/*
 * When invoked, buys the sole plan, or else the second plan; an empty list buys nothing.
 */
package com.weldetra.android.freeway.premium.premiumbottom

import android.app.Activity

class BuyFallbackPlanAction(
  private val activity: Activity,
  private val viewModel: PremiumPriceButtonBaseViewModel,
  private val plans: List<PremiumPlan>,
  private val extras: Map<String, String>
) : () -> Unit {
  override fun invoke() {
    // For [A, B, C] this picks B.
    val productId = if (plans.size == 1) {
      plans[0].productId
    } else {
      plans.getOrNull(1)?.productId
    }
    productId?.let {
      viewModel.buyProduct(activity, it, extras.toMutableMap())
    }
  }

}
