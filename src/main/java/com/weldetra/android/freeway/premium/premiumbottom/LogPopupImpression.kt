/*
 * Logs a popup impression with the extras plus a comma-separated list of plan product IDs as note.
 */
package com.weldetra.android.freeway.premium.premiumbottom

import com.weldetra.log.Blaster

fun logPopupImpression(
  extras: Map<String, String>,
  plans: List<PremiumPlan>
) {
  Blaster.logEvent(
    "page_impression_iap_popup",
    extras + mapOf("note" to plans.joinToString { it.productId })
  )
}
