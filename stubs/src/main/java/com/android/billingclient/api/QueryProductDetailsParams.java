// Stand-in for Play Billing's QueryProductDetailsParams (billing 5.x API; not served).
package com.android.billingclient.api;

import java.util.List;

public final class QueryProductDetailsParams {
  final List<Product> productList;

  private QueryProductDetailsParams(List<Product> productList) {
    this.productList = productList;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public static final class Builder {
    private List<Product> productList;

    private Builder() {
    }

    public Builder setProductList(List<Product> list) {
      productList = list;
      return this;
    }

    public QueryProductDetailsParams build() {
      if (productList == null || productList.isEmpty()) {
        throw new IllegalArgumentException("Product list cannot be empty.");
      }
      return new QueryProductDetailsParams(productList);
    }
  }

  public static final class Product {
    final String productId;
    final String productType;

    private Product(String productId, String productType) {
      this.productId = productId;
      this.productType = productType;
    }

    public static Builder newBuilder() {
      return new Builder();
    }

    public static final class Builder {
      private String productId;
      private String productType;

      private Builder() {
      }

      public Builder setProductId(String id) {
        productId = id;
        return this;
      }

      public Builder setProductType(String type) {
        productType = type;
        return this;
      }

      public Product build() {
        if (productId == null || productType == null) {
          throw new IllegalArgumentException("Product id and type must be provided.");
        }
        return new Product(productId, productType);
      }
    }
  }
}
