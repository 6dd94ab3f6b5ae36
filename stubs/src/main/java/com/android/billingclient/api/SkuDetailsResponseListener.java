// Stand-in for Play Billing's SkuDetailsResponseListener (billing 5.x API; not served).
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
  void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetails);
}
