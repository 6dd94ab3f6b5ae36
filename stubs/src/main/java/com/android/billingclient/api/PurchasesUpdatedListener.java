// Stand-in for Play Billing's PurchasesUpdatedListener (billing 5.x API; not served).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
  void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
