// Stand-in for Play Billing's PurchaseHistoryResponseListener (billing 5.x API; not served).
package com.android.billingclient.api;

import java.util.List;

public interface PurchaseHistoryResponseListener {
  void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> records);
}
