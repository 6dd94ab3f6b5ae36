// Stand-in implementation behind the stand-in BillingClient (Play Billing is not served and there is
// no Play Store here). It answers unpaid: a connection succeeds, SKU detail queries list each id asked
// as a monthly subscription at PRICE_MICROS US dollars (in-app goods: none; product details: none), purchase queries find
// no purchases and a purchase flow is refused (BILLING_UNAVAILABLE). Listeners
// are called on the main thread, as the real client does. Only a test may put purchases in place,
// with setPurchasesForTest; nothing in the app calls it.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public final class BillingClientImpl extends BillingClient {
  private static final Map<String, List<Purchase>> testPurchases = new HashMap<>();
  /** The price of every subscription this store lists. */
  static final long PRICE_MICROS = 9_990_000L;

  private final Handler main = new Handler(Looper.getMainLooper());
  private final PurchasesUpdatedListener purchasesUpdatedListener;
  private volatile boolean ready;

  BillingClientImpl(PurchasesUpdatedListener purchasesUpdatedListener) {
    this.purchasesUpdatedListener = purchasesUpdatedListener;
  }

  /** Test hook: the purchases of this type ("inapp" or "subs") that the queries report from now on. */
  public static void setPurchasesForTest(String productType, List<Purchase> purchases) {
    synchronized (testPurchases) {
      testPurchases.put(productType, new ArrayList<>(purchases));
    }
  }

  private static List<Purchase> purchases(String productType) {
    synchronized (testPurchases) {
      List<Purchase> list = testPurchases.get(productType);
      return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }
  }

  /** Finds the test purchase with this token; consumes it (removes it) or marks it acknowledged. */
  private static boolean settle(String token, boolean consume) {
    synchronized (testPurchases) {
      for (List<Purchase> list : testPurchases.values()) {
        for (int i = 0; i < list.size(); i++) {
          Purchase purchase = list.get(i);
          if (purchase.getPurchaseToken().equals(token)) {
            if (consume) {
              list.remove(i);
            } else {
              try {
                String json = new JSONObject(purchase.getOriginalJson()).put("acknowledged", true).toString();
                list.set(i, new Purchase(json, purchase.getSignature()));
              } catch (JSONException e) {
                throw new IllegalStateException(e);
              }
            }
            return true;
          }
        }
      }
      return false;
    }
  }

  private BillingResult result(int okCode, String message) {
    return ready ? new BillingResult(okCode, message)
        : new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Service connection is disconnected.");
  }

  @Override
  public void startConnection(BillingClientStateListener listener) {
    ready = true;
    main.post(() -> listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, "")));
  }

  @Override
  public void endConnection() {
    ready = false;
  }

  @Override
  public boolean isReady() {
    return ready;
  }

  @Override
  public BillingResult isFeatureSupported(String feature) {
    return result(BillingResponseCode.OK, "");
  }

  @Override
  public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
    BillingResult result = result(BillingResponseCode.BILLING_UNAVAILABLE, "No Play Store here.");
    main.post(() -> purchasesUpdatedListener.onPurchasesUpdated(result, null));
    return result;
  }

  @Override
  public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
    boolean owned = ready && settle(params.getPurchaseToken(), false);
    BillingResult result = result(owned ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED, "");
    main.post(() -> listener.onAcknowledgePurchaseResponse(result));
  }

  @Override
  public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
    boolean owned = ready && settle(params.getPurchaseToken(), true);
    BillingResult result = result(owned ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED, "");
    main.post(() -> listener.onConsumeResponse(result, params.getPurchaseToken()));
  }

  @Override
  public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
    BillingResult result = result(BillingResponseCode.OK, "");
    List<Purchase> found = ready ? purchases(params.productType) : new ArrayList<>();
    main.post(() -> listener.onQueryPurchasesResponse(result, found));
  }

  @Override
  public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params, PurchaseHistoryResponseListener listener) {
    BillingResult result = result(BillingResponseCode.OK, "");
    List<PurchaseHistoryRecord> records = new ArrayList<>();
    if (ready) {
      for (Purchase purchase : purchases(params.productType)) {
        try {
          records.add(new PurchaseHistoryRecord(purchase.getOriginalJson(), purchase.getSignature()));
        } catch (JSONException e) {
          throw new IllegalStateException(e);
        }
      }
    }
    main.post(() -> listener.onPurchaseHistoryResponse(result, ready ? records : null));
  }

  @Override
  public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
    BillingResult result = result(BillingResponseCode.OK, "");
    main.post(() -> listener.onProductDetailsResponse(result, Collections.emptyList()));
  }

  @Override
  public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
    BillingResult result = result(BillingResponseCode.OK, "");
    List<SkuDetails> found = new ArrayList<>();
    if (ready && BillingClient.SkuType.SUBS.equals(params.skuType)) {
      for (String id : params.skusList) {
        try {
          found.add(new SkuDetails(new JSONObject().put("productId", id).put("type", params.skuType)
              .put("title", id).put("description", id).put("subscriptionPeriod", "P1M")
              .put("price", "$" + PRICE_MICROS / 10_000 / 100.0).put("price_amount_micros", PRICE_MICROS)
              .put("price_currency_code", "USD").toString()));
        } catch (JSONException e) {
          throw new IllegalStateException(e);
        }
      }
    }
    main.post(() -> listener.onSkuDetailsResponse(result, ready ? found : null));
  }
}
