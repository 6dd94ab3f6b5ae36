/*
 * Shows the user's premium plan state in a settings row. While plans are fetched it shows a
 * loading spinner, then either an expiry line for a premium plan or a prompt to get premium, with
 * a retry message when loading fails. The constructor inflates the layout, binds the child views
 * and starts loadUserPlan, whose Rx chain delivers results on the main thread to updateUI. The
 * status field records the current phase, and onClick reads it to decide whether a tap refreshes,
 * opens the premium screen or opens a store page. The one live subscription is cancelled before
 * each reload and when the view is detached.
 */
package com.weldetra.android.swerve.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.android.baby.R;
import com.weldetra.android.freeway.premium.RNUserPlanManager;
import com.weldetra.android.freeway.premium.model.UserPlan;
import com.weldetra.android.freeway.premium.model.UserPlans;
import com.weldetra.android.freeway.premium.prefs.UserPlanPrefs;
import com.weldetra.android.freeway.util.NativeNavigatorUtil;
import com.weldetra.android.swerve.Swerve;
import com.weldetra.android.trion.di.Injection;
import com.weldetra.android.trion.rx.WebFailAction;
import com.weldetra.log.Blaster;

import java.util.Calendar;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.internal.operators.OnSubscribeDoOnEach;
import rx.internal.util.ActionObserver;
import rx.internal.util.ScalarSynchronousObservable;

import timber.log.Timber;

public class PremiumStatusView extends RelativeLayout implements View.OnClickListener {
  public static final int UNSET_INDEX = 0;

  public enum PremiumStatus {
    LOADING, LOAD_FAIL, FREE, PREMIUM
  }

  public TextView descriptionText;
  public TextView statusText;
  public ImageView statusIcon;
  public Drawable icon;
  public RNUserPlanManager planManager;
  public ProgressBar progressBar;
  public TextView progressText;
  public ViewGroup progressLayout;

  /**
   * Starts as LOADING, and loadUserPlan resets it to LOADING on every call; while it is LOADING, a
   * tap on statusText or progressText matches no case in onClick and does nothing.
   */
  public PremiumStatus status = PremiumStatus.LOADING;

  /**
   * Holds the request from the latest loadUserPlan call; null until the first call.
   */
  public Subscription subscription;

  public PremiumStatusView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Injection.Companion.inject(getContext(), this);
    TypedArray ta = getContext().obtainStyledAttributes(attrs,
        com.weldetra.android.prime.R.styleable.PremiumStatusView, 0, 0);
    // Index 0 is the first attribute of the PremiumStatusView styleable; when it is absent, icon
    // stays null and the icon view is hidden below.
    if (ta.hasValue(0)) {
      icon = ta.getDrawable(0);
    }
    ta.recycle();

    LayoutInflater inflater =
        (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Attaches the inflated layout to this view, which must happen before the findViewById calls
    // below or they would find nothing.
    inflater.inflate(R.layout.premium_status_view, this, true);

    descriptionText = (TextView) findViewById(R.id.premium_status_desc);
    statusText = (TextView) findViewById(R.id.premium_status_text);
    statusIcon = (ImageView) findViewById(R.id.premium_status_icon);

    progressBar = (ProgressBar) findViewById(R.id.premium_progress_bar);
    progressText = (TextView) findViewById(R.id.premium_progress_text);
    progressLayout = (ViewGroup) findViewById(R.id.premium_progress_layout);

    if (icon != null) {
      statusIcon.setImageDrawable(icon);
    } else {
      statusIcon.setVisibility(View.GONE);
    }

    // planManager has to be set before loadUserPlan, which reads it for its context and the
    // network fetch.
    planManager = Swerve.getUserPlanManager();
    loadUserPlan(true);

    // Only these three views take taps; onClick tells the description apart by id and treats the
    // other two alike.
    descriptionText.setOnClickListener(this);
    statusText.setOnClickListener(this);
    progressText.setOnClickListener(this);
  }

  /**
   * Puts the view into its loading state, picks the plan source and subscribes; isInitialLoad true
   * lets a cached result be used, while taps pass false to force a network fetch.
   */
  public final void loadUserPlan(boolean isInitialLoad) {
    progressLayout.setVisibility(View.VISIBLE);
    progressBar.setVisibility(View.VISIBLE);
    progressText.setText(R.string.loading);
    progressText.setVisibility(View.VISIBLE);

    descriptionText.setVisibility(View.GONE);
    statusText.setVisibility(View.GONE);
    status = PremiumStatus.LOADING;

    // Cancels any earlier request so a slower previous response cannot call updateUI after this
    // one starts.
    if (subscription != null) {
      subscription.unsubscribe();
    }

    Observable<UserPlans> remote;
    if (isInitialLoad) {
      // Use the cached plans while they are still valid
      UserPlanPrefs prefs = new UserPlanPrefs(planManager.getContext());
      UserPlans cachedPlans = prefs.getUserPlans();
      // The cache is used only when plans exist and the stored sync_time is not earlier than now;
      // with no stored time, the default 0 sends the request to the network.
      if (cachedPlans != null && prefs.getLong("sync_time", 0L) >= System.currentTimeMillis()) {
        Timber.d("Fetching user plan from pref cache");
        // Emits the cached plans once and completes, so the same completion and success callbacks
        // run as for a fetch.
        remote = ScalarSynchronousObservable.create(cachedPlans);
      } else {
        remote = planManager.fetchUserPlans();
      }
    } else {
      remote = planManager.fetchUserPlans();
    }

    // Moves the callbacks to the main thread, since they change views.
    Observable onMainThread = remote.observeOn(AndroidSchedulers.mainThread());
    Action0 onLoadFinished = new Action0() {
      @Override public final void call() {
        descriptionText.setVisibility(View.VISIBLE);
        statusText.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);
      }
    };
    // The views are restored once loading completes.
    Observable withLoadFinished = onMainThread.doOnCompleted(onLoadFinished);
    // On error the progress layout stays visible and only the spinner is hidden, so progressText
    // shows the failure text, and with status LOAD_FAIL a tap on it reloads; the description and
    // status texts stay hidden.
    Action1<Throwable> onLoadFail = new Action1<Throwable>() {
      @Override public final void call(Throwable throwable) {
        progressBar.setVisibility(View.GONE);
        progressText.setText(R.string.loading_fail);
        status = PremiumStatus.LOAD_FAIL;
      }
    };

    // doOnError runs before the error handler passed to subscribe, so the view shows the failure
    // before WebFailAction gets the same throwable.
    subscription = withLoadFinished.doOnError(onLoadFail)
        .subscribe(new Action1<UserPlans>() {
          @Override public final void call(UserPlans userPlans) {
            UserPlan userPlan = null;
            // Takes the first plan whose name equals premium; if none matches, null goes to
            // updateUI and the view shows the free state.
            for (UserPlan plan : userPlans.getUserPlans()) {
              if (plan.getPlan().equals("premium")) {
                userPlan = plan;
                break;
              }
            }
            updateUI(userPlan);
          }
        }, new WebFailAction(getContext(), false));
  }

  @Override public void onClick(final View view) {
    Timber.d("onClick");
    // A tap on the description always refreshes; any other tap acts on the current status.
    if (view.getId() == descriptionText.getId()) {
      Blaster.logEvent("button_click_iap_settings_refresh_premium", null);
      loadUserPlan(false);
    } else {
      switch (status) {
        case FREE:
          Blaster.logEvent("button_click_iap_settings_get_glow_premium", null);
          NativeNavigatorUtil.openPremium(getContext(), "general", "settings");
          break;
        case LOAD_FAIL:
          Blaster.logEvent("button_click_iap_settings_refresh_premium", null);
          loadUserPlan(false);
          break;
        case PREMIUM:
          Blaster.logEvent("button_click_iap_settings_manage_subscription", null);

          // The payment method decides which store page is opened to manage the subscription.
          if (planManager.getPaymentMethod().equals("samsung")) {
            goToSamsungSubsPage();
          } else {
            goToAppPlayStorePage();
          }
          break;
      }
    }
  }

  private void goToSamsungSubsPage() {
    Uri uri =
        Uri.parse("https://apps.samsung.com/appquery/OrderList.as" + "?type=item");
    Intent myWebLink = new Intent(Intent.ACTION_VIEW, uri);
    getContext().startActivity(myWebLink);
  }

  /**
   * Tries the market: URI first, then the web details page for this package, and shows a toast
   * when no app can open either.
   */
  private void goToAppPlayStorePage() {
    Context context = getContext();
    String packageName = context.getPackageName();
    Uri marketUri = Uri.parse("market://details?id=" + packageName);
    Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
    try {
      context.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName);
      try {
        Intent goToMarketIntent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(goToMarketIntent);
      } catch (ActivityNotFoundException e1) {
        Toast.makeText(context, R.string.launch_market_error, Toast.LENGTH_LONG).show();
      }
    }
  }

  private void updateUI(UserPlan userPlan) {
    Timber.d("Updating User Plan UI");
    // Premium is shown only when a premium plan was found and the plan manager also reports
    // premium; otherwise the free prompt is shown.
    if (userPlan != null && planManager.isPremium()) {
      String expireTimeStr;
      // Debug builds add the time of day to the expiry text.
      int formatFlag = Swerve.debug
          ? DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_SHOW_DATE
              | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_TIME
          : DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_SHOW_DATE
              | DateUtils.FORMAT_SHOW_YEAR;
      long expireTime = Calendar.getInstance().getTimeInMillis();
      // getTimeExpired is in seconds; multiplying by 1000 gives milliseconds, matching the current
      // time that expireTime holds.
      long expireTimeSec = userPlan.getTimeExpired() * 1000L;
      // 3153600000000 ms is 36500 days of 86400 seconds; an expiry 40000 days away, for example,
      // gives the never-expires text instead of a date.
      if (expireTimeSec - expireTime >= 3153600000000L) {
        // Expire in 100 years means life time plan
        expireTimeStr = getContext().getString(R.string.desc_expire_time_never);
      } else {
        expireTimeStr =
            DateUtils.formatDateTime(getContext(), expireTimeSec, formatFlag);
      }
      descriptionText.setText(R.string.premium_status);
      statusText.setText(getContext().getString(R.string.desc_expire_time, expireTimeStr));
      status = PremiumStatus.PREMIUM;
    } else {
      descriptionText.setText(R.string.desc_get_premium);
      statusText.setText(R.string.status_free);
      status = PremiumStatus.FREE;
    }
  }

  /**
   * Cancelling here stops callbacks from touching views after the view leaves the window.
   */
  @Override public final void onDetachedFromWindow() {
    if (subscription != null) {
      subscription.unsubscribe();
    }
    super.onDetachedFromWindow();
  }
}
