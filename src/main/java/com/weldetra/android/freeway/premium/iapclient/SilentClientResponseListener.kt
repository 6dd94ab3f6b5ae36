/*
 * Store listener that only logs outcomes and never calls back elsewhere, for purchase, acknowledge
 * and consume calls whose results nobody acts on.
 */
package com.weldetra.android.freeway.premium.iapclient

import com.weldetra.android.freeway.premium.model.IapProduct
import com.weldetra.android.freeway.premium.model.IapPurchase
import timber.log.Timber

/** For store calls whose results nobody waits for: they are only logged. */
class SilentClientResponseListener : IapClientResponseListener {
  /**
   * Logs the outcome, reason, code and product id, but not the purchase itself.
   */
  override fun onPurchased(success: Boolean, reason: String, code: Int, purchase: IapPurchase?, product: IapProduct) {
    Timber.d("onPurchased %s %s %d %s", success, reason, code, product.productId)
  }

  /**
   * The purchase lists are not logged.
   */
  override fun onAcknowledged(success: Boolean, reason: String?, succeededPurchases: List<IapPurchase>, failedPurchases: List<IapPurchase>) {
    Timber.d("onAcknowledged %s %s", success, reason)
  }

  override fun onConsumed(success: Boolean, reason: String, succeededPurchases: List<IapPurchase>, failedPurchases: List<IapPurchase>) {
    Timber.d("onConsumed %s %s", success, reason)
  }
}
