// Stand-in for Play Billing's BillingFlowParams (billing 5.x API; not served).
package com.android.billingclient.api;

import java.util.List;

public final class BillingFlowParams {
  final List<ProductDetailsParams> productDetailsParamsList;
  final SkuDetails skuDetails;
  final String obfuscatedAccountId;
  final String obfuscatedProfileId;

  private BillingFlowParams(Builder builder) {
    productDetailsParamsList = builder.productDetailsParamsList;
    skuDetails = builder.skuDetails;
    obfuscatedAccountId = builder.obfuscatedAccountId;
    obfuscatedProfileId = builder.obfuscatedProfileId;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public static final class Builder {
    private List<ProductDetailsParams> productDetailsParamsList;
    private SkuDetails skuDetails;
    private String obfuscatedAccountId;
    private String obfuscatedProfileId;

    private Builder() {
    }

    public Builder setProductDetailsParamsList(List<ProductDetailsParams> list) {
      productDetailsParamsList = list;
      return this;
    }

    public Builder setSkuDetails(SkuDetails details) {
      skuDetails = details;
      return this;
    }

    public Builder setObfuscatedAccountId(String id) {
      obfuscatedAccountId = id;
      return this;
    }

    public Builder setObfuscatedProfileId(String id) {
      obfuscatedProfileId = id;
      return this;
    }

    public BillingFlowParams build() {
      if ((productDetailsParamsList == null || productDetailsParamsList.isEmpty()) && skuDetails == null) {
        throw new IllegalArgumentException("Details of the products must be provided.");
      }
      return new BillingFlowParams(this);
    }
  }

  public static final class ProductDetailsParams {
    final ProductDetails productDetails;
    final String offerToken;

    private ProductDetailsParams(ProductDetails productDetails, String offerToken) {
      this.productDetails = productDetails;
      this.offerToken = offerToken;
    }

    public static Builder newBuilder() {
      return new Builder();
    }

    public static final class Builder {
      private ProductDetails productDetails;
      private String offerToken;

      private Builder() {
      }

      public Builder setProductDetails(ProductDetails details) {
        productDetails = details;
        return this;
      }

      public Builder setOfferToken(String token) {
        offerToken = token;
        return this;
      }

      public ProductDetailsParams build() {
        if (productDetails == null) {
          throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
        }
        return new ProductDetailsParams(productDetails, offerToken);
      }
    }
  }
}
