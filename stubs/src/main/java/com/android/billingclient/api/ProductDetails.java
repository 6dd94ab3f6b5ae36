// Stand-in for Play Billing's ProductDetails (billing 5.x API; not served). The stand-in BillingClient
// finds no products, so no instance is made.
package com.android.billingclient.api;

import java.util.List;

public final class ProductDetails {
  private final List<SubscriptionOfferDetails> subscriptionOfferDetails;

  private ProductDetails(List<SubscriptionOfferDetails> subscriptionOfferDetails) {
    this.subscriptionOfferDetails = subscriptionOfferDetails;
  }

  /** Null for one-time products. */
  public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
    return subscriptionOfferDetails;
  }

  public static final class SubscriptionOfferDetails {
    private SubscriptionOfferDetails() {
    }
  }
}
