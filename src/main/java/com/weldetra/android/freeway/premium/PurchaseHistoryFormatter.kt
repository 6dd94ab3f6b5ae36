/*
 * Renders a PurchaseHistoryRecord as labelled lines, one field per line, with trimIndent removing
 * the shared two-space indent. purchaseTime prints as raw epoch milliseconds.
 */
package com.weldetra.android.freeway.premium

import com.android.billingclient.api.PurchaseHistoryRecord

internal object PurchaseHistoryFormatter : (PurchaseHistoryRecord) -> String {

  override fun invoke(record: PurchaseHistoryRecord): String {
    val skus = record.skus
    val products = record.products
    val quantity = record.quantity
    val purchaseTime = record.purchaseTime
    val token = record.purchaseToken
    val developerPayload = record.developerPayload
    return """
  skus            : $skus
  products        : $products
  quantity        : $quantity
  purchaseTime    : $purchaseTime
  purchaseToken   : $token
  developerPayload: $developerPayload
  originalJson    : ${record.getOriginalJson()}
  signature       : ${record.getSignature()}
  """.trimIndent()
  }
}
