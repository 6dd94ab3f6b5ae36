// Stand-in for Play Billing's BillingClient (billing 5.x API, with the SkuDetails calls it still has;
// com.android.billingclient is not served). There is no Play Store here: the client built by the
// builder is BillingClientImpl, which connects, finds no products and no purchases, and refuses every
// purchase flow.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

public abstract class BillingClient {
  /**
   * This stub defines only four response codes; the library also has others, such as USER_CANCELED
   * and ITEM_ALREADY_OWNED.
   */
  public @interface BillingResponseCode {
    int SERVICE_DISCONNECTED = -1;
    int OK = 0;
    int BILLING_UNAVAILABLE = 3;
    int ITEM_NOT_OWNED = 8;
  }

  public @interface SkuType {
    String INAPP = "inapp";
    String SUBS = "subs";
  }

  public @interface ProductType {
    String INAPP = "inapp";
    String SUBS = "subs";
  }

  /**
   * Only the product details feature is named here; the library's FeatureType has more, such as
   * SUBSCRIPTIONS.
   */
  public @interface FeatureType {
    String PRODUCT_DETAILS = "fff";
  }

  public static Builder newBuilder(Context context) {
    return new Builder(context);
  }

  public abstract void startConnection(BillingClientStateListener listener);

  public abstract void endConnection();

  public abstract boolean isReady();

  public abstract BillingResult isFeatureSupported(String feature);

  public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);

  public abstract void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener);

  public abstract void consumeAsync(ConsumeParams params, ConsumeResponseListener listener);

  public abstract void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener);

  public abstract void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params, PurchaseHistoryResponseListener listener);

  public abstract void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener);

  public abstract void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener);

  public static final class Builder {
    private final Context context;
    private boolean pendingPurchasesEnabled;
    private PurchasesUpdatedListener listener;

    private Builder(Context context) {
      this.context = context;
    }

    public Builder enablePendingPurchases() {
      pendingPurchasesEnabled = true;
      return this;
    }

    public Builder setListener(PurchasesUpdatedListener listener) {
      this.listener = listener;
      return this;
    }

    public BillingClient build() {
      if (context == null) {
        throw new IllegalArgumentException("Please provide a valid Context.");
      }
      if (listener == null) {
        throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
      }
      if (!pendingPurchasesEnabled) {
        throw new IllegalArgumentException("Support for pending purchases must be enabled.");
      }
      return new BillingClientImpl(listener);
    }
  }
}
