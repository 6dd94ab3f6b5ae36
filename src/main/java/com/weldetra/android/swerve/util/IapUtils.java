package com.weldetra.android.swerve.util;

import com.android.billingclient.api.SkuDetails;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.weldetra.android.swerve.IapManager;
import com.weldetra.android.swerve.rest.IapApi;
import com.weldetra.android.swerve.rest.response.Plan;
import com.weldetra.android.swerve.rest.response.PlanConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import timber.log.Timber;

/** The plan config and the store's prices of its plans, for the pricing pages. */
public final class IapUtils {
  private IapUtils() {}

  /** Fetches the plan config of this app from the server, then continues with next. */
  @SuppressWarnings({"rawtypes", "unchecked"})
  public static Observable fetchPlanConfig(IapApi iapApi, String packageName, Func1 next) {
    return iapApi.getPlanConfig(packageName).subscribeOn(Schedulers.io()).flatMap(next);
  }

  /**
   * The store's details of every plan (subscriptions for renewable plans); an empty list when the
   * store has no details for one of them.
   */
  public static List<SkuDetails> loadSkuDetails(PlanConfig planConfig, IapManager iapManager) {
    List<SkuDetails> result = new ArrayList<>();
    BillingProcessor processor = iapManager.billingProcessor;
    for (Plan plan : planConfig.getPlans()) {
      com.anjlab.android.iab.v3.SkuDetails details = plan.isRenewable()
          ? processor.getSubscriptionListingDetails(plan.getProductId())
          : processor.getPurchaseListingDetails(plan.getProductId());
      if (details == null) {
        return new ArrayList<>();
      }
      try {
        JSONObject json = new JSONObject()
            .put("productId", details.productId)
            .put("type", details.isSubscription ? "subs" : "inapp")
            .put("title", details.title)
            .put("description", details.description)
            .put("price", details.priceText)
            .put("price_amount_micros", details.priceLong)
            .put("price_currency_code", details.currency)
            .put("subscriptionPeriod", details.subscriptionPeriod);
        result.add(new SkuDetails(json.toString()));
      } catch (JSONException e) {
        Timber.e(e, "sku details of %s", plan.getProductId());
        return new ArrayList<>();
      }
    }
    return result;
  }
}
