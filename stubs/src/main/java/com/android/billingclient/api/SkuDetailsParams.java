// Stand-in for Play Billing's SkuDetailsParams (billing 5.x API; not served).
package com.android.billingclient.api;

import java.util.List;

public final class SkuDetailsParams {
  final List<String> skusList;
  final String skuType;

  private SkuDetailsParams(List<String> skusList, String skuType) {
    this.skusList = skusList;
    this.skuType = skuType;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public static final class Builder {
    private List<String> skusList;
    private String skuType;

    private Builder() {
    }

    public Builder setSkusList(List<String> list) {
      skusList = list;
      return this;
    }

    public Builder setType(String type) {
      skuType = type;
      return this;
    }

    public SkuDetailsParams build() {
      if (skuType == null) {
        throw new IllegalArgumentException("SKU type must be set");
      }
      if (skusList == null) {
        throw new IllegalArgumentException("SKU list must be set");
      }
      return new SkuDetailsParams(skusList, skuType);
    }
  }
}
