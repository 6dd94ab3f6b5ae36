/*
 * Shows the premium pricing screen and runs purchases and restores through an IapManager. onCreate
 * reads a feature tag and page source from the intent, then fetches the plan config. It then waits
 * on the billing support status and loads SKU details, and finally fills a banner pager with dots,
 * a feature list and a bottom bar of plans. Buying a plan or restoring sets purchaseInProgress.
 * The IIapHandler callbacks then update the shared fields wasPremium, paymentVerified and
 * purchaseInProgress. onUserPlanUpdated ends the flow: after a verified payment it finishes with
 * RESULT_OK, and first opens a thank-you screen if the user just became premium.
 */
package com.weldetra.android.swerve;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldetra.android.swerve.di.BuildConfigInfo;
import com.weldetra.android.swerve.di.SwerveComponent;
import com.weldetra.android.swerve.di.SwerveComponentGetter;
import com.weldetra.android.swerve.di.UserInfoForSwerve;
import com.weldetra.android.swerve.rest.IapApi;
import com.weldetra.android.swerve.rest.response.Plan;
import com.weldetra.android.swerve.rest.response.PlanConfig;
import com.weldetra.android.swerve.rest.response.PlanFeature;
import com.weldetra.android.swerve.util.IapUtils;
import com.weldetra.android.swerve.widget.OnPlanItemClickListener;
import com.weldetra.android.swerve.widget.PremiumBottomBar;
import com.weldetra.android.trion.base.ActivityLifeCycleEvent;
import com.weldetra.android.prime.base.PrimeBaseActivity;
import com.weldetra.android.trion.exception.ResponseCodeError;
import com.weldetra.android.trion.rest.JsonDataResponse;
import com.weldetra.android.trion.rx.WebFailAction;
import com.weldetra.log.Blaster;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.samskivert.mustache.Mustache;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

import timber.log.Timber;

public class IapPricingActivity extends PrimeBaseActivity implements IapManager.IIapHandler {
  /**
   * Created in onCreate with this activity as handler and released in onDestroy; its
   * billingProcessor runs the purchase flows and gets the first look at activity results.
   */
  IapManager iapManager;
  IapApi iapApi;
  UserInfoForSwerve userInfo;
  BuildConfigInfo buildConfigInfo;

  ViewPager viewPager;
  ViewGroup featureListLayout;
  TextView accessTip;
  TextView relinkText;
  ViewGroup dotsLayout;

  PremiumBottomBar premiumBottomBar;

  /**
   * Read from the "feature_tag" extra and defaulted to the GENERAL tag when empty; it is a value
   * in every analytics map, and ImmutableMap.of rejects null values.
   */
  String featureTag;
  /**
   * Read from the "page_source" extra and defaulted to "none" when empty, for the same reason as
   * featureTag.
   */
  String pageSource;

  /**
   * Set inside the fetch chain in onCreate before SKU details load; the subscriber reorders its
   * features, and the plan click handler looks plans up in it.
   */
  PlanConfig planConfig;
  ProgressDialog progressDialog;
  /**
   * Premium state captured in onBillingInitialized; onUserPlanUpdated compares it with the new
   * state to detect a non-premium to premium change.
   */
  boolean wasPremium = false;
  /**
   * Result of the most recent verification; onUserPlanUpdated finishes the activity only when it
   * is true.
   */
  boolean paymentVerified = false;
  /**
   * True from a buy click or restore until onUserPlanUpdated; onVerified shows its toast only
   * while this is set.
   */
  boolean purchaseInProgress = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_pricing);
    setTitle(R.string.title_purchase);
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    ActionBar actionBar = getDelegate().getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setHomeAsUpIndicator(R.drawable.ic_cross_close);
    }

    viewPager = (ViewPager) findViewById(R.id.view_pager);
    dotsLayout = (ViewGroup) findViewById(R.id.dots);
    featureListLayout = (ViewGroup) findViewById(R.id.feature_list_layout);
    accessTip = (TextView) findViewById(R.id.access_tip);
    relinkText = (TextView) findViewById(R.id.relink_text);
    // Each page change is logged with its target position, and the dot indicator is refreshed to
    // match.
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }
      @Override public void onPageSelected(int position) {
        Blaster.logEvent("iap_popup_banner_swipe",
            ImmutableMap.of("hashtag", featureTag,
                "target_page", String.valueOf(position),
                "page_source", pageSource));
        updateDots();
      }
      @Override public void onPageScrollStateChanged(int state) {}
    });
    updateDots();

    iapManager = Swerve.createIapManager(IapPricingActivity.this);
    SwerveComponent component = SwerveComponentGetter.getComponent(this);
    iapApi = component.iapApi();
    userInfo = component.userInfoForSwerve();
    buildConfigInfo = component.buildConfigInfo();

    // Extras may be missing, so both values fall back to defaults just below.
    if (getIntent() != null) {
      featureTag = getIntent().getStringExtra("feature_tag");
      pageSource = getIntent().getStringExtra("page_source");
    }

    if (TextUtils.isEmpty(featureTag)) {
      featureTag = Constants.FeatureTag.GENERAL.value;
    }

    if (TextUtils.isEmpty(pageSource)) {
      pageSource = "none";
    }
    Blaster.logEvent("page_impression_iap_popup",
        ImmutableMap.of("hashtag", featureTag,
            "page_source", pageSource));

    premiumBottomBar = (PremiumBottomBar) findViewById(R.id.premium_bottom_bar);
    premiumBottomBar.setOnPlanItemClickListener(new OnPlanItemClickListener() {
      @Override
      public void onPlanItemClick(Plan plan) {
        // Set before the billing flow starts so the verification that follows shows a toast.
        purchaseInProgress = true;
        String sku = plan.getProductId();

        Blaster.logEvent("button_click_iap_popup_buy",
            ImmutableMap.of("hashtag", featureTag,
                "product_id", sku,
                "page_source", pageSource));

        Timber.d("Purchase product " + sku);
        // Finds the full Plan for the clicked product id; with duplicate ids the last match wins,
        // and no match makes checkNotNull throw.
        Plan product = null;
        for (Plan p : planConfig.getPlans()) {
          if (p.getProductId().equals(sku)) {
            product = p;
          }
        }
        Preconditions.checkNotNull(product);

        PlayStorePayload payload = new PlayStorePayload();
        // The payload carries the current account's auth token along with the purchase.
        payload.setUserToken(com.weldetra.android.baby.base.BabyApplication.get(IapPricingActivity.this).babyAccountManagerProvider.get().getAuthToken());

        // Renewable plans go through the subscription flow; all others go through a one-time
        // purchase.
        if (product.isRenewable()) {
          iapManager.billingProcessor.subscribeWithPayload(IapPricingActivity.this, sku, payload);
        } else {
          iapManager.billingProcessor.purchaseWithPayload(IapPricingActivity.this, sku, payload);
        }
      }
    });

    Timber.d("Fetching Plans");
    // This dialog is dismissed on terminate (completion or error) and on unsubscribe, so it closes
    // even when the DESTROY binding cuts the chain.
    final ProgressDialog dialog = ProgressDialog.show(this, "",
        getString(R.string.plan_config_loading));
    IapUtils.fetchPlanConfig(iapApi, getPackageName(), new Func1<JsonDataResponse<PlanConfig>, Observable<?>>() {
      @Override
      public Observable<?> call(JsonDataResponse<PlanConfig> planConfigResponse) {
        // A non-zero rc throws ResponseCodeError, which reaches WebFailAction; otherwise the
        // config is stored and the chain moves on to the billing support status.
        if (planConfigResponse.getRc() != 0) {
          throw new ResponseCodeError(planConfigResponse.getMessage());
        } else {
          planConfig = planConfigResponse.getData();
          return iapManager.observeSupportStatus();
        }
      }
    })
    .flatMap(new Func1<Object, Observable<List>>() {
      @Override
      public Observable<List> call(Object ignored) {
        return Observable.just((List) IapUtils.loadSkuDetails(planConfig, iapManager));
      }
    })
    .doOnTerminate(new Action0() {
      @Override
      public void call() {
        dialog.dismiss();
      }
    })
    .doOnUnsubscribe(new Action0() {
      @Override
      public void call() {
        dialog.dismiss();
      }
    })
    .compose(bindUntilEvent(ActivityLifeCycleEvent.DESTROY))
    .observeOn(AndroidSchedulers.mainThread())
    .subscribe(new Action1<List>() {
      @Override public void call(List skuDetails) {
        // Move the feature matching the requested hashtag to the front
        ArrayList<PlanFeature> planFeatures = Lists.newArrayList(planConfig.getFeatures());
        // If nothing matches, index ends equal to size. Example: features [A,B,C] with tag B gives
        // index 1, and B moves to the front as [B,A,C]. An absent tag gives index 3: nothing
        // moves, but the list is still written back.
        int index;
        for (index = 0; index < planFeatures.size(); index++) {
          if (featureTag.equals(planFeatures.get(index).getHashtag())) {
            break;
          }
        }
        if (index != 0) {
          if (index < planFeatures.size()) {
            PlanFeature planFeature = planFeatures.remove(index);
            planFeatures.add(0, planFeature);
          }
          planConfig.setFeatures(planFeatures.toArray(
                  new PlanFeature[planFeatures.size()]));
        }

        Timber.d("Refreshing Features");
        LayoutInflater inflater = (LayoutInflater) IapPricingActivity.this
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The pager shows only features with banner text, in planConfig order after the reorder
        // above.
        FeaturePagerAdapter adapter = new FeaturePagerAdapter(
            IapPricingActivity.this.getSupportFragmentManager(), planConfig);

        // Old dots are cleared first so a repeated emission does not duplicate them; one dot is
        // added per banner page.
        dotsLayout.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
          View dot = inflater.inflate(R.layout.slide_dot, dotsLayout, false);
          dotsLayout.addView(dot);
        }

        viewPager.setAdapter(adapter);
        // Called after setAdapter so the selected dot matches the pager's current item.
        updateDots();

        // Only features with a description appear in the list; a missing icon just leaves that row
        // without an image load.
        featureListLayout.removeAllViews();
        for (PlanFeature f : planConfig.getFeatures()) {
          if (!TextUtils.isEmpty(f.getDescription())) {
            View featureItem = inflater.inflate(R.layout.feature_item, featureListLayout, false);

            TextView title = (TextView) featureItem.findViewById(R.id.text_title);
            TextView desc = (TextView) featureItem.findViewById(R.id.text_desc);
            title.setText(f.getTitle());
            desc.setText(f.getDescription());

            if (!TextUtils.isEmpty(f.getIcon())) {
              // The icon field is a Mustache template rendered with host_url from the build config
              // to form the final URL.
              String iconUrl = Mustache.compiler().compile(f.getIcon())
                  .execute(ImmutableMap.of("host_url", buildConfigInfo.getHostUrl()));
              Timber.d("hashtag: %s, icon url: %s", f.getHashtag(), iconUrl);

              ImageView iconView = (ImageView) featureItem.findViewById(R.id.image_view);
              // Any pending load for this view is cancelled before the new icon is requested.
              Picasso.with(IapPricingActivity.this.getApplicationContext()).cancelRequest(iconView);
              RequestCreator creator = Picasso.with(IapPricingActivity.this.getApplicationContext())
                  .load(iconUrl);
              creator.fit();
              creator.into(iconView, null);
            }

            featureListLayout.addView(featureItem);
          }
        }

        Timber.d("Refreshing Plans");
        // With SKU details present, the plans are shown; otherwise an error dialog explains why.
        if (skuDetails != null && skuDetails.size() != 0) {
          accessTip.setVisibility(View.VISIBLE);
          relinkText.setText(Html.fromHtml(getString(R.string.premium_relink)));

          premiumBottomBar.setPlans(Arrays.asList(planConfig.getPlans()), skuDetails);
        } else {
          IapManager.IapSupportStatus status = iapManager.getSupportStatus();
          Timber.d("IapSupportStatus: " + status.name());
          int msgId;
          // The message follows the support status: INITIALIZING means billing is still starting,
          // any status other than SUPPORT_INAPP_AND_SUBS means unsupported, and full support means
          // only the detail fetch failed.
          if (status == IapManager.IapSupportStatus.INITIALIZING) {
            msgId = R.string.iap_initializing;
          } else if (status != IapManager.IapSupportStatus.SUPPORT_INAPP_AND_SUBS) {
            msgId = R.string.iap_not_support;
          } else {
            msgId = R.string.iap_failure_fetch_details;
          }
          // The dialog is not cancelable, so the only way out is OK, which finishes with
          // RESULT_CANCELED.
          new AlertDialog.Builder(IapPricingActivity.this)
              .setTitle(R.string.title_error)
              .setMessage(msgId)
              .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  finishWithResult(RESULT_CANCELED);
                }
              }).setCancelable(false).show();
        }
      }
    }, new WebFailAction(getApplicationContext()));
  }

  /**
   * Marks as selected only the dot at the pager's current item; if the position has no dot, none
   * is selected.
   */
  final void updateDots() {
    int newPosition = viewPager.getCurrentItem();
    for (int i = 0; i < dotsLayout.getChildCount(); i++) {
      dotsLayout.getChildAt(i).setSelected(i == newPosition);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onDestroy() {
    // The manager is released before the superclass teardown.
    Swerve.releaseIapManager(iapManager);
    super.onDestroy();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The billing processor handles the result first; only results it does not handle go to the
    // superclass.
    if (!iapManager.billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean result = true;
    switch (item.getItemId()) {
      case android.R.id.home:
        Blaster.logEvent("button_click_iap_popup_close",
            ImmutableMap.of("hashtag", featureTag, "page_source", pageSource));
        finishWithResult(RESULT_CANCELED);
        break;
      default:
        result = super.onOptionsItemSelected(item);
        break;
    }
    return result;
  }

  /**
   * Shows a verification dialog and marks a purchase in progress before starting the restore;
   * onUserPlanUpdated dismisses the dialog and clears the flag.
   */
  public void onRestore(View v) {
    Blaster.logEvent("button_click_iap_popup_relink_subscription");
    progressDialog = ProgressDialog.show(IapPricingActivity.this, "", getString(R.string.verify_purchase));
    purchaseInProgress = true;
    iapManager.restorePurchases();
  }

  /**
   * Builds the launch intent with the extra keys onCreate reads. CLEAR_TOP with SINGLE_TOP reuses
   * an instance already on top of the task instead of stacking a new one.
   */
  static Intent createIntent(Context context, Constants.FeatureTag featureTag, String from) {
    Intent intent = new Intent(context, IapPricingActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    intent.putExtra("feature_tag", featureTag.value);
    intent.putExtra("page_source", from);
    return intent;
  }

  @Override
  public final void onBillingInitialized() {
    // Reloads the user plan and records whether premium was active, as the baseline for the
    // thank-you check.
    Swerve.loadUserPlan();
    wasPremium = UserPlanManager.hasActivePlan(Constants.Plans.PREMIUM);
  }

  @Override
  public final void onPurchased(String productId, String orderId) {
    Blaster.logEvent("iap_payment_succeeded",
        ImmutableMap.of("hashtag", featureTag,
            "product_id", productId, "order_id", orderId,
            "page_source", pageSource));
    // runOnUiThread makes sure the verification dialog is created on the main thread, whichever
    // thread calls this.
    this.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        progressDialog = ProgressDialog.show(IapPricingActivity.this, "",
            getString(R.string.verify_purchase));
      }
    });
  }

  @Override
  public final void onError(final int errorCode, final String errorMessage, final Throwable err) {
    Blaster.logEvent("iap_payment_failed",
        ImmutableMap.of("hashtag", featureTag,
            "error_code", String.valueOf(errorCode),
            "page_source", pageSource));
    this.runOnUiThread(new Runnable() {
      @SuppressLint("DefaultLocale")
      @Override
      public void run() {
        // The failure toast shows only the numeric code; the message and throwable are not used.
        showToast(String.format("Purchase Failed: code: %d", errorCode), 0);
      }
    });
  }

  @Override
  public final void onVerified(final boolean success) {
    Blaster.logEvent("iap_payment_verified",
        ImmutableMap.of("hashtag", featureTag,
            "success", success ? "1" : "0",
            "page_source", pageSource));

    // Stored even when no purchase is in progress, so the next onUserPlanUpdated acts on it.
    paymentVerified = success;
    if (purchaseInProgress) {
      this.runOnUiThread(new Runnable() {
        @SuppressLint("DefaultLocale")
        @Override
        public void run() {
          showToast(success ? R.string.verify_success : R.string.verify_failure, 0);
        }
      });
    }
  }

  @Override
  public final void onUserPlanUpdated() {
    // Runs on the UI thread because it touches the dialog and may finish the activity.
    this.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        purchaseInProgress = false;
        if (progressDialog != null && progressDialog.isShowing()) {
          progressDialog.dismiss();
          progressDialog = null;
        }

        Swerve.loadUserPlan();
        boolean isPremium = UserPlanManager.hasActivePlan(Constants.Plans.PREMIUM);
        // Example: wasPremium false and isPremium true after a verified payment opens the
        // thank-you screen, then finishes with RESULT_OK. A user who was already premium finishes
        // without it. An unverified payment keeps the screen open.
        if (paymentVerified) {
          if (!wasPremium && isPremium) {
            startActivity(IapThankYouActivity.createIntent(IapPricingActivity.this));
          }
          finishWithResult(RESULT_OK);
        }
      }
    });
  }

  /**
   * Sets the result for the caller before closing; used by the close button, the error dialog and
   * successful verification.
   */
  private void finishWithResult(int result) {
    setResult(result);
    finish();
  }

  /**
   * Serves one FeatureFragment per feature with non-empty banner text; getCount and getItem apply
   * the same filter so positions line up.
   */
  static class FeaturePagerAdapter extends FragmentPagerAdapter {
    PlanConfig planConfig;

    public FeaturePagerAdapter(FragmentManager fm, PlanConfig planConfig) {
      super(fm);
      this.planConfig = planConfig;
    }

    @Override
    public int getCount() {
      int total = 0;
      for (PlanFeature f : planConfig.getFeatures()) {
        if (!TextUtils.isEmpty(f.getBannerText())) {
          total++;
        }
      }

      return total;
    }

    @Override
    public Fragment getItem(int position) {
      // Walks the features and counts only bannered ones until the count reaches position.
      // Example: [A(banner), B(none), C(banner)] with position 1 returns C. A position past the
      // count leaves null, and checkNotNull throws.
      PlanFeature planFeature = null;
      int count = 0;
      for (PlanFeature f : planConfig.getFeatures()) {
        if (!TextUtils.isEmpty(f.getBannerText())) {
          if (count == position) {
            planFeature = f;
            break;
          }
          count++;
        }
      }

      Preconditions.checkNotNull(planFeature);
      return FeatureFragment.newInstance(planFeature);
    }
  }

  public static class FeatureFragment extends Fragment {
    PlanFeature planFeature;

    BuildConfigInfo buildConfigInfo;

    /**
     * The feature is stored as JSON in the arguments Bundle so the framework can rebuild the
     * fragment from it; onCreate parses it back.
     */
    static FeatureFragment newInstance(PlanFeature planFeature) {
      Bundle args = new Bundle();
      args.putString("plan_feature", new Gson().toJson(planFeature));

      FeatureFragment f = new FeatureFragment();
      f.setArguments(args);
      return f;
    }

    @Override
    public final void onCreate(Bundle savedState) {
      super.onCreate(savedState);
      Bundle args = getArguments();
      if (args != null) {
        String planFeatureJson = args.getString("plan_feature");
        if (planFeatureJson != null) {
          // A missing JSON entry leaves planFeature null, and onCreateView then shows the layout
          // without filling it.
          planFeature = new Gson().fromJson(planFeatureJson, PlanFeature.class);
        } else {
          planFeature = null;
        }
      }
      // Supplies host_url for the banner image URL template.
      buildConfigInfo = SwerveComponentGetter.getComponent(getActivity()).buildConfigInfo();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Inflate the layout containing a title and body text.
      View rootView = inflater.inflate(R.layout.fragment_feature, container, false);

      // Set the feature title and banner text.
      if (planFeature != null) {
        TextView title = (TextView) rootView.findViewById(R.id.text_title);
        TextView desc = (TextView) rootView.findViewById(R.id.text_desc);

        title.setText(planFeature.getTitle());
        desc.setText(planFeature.getBannerText());

        // The image field is a Mustache template rendered with host_url; any earlier load into the
        // view is cancelled, then the image is fitted and center-cropped.
        if (!TextUtils.isEmpty(planFeature.getImage())) {
          String imageUrl = Mustache.compiler().compile(planFeature.getImage())
              .execute(ImmutableMap.of("host_url", buildConfigInfo.getHostUrl()));
          Timber.d("hashtag: %s, image url: %s", planFeature.getHashtag(), imageUrl);

          ImageView imageView = (ImageView) rootView.findViewById(R.id.image_view);
          Picasso.with(getActivity().getApplicationContext()).cancelRequest(imageView);
          RequestCreator creator = Picasso.with(getActivity().getApplicationContext())
              .load(imageUrl);
          creator.fit();
          creator.centerCrop().into(imageView, null);
        }
      }

      return rootView;
    }
  }
}
