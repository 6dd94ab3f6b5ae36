package com.weldetra.android.freeway.premium.model

/**
 * What the app keeps of a purchase until the server has verified it (prefs "Purchase", key
 * "purchase_stubs"). [store] is "google" or "samsung"; [items] is empty when the store gives none.
 */
data class PurchaseStub(
  var orderId: String = "",
  var store: String = "",
  var token: String = "",
  var items: String = "",
  var packageName: String? = null,
  var accountId: String? = null,
) {
  var purchaseToken: String
    get() = token
    set(value) { token = value }

  var platform: String
    get() = store
    set(value) { store = value }
}
