/*
 * Wraps a PurchaseHistoryResponseListener and hands it each purchase history result together with
 * its records.
 */
package com.weldetra.android.freeway.premium

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchaseHistoryResponseListener

/** Hands a purchase history answer on to [listener]. */
class BillingListenerAdapter(
  private val listener: PurchaseHistoryResponseListener,
  private val mode: Int,
) : PurchaseHistoryResponseListener {
  /**
   * The records pass on as they came: null stays null and does not become an empty list.
   */
  override fun onPurchaseHistoryResponse(result: BillingResult, records: List<PurchaseHistoryRecord>?) =
    listener.onPurchaseHistoryResponse(result, records)
}
