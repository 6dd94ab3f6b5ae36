/*
 * Billing-client listener with an empty body: for any result code, including errors or a null
 * purchase list, no state changes.
 */
package app.premium

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

class DebugPurchasesUpdatedListener : PurchasesUpdatedListener {
  override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
    // Purchase updates are ignored here.
  }
}
