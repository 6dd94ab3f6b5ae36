// Stand-in for Play Billing's AcknowledgePurchaseParams (billing 5.x API; not served).
package com.android.billingclient.api;

public final class AcknowledgePurchaseParams {
  private final String purchaseToken;

  private AcknowledgePurchaseParams(String purchaseToken) {
    this.purchaseToken = purchaseToken;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public String getPurchaseToken() {
    return purchaseToken;
  }

  public static final class Builder {
    private String purchaseToken;

    private Builder() {
    }

    public Builder setPurchaseToken(String token) {
      purchaseToken = token;
      return this;
    }

    public AcknowledgePurchaseParams build() {
      if (purchaseToken == null) {
        throw new IllegalArgumentException("Purchase token must be set");
      }
      return new AcknowledgePurchaseParams(purchaseToken);
    }
  }
}
