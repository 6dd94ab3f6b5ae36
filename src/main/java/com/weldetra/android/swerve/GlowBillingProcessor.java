/*
 * Subclasses the billing library's BillingProcessor so that each purchase or subscribe request is
 * logged with its product id. The payload variants turn a PlayStorePayload into JSON with Gson and
 * pass it to the library as the developer payload, which IapManager.parsePayload later reads back
 * out of the finished transaction.
 */
package com.weldetra.android.swerve;

import android.app.Activity;
import android.content.Context;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.google.gson.Gson;

import timber.log.Timber;

public class GlowBillingProcessor extends BillingProcessor {

  public GlowBillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
    super(context, licenseKey, handler);
  }

  @Override public boolean purchase(Activity activity, String productId) {
    Timber.d("GlowBillingProcessor purchase productId: %s", productId);
    return super.purchase(activity, productId);
  }

  /**
   * Gson writes the payload's fields as one JSON object, and the library's result for starting the
   * purchase flow is returned unchanged.
   */
  public final boolean purchaseWithPayload(Activity activity, String productId,
      PlayStorePayload payload) {
    Gson gson = new Gson();
    String developerPayload = gson.toJson(payload);
    Timber.d("GlowBillingProcessor purchase productId: %s", productId);
    return super.purchase(activity, productId, developerPayload);
  }

  /**
   * Works like purchaseWithPayload but starts a subscription flow instead.
   */
  public final boolean subscribeWithPayload(Activity activity, String productId,
      PlayStorePayload payload) {
    Gson gson = new Gson();
    String developerPayload = gson.toJson(payload);
    Timber.d("GlowBillingProcessor subscribe productId: %s", productId);
    return super.subscribe(activity, productId, developerPayload);
  }

  @Override public boolean subscribe(Activity activity, String productId) {
    Timber.d("GlowBillingProcessor subscribe productId: %s", productId);
    return super.subscribe(activity, productId);
  }
}
