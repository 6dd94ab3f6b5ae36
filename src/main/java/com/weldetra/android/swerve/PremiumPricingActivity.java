/*
 * Activity that prices and buys one product through the inherited billing manager and logs each
 * payment step as an analytics event. createIntent packs the product id, feature tag, page source
 * and renewable flag, and onCreate reads the last three back with defaults. When billing setup
 * finishes, the activity queries product details and records whether the user already had premium.
 * A successful purchase goes to verification, onPaymentVerified stores the outcome, and
 * onUserPlanCacheUpdated then finishes a verified purchase with RESULT_OK.
 */
package com.weldetra.android.swerve;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.util.BillingHelper;
import com.weldetra.android.freeway.premium.Constants$FeatureTag;
import com.weldetra.android.freeway.premium.Constants$Plans;
import com.weldetra.android.freeway.premium.RNIapManager;
import com.weldetra.log.Blaster;
import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Shows the premium plan price and handles its purchase.
 */
public class PremiumPricingActivity extends BasePricingActivity {
  public String featureTag;
  public String pageSource;
  /**
   * Captured when billing setup finishes; onUserPlanCacheUpdated compares it with the new plan
   * state to tell whether this purchase newly granted premium.
   */
  public boolean wasPremium = false;
  /**
   * Set only by onPaymentVerified; until it is true, a plan cache update closes the dialog but
   * does not finish the activity.
   */
  public boolean purchaseVerified = false;
  public boolean renewable = true;

  public static Intent createIntent(Context context, @NonNull String productId, String featureTag,
                                    String pageSource, boolean renewable) {
    Intent intent = new Intent(context, PremiumPricingActivity.class);
    // SINGLE_TOP with CLEAR_TOP reuses an instance of this activity already in the task and closes
    // anything above it, instead of stacking a second copy.
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.putExtra("product_id", productId);
    intent.putExtra("feature_tag", featureTag);
    intent.putExtra("page_source", pageSource);
    intent.putExtra("renewable", renewable);
    return intent;
  }

  @Override public boolean isRenewable() {
    return renewable;
  }

  @Override public void onBillingClientSetupFinished() {
    BillingClientImpl billingClient = (BillingClientImpl) billingManager.billingClient;
    // Stays -1 when billingClient.b() is false; only a result of 0 counts as subscription support
    // below.
    int responseCode = -1;
    if (billingClient.b()) {
      // Checks whether the billing client supports the "subscriptions" feature.
      int feature = -1;
      // feature becomes 0 only if the string's hash equals the case constant; otherwise it stays
      // -1, and the last branch logs the feature as unsupported and sets code 5.
      switch ("subscriptions".hashCode()) {
        case 1987365622:
          feature = 0;
          break;
        default:
          break;
      }
      if (feature == 0) {
        responseCode = billingClient.h ? 0 : -2;
      } else if (feature == 1) {
        responseCode = billingClient.i ? 0 : -2;
      } else if (feature == 2) {
        responseCode = billingClient.b("inapp");
      } else if (feature == 3) {
        responseCode = billingClient.b("subs");
      } else if (feature == 4) {
        responseCode = billingClient.k ? 0 : -2;
      } else {
        BillingHelper.c("BillingClient", "Unsupported feature: " + "subscriptions");
        responseCode = 5;
      }
    }
    // Example: a code of 5, -2 or -1 gives SUPPORT_IN_APP, and 0 gives SUPPORT_INAPP_AND_SUBS.
    RNIapManager.IapSupportStatus status = responseCode != 0
        ? RNIapManager.IapSupportStatus.SUPPORT_IN_APP
        : RNIapManager.IapSupportStatus.SUPPORT_INAPP_AND_SUBS;

    Timber.d("IapBillingService Initialized with supportPurchaseStatus: " + status, new Object[0]);

    if (status == RNIapManager.IapSupportStatus.SUPPORT_IN_APP ||
        status == RNIapManager.IapSupportStatus.SUPPORT_INAPP_AND_SUBS) {
      Timber.d("Start purchase alc product. productId is %s", new Object[] {productId});
      BasePricingActivity$1 skuDetailsListener = new BasePricingActivity$1(this);
      final List<String> productIds = new ArrayList<>();
      productIds.add(productId);
      // isSubscriptionFlow is false here, so the subscription query runs exactly when there is no
      // old SKU and renewable is true; a non-renewable intent queries in-app details.
      if (!isSubscriptionFlow() && getOldSku() == null && isRenewable()) {
        billingManager.querySubscriptionDetails(productIds, skuDetailsListener);
      } else {
        billingManager.queryInAppDetails(productIds, skuDetailsListener);
      }

    } else {
      // Billing is not available.
      showMessage(R.string.iap_not_support);
    }
    wasPremium = Swerve.getInstance().hasPlan(Constants$Plans.PREMIUM);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getIntent() != null) {
      featureTag = getIntent().getStringExtra("feature_tag");
      pageSource = getIntent().getStringExtra("page_source");
      renewable = getIntent().getBooleanExtra("renewable", true);
    }
    // ImmutableMap.of rejects null values, and these defaults keep featureTag and pageSource
    // non-null for every event logged below.
    if (TextUtils.isEmpty(featureTag)) {
      featureTag = Constants$FeatureTag.GENERAL.value;
    }
    if (TextUtils.isEmpty(pageSource)) {
      pageSource = "none";
    }
  }

  @Override public void onPurchaseError(int responseCode, String purchaseData) {
    super.onPurchaseError(responseCode, purchaseData);
    Blaster.log("iap_payment_failed",
            ImmutableMap.of("hashtag", featureTag, "error_code",
                    String.valueOf(responseCode), "page_source", pageSource));
  }

  @Override public void onUserPlanCacheUpdated(boolean success) {
    // runOnUiThread keeps the dialog dismissal and activity start on the main thread, whatever
    // thread delivers this callback.
    runOnUiThread(new Runnable() {
      @Override public void run() {
        if (progressDialog != null && progressDialog.isShowing()) {
          progressDialog.dismiss();
          progressDialog = null;
        }
        final boolean premium = Swerve.getInstance().hasPlan(Constants$Plans.PREMIUM);
        if (purchaseVerified) {
          // Example: wasPremium false and premium now true shows the thank-you screen, while an
          // already-premium user skips it; either way a verified purchase finishes with RESULT_OK.
          if (!wasPremium && premium) {
            startActivity(IapThankYouActivity.createIntent(PremiumPricingActivity.this));
          }
          finishWithResult(RESULT_OK);
        }
      }
    });
  }

  @Override public boolean isSubscriptionFlow() {
    return false;
  }

  @Override public void onPurchaseSucceeded(Purchase purchase) {
    Timber.d("Alc product Purchased Success! (productId: %s, orderId: %s, transactionDetails is %s)",
            new Object[] {productId, purchase.a(), purchase.toString()});
    // purchase.c() and the old SKU seed the info sent to verification; purchase.a() becomes its
    // orderId and is also logged as order_id.
    RNIapManager.PurchaseInfo iapInfo = new RNIapManager.PurchaseInfo(purchase.c(),
            getOldSku(), true);
    iapInfo.orderId = purchase.a();
    billingManager.verifyPurchase(purchase, iapInfo);
    Blaster.log("iap_payment_succeeded",
            ImmutableMap.of("hashtag", featureTag, "product_id", productId, "order_id",
                    purchase.a(), "page_source", pageSource));
  }

  @Override public void onPaymentVerified(boolean success, RNIapManager.PurchaseInfo purchaseInfo) {
    Blaster.log("iap_payment_verified",
            ImmutableMap.of("hashtag", featureTag, "success", success ? "1" : "0",
                    "page_source", pageSource));
    // Stored before delegating to the superclass, so the flag is already current if the plan cache
    // callback follows from that call.
    this.purchaseVerified = success;
    super.onPaymentVerified(success, purchaseInfo);
  }
}
