// Stand-in for Play Billing's SkuDetails (billing 5.x API; not served): product details read from the
// Play details JSON. The stand-in BillingClient makes one for each subscription id asked.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class SkuDetails {
  private final String originalJson;
  private final JSONObject json;

  public SkuDetails(String originalJson) throws JSONException {
    this.originalJson = originalJson;
    this.json = new JSONObject(originalJson);
  }

  public String getSku() {
    return json.optString("productId");
  }

  public String getType() {
    return json.optString("type");
  }

  public String getTitle() {
    return json.optString("title");
  }

  public String getDescription() {
    return json.optString("description");
  }

  public String getSubscriptionPeriod() {
    return json.optString("subscriptionPeriod");
  }

  public String getFreeTrialPeriod() {
    return json.optString("freeTrialPeriod");
  }

  public String getPrice() {
    return json.optString("price");
  }

  public long getPriceAmountMicros() {
    return json.optLong("price_amount_micros");
  }

  public String getPriceCurrencyCode() {
    return json.optString("price_currency_code");
  }

  public String getIntroductoryPrice() {
    return json.optString("introductoryPrice");
  }

  public long getIntroductoryPriceAmountMicros() {
    return json.optLong("introductoryPriceAmountMicros");
  }

  public int getIntroductoryPriceCycles() {
    return json.optInt("introductoryPriceCycles");
  }

  public String getIntroductoryPricePeriod() {
    return json.optString("introductoryPricePeriod");
  }

  public String getOriginalPrice() {
    return json.has("original_price") ? json.optString("original_price") : getPrice();
  }

  public long getOriginalPriceAmountMicros() {
    return json.has("original_price_micros") ? json.optLong("original_price_micros") : getPriceAmountMicros();
  }

  public String getOriginalJson() {
    return originalJson;
  }
}
