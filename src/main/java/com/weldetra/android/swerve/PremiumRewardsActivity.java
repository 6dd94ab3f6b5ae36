/*
 * Shows the premium rewards page by loading HTML from IapApi into a JavaScript-enabled WebView,
 * with a bottom bar of purchasable plans for users without an active premium plan. loadContent
 * runs from onCreate and again after a successful purchase result. It picks the redeem HTML or the
 * sales HTML from isPremium. For non-premium users it also chains a plan-config fetch, the billing
 * support status and a SKU-details lookup to fill the bar. Page scripts call back through the
 * JSCallback object to open links and deep links, copy coupon codes and log events. The
 * IIapHandler callbacks here do nothing.
 */
package com.weldetra.android.swerve;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.weldetra.android.ratchet.customtabs.CustomTabActivityHelper;
import com.weldetra.android.swerve.di.SwerveComponent;
import com.weldetra.android.swerve.di.SwerveComponentGetter;
import com.weldetra.android.swerve.rest.IapApi;
import com.weldetra.android.swerve.rest.response.Plan;
import com.weldetra.android.swerve.rest.response.PlanConfig;
import com.weldetra.android.swerve.util.IapUtils;
import com.weldetra.android.swerve.widget.OnPlanItemClickListener;
import com.weldetra.android.swerve.widget.PremiumBottomBar;
import com.weldetra.android.trion.base.ActivityLifeCycleEvent;
import com.weldetra.android.prime.base.PrimeBaseActivity;
import com.android.billingclient.api.SkuDetails;
import com.weldetra.android.baby.base.BabyApplication;
import com.weldetra.android.trion.di.TrionComponent;
import com.weldetra.android.trion.exception.ResponseCodeError;
import com.weldetra.android.trion.rest.JsonDataResponse;
import com.weldetra.android.trion.rx.WebFailAction;
import com.weldetra.log.Blaster;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class PremiumRewardsActivity extends PrimeBaseActivity
    implements IapManager.IIapHandler {


  WebView webView;
  PremiumBottomBar premiumBar;

  /**
   * Kept after the first successful fetch, so loadContent does not request the plan config again
   * while this activity lives.
   */
  PlanConfig planConfig;
  /**
   * Created in onCreate and handed back to Swerve in onDestroy.
   */
  IapManager iapManager;


  private IapApi iapApi;
  String baseUrl;

  private SwerveComponent swerveComponent;
  private TrionComponent trionComponent;
  private boolean isPremium = false;

  public static Intent createIntent(Context context) {
    return new Intent(context, PremiumRewardsActivity.class);
  }

  /**
   * onResume reads this extra and puts it in the impression event.
   */
  public static Intent createIntentWithPageSource(Context context, String pageSource) {
    Intent intent = new Intent(context, PremiumRewardsActivity.class);
    intent.putExtra("com.weldetra.android.page_source", pageSource);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    swerveComponent = SwerveComponentGetter.get(this);
    trionComponent = BabyApplication.get(this);

    setContentView(R.layout.activity_premium_rewards);
    setupToolbar();

    webView = (WebView) findViewById(R.id.web_view);
    premiumBar = (PremiumBottomBar) findViewById(R.id.premium_bar);

    iapManager = Swerve.createIapManager(this);

    iapApi = swerveComponent.iapApi();
    baseUrl = swerveComponent.buildConfigInfo().getHostUrl();


    webView.getSettings().setJavaScriptEnabled(true);
    // Page scripts reach the @JavascriptInterface methods of JavaScriptInterface through a global
    // object with this name.
    webView.addJavascriptInterface(new JavaScriptInterface(), "JSCallback");

    premiumBar.setOnPlanItemClickListener(new OnPlanItemClickListener() {
      @Override public void onPlanItemClick(Plan selectedPlan) {
        Intent intent = Swerve.createPurchaseIntent(
            PremiumRewardsActivity.this,
            selectedPlan.getProductId(),
            Constants.FeatureTag.PREMIUM_REWARDS.value, "premium rewards");
        // Request code 0 is what onActivityResult checks before it reloads the page after a
        // purchase.
        startActivityForResult(intent, 0);

        Blaster.logEvent("button_click_premium_rewards_purchase_plan",
            "product_id", selectedPlan.getProductId());
      }
    });
    loadContent();
  }


  @Override protected void onDestroy() {
    super.onDestroy();
    Swerve.releaseIapManager(iapManager);
  }

  @Override protected void onResume() {
    super.onResume();
    Swerve.refreshUserPlans();
    // hasActivePlan reads the plans stored in preferences, not a result returned by
    // refreshUserPlans.
    isPremium = UserPlanManager.hasActivePlan(Constants.Plans.PREMIUM);
    String pageSource =  getIntent().getStringExtra("com.weldetra.android.page_source");
    // A missing page source is logged as an empty string, and premium status is logged as "1" or
    // "0".
    Blaster.logEvent("page_impression_premium_rewards",
        "page_source", TextUtils.isEmpty(pageSource) ? "" : pageSource,
        "is_premium", isPremium ? "1" : "0" );
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      finish();
    }
    return super.onOptionsItemSelected(item);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful purchase flow started by the plan bar reloads the content, so the title,
    // the bar and the HTML switch to the premium state.
    if (requestCode == 0 && resultCode == RESULT_OK) {
      loadContent();
    }
  }

  private void loadContent() {
    Swerve.refreshUserPlans();
    isPremium = UserPlanManager.hasActivePlan(Constants.Plans.PREMIUM);
    // Premium users get no purchase bar and a different title.
    if (isPremium) {
      premiumBar.setVisibility(View.GONE);
      setTitle(getString(R.string.premium_rewards));
    } else {
      premiumBar.setVisibility(View.VISIBLE);
      setTitle(getString(R.string.glow_premium_rewards));
    }

    // The plan bar is filled only for non-premium users, and only while no config is cached yet.
    if (!isPremium && planConfig == null) {
      IapUtils.fetchPlanConfig(swerveComponent.iapApi(), getPackageName(), new Func1<JsonDataResponse<PlanConfig>, Observable<?>>() {

        @Override public Observable<?> call(JsonDataResponse<PlanConfig> response) {
          // A nonzero response code becomes a ResponseCodeError, which ends the chain in
          // WebFailAction.
          if (response.getRc() != 0) {
            throw new ResponseCodeError(response.getMessage());
          }

          // planConfig is assigned before the support-status step, so the SKU lookup and the
          // subscriber below can both read it.
          planConfig = response.getData();
          return iapManager.observeSupportStatus();
        }
      }).flatMap(new Func1<Object, Observable<List<SkuDetails>>>() {
        @Override public Observable<List<SkuDetails>> call(Object status) {
          // The SKU details are loaded synchronously inside this step and emitted as one list.
          return Observable.just(IapUtils.loadSkuDetails(planConfig, iapManager));
        }
      }).compose(bindUntilEvent(ActivityLifeCycleEvent.STOP)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<SkuDetails>>() {
        @Override public void call(List<SkuDetails> prices) {
          // The guard keeps a config without plans from reaching setPlans.
          if (planConfig != null && planConfig.getPlans() != null) {
            premiumBar.setPlans(Arrays.asList(planConfig.getPlans()), prices);
          }
        }
      }, new WebFailAction(getApplicationContext()));
    }

    // Premium users get the redeem page, and everyone else gets the sales page.
    Observable<JsonDataResponse<String>> result = isPremium
        ? iapApi.getPremiumRewardsRedeemHtml()
        : iapApi.getPremiumRewardsHtml();

    // The request runs on the IO scheduler, the result is delivered on the main thread, and the
    // subscription is bound to the STOP lifecycle event.
    result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(ActivityLifeCycleEvent.STOP)).subscribe(new Action1<JsonDataResponse<String>>() {
      @Override public void call(JsonDataResponse<String> response) {
        // Using baseUrl as the base lets relative links and resources in the returned HTML resolve
        // against the host URL.
        webView.loadDataWithBaseURL(baseUrl,
            response.getData(), "text/html", "UTF-8", null);
      }
    }, new WebFailAction(getApplicationContext()));
  }

  @Override public final void onBillingInitialized() {

  }

  @Override public final void onPurchased(String productId, String verificationData) {

  }

  @Override public final void onError(int errorCode, String productId, Throwable throwable) {

  }

  @Override public final void onVerified(boolean success) {

  }

  @Override public final void onUserPlanUpdated() {
  }


  /**
   * An inner, non-static class, so each method can use the activity as its Context and read its
   * title and components.
   */
  public class JavaScriptInterface {

    @JavascriptInterface
    public void openExternalLink(final String url) {
      Timber.d("url = " + url);
      // The link opens in a custom tab labelled with the activity's current title.
      CustomTabActivityHelper.openCustomTab(PremiumRewardsActivity.this,
          Uri.parse(url), getTitle().toString());
    }

    @JavascriptInterface
    public void openDeepLink(final String deeplink) {
      // The deep-link string is turned into an Intent by the router from TrionComponent.
      Intent intent = trionComponent.deepLinkRouter().create(PremiumRewardsActivity.this, deeplink);
      startActivity(intent);
    }

    @JavascriptInterface
    public void copy(String couponCode) {
      ClipboardManager clipboardManager =
          (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
      // The coupon code is used both as the clip label and as the copied text.
      ClipData clipData = ClipData.newPlainText(couponCode, couponCode);
      clipboardManager.setPrimaryClip(clipData);
      Toast.makeText(PremiumRewardsActivity.this, R.string.premium_rewards_code_copied, Toast.LENGTH_SHORT).show();
    }

    @JavascriptInterface
    public void log(String eventName, String data) {
      // The data must be a JSON object, or Gson throws. Each value is turned into a string, so
      // {"step":2} is logged as step → "2".
      JsonObject jsonObject = JsonParser.parseString(data).getAsJsonObject();
      HashMap map = new HashMap<>();
      for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
        map.put(entry.getKey(), entry.getValue().getAsString());
      }

      Blaster.logEvent(eventName, map);
    }

  }
}
