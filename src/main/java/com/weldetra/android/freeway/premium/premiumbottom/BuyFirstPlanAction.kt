/*
 * When invoked, buys the first plan's product with a mutable copy of the extras.
 */
package com.weldetra.android.freeway.premium.premiumbottom

import android.app.Activity

class BuyFirstPlanAction(
  private val activity: Activity,
  private val viewModel: PremiumPriceButtonBaseViewModel,
  private val plans: List<PremiumPlan>,
  private val extras: Map<String, String>
) : () -> Unit {
  override fun invoke() {
    // plans must be non-empty, since plans[0] throws otherwise.
    viewModel.buyProduct(
      activity,
      plans[0].productId,
      extras.toMutableMap()
    )
  }

}
