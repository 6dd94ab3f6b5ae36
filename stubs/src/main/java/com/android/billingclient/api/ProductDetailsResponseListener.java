// Stand-in for Play Billing's ProductDetailsResponseListener (billing 5.x API; not served).
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {
  void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetails);
}
