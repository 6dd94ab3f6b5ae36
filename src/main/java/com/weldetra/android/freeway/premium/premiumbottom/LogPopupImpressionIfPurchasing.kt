/*
 * Logs the same popup impression event as logPopupImpression, but only while the view model
 * reports a purchase in progress.
 */
package com.weldetra.android.freeway.premium.premiumbottom

import com.weldetra.log.Blaster

fun logPopupImpressionIfPurchasing(
  viewModel: PremiumPriceButtonBaseViewModel,
  extras: Map<String, String>,
  plans: List<PremiumPlan>
) {
  if (viewModel.isPurchasing()) {
    Blaster.logEvent(
      "page_impression_iap_popup",
      extras + mapOf("note" to plans.joinToString { it.productId })
    )
  }
}
