// Stand-in for Play Billing's PurchaseHistoryRecord (billing 5.x API; not served): a history entry
// read from the Play purchase JSON.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public final class PurchaseHistoryRecord {
  private final String originalJson;
  private final String signature;
  private final JSONObject json;

  public PurchaseHistoryRecord(String originalJson, String signature) throws JSONException {
    this.originalJson = originalJson;
    this.signature = signature;
    this.json = new JSONObject(originalJson);
  }

  public ArrayList<String> getSkus() {
    return Purchase.products(json);
  }

  public List<String> getProducts() {
    return Purchase.products(json);
  }

  public int getQuantity() {
    return json.optInt("quantity", 1);
  }

  public long getPurchaseTime() {
    return json.optLong("purchaseTime");
  }

  public String getPurchaseToken() {
    return Purchase.token(json);
  }

  public String getDeveloperPayload() {
    return json.optString("developerPayload");
  }

  public String getOriginalJson() {
    return originalJson;
  }

  public String getSignature() {
    return signature;
  }
}
