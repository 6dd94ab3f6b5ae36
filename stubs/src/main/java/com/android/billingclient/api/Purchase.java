// Stand-in for Play Billing's Purchase (billing 5.x API; not served): a purchase read from the Play
// purchase JSON. Only a test makes one here (the stand-in BillingClient answers unpaid).
package com.android.billingclient.api;

import android.text.TextUtils;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Purchase {
  private final String originalJson;
  private final String signature;
  private final JSONObject json;

  public Purchase(String originalJson, String signature) throws JSONException {
    this.originalJson = originalJson;
    this.signature = signature;
    this.json = new JSONObject(originalJson);
  }

  static ArrayList<String> products(JSONObject json) {
    ArrayList<String> products = new ArrayList<>();
    JSONArray ids = json.optJSONArray("productIds");
    if (ids != null) {
      for (int i = 0; i < ids.length(); i++) {
        products.add(ids.optString(i));
      }
    } else if (json.has("productId")) {
      products.add(json.optString("productId"));
    }
    return products;
  }

  static String token(JSONObject json) {
    return json.optString("token", json.optString("purchaseToken"));
  }

  public ArrayList<String> getSkus() {
    return products(json);
  }

  public List<String> getProducts() {
    return products(json);
  }

  public AccountIdentifiers getAccountIdentifiers() {
    String accountId = json.optString("obfuscatedAccountId", null);
    String profileId = json.optString("obfuscatedProfileId", null);
    return accountId == null && profileId == null ? null : new AccountIdentifiers(accountId, profileId);
  }

  public String getDeveloperPayload() {
    return json.optString("developerPayload");
  }

  public boolean isAcknowledged() {
    return json.optBoolean("acknowledged", true);
  }

  public boolean isAutoRenewing() {
    return json.optBoolean("autoRenewing");
  }

  public String getOrderId() {
    String orderId = json.optString("orderId");
    return TextUtils.isEmpty(orderId) ? null : orderId;
  }

  public String getPackageName() {
    return json.optString("packageName");
  }

  /** 1 = PURCHASED, 2 = PENDING (the JSON's state 4). */
  public int getPurchaseState() {
    return json.optInt("purchaseState", 1) == 4 ? 2 : 1;
  }

  public String getPurchaseToken() {
    return token(json);
  }

  public int getQuantity() {
    return json.optInt("quantity", 1);
  }

  public String getOriginalJson() {
    return originalJson;
  }

  public String getSignature() {
    return signature;
  }
}
