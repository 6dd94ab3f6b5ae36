// Stand-in for Play Billing's AcknowledgePurchaseResponseListener (billing 5.x API; not served).
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
  void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
