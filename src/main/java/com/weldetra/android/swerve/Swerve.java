package com.weldetra.android.swerve;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

import com.weldetra.android.freeway.premium.RNUserPlanManager;
import com.weldetra.android.freeway.util.NativeNavigatorUtil;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Actions;

/**
 * The premium module's entry: the application sets {@link #context}, {@link #debug} and
 * {@link #userPlanManager} at start; what the user holds is asked of the one instance, which reads
 * the server's plans through the user plan manager.
 */
public final class Swerve {
  public static Context context;
  public static boolean debug;
  public static String licenseKey;
  public static RNUserPlanManager userPlanManager;

  private static final Swerve instance = new Swerve();

  private Swerve() {}

  public static Swerve getInstance() {
    return instance;
  }

  public static RNUserPlanManager getUserPlanManager() {
    return userPlanManager;
  }

  /** The premium purchase page, opened from [source]. */
  public static Intent createPurchaseIntent(Context context, String source) {
    return NativeNavigatorUtil.createPremiumPurchaseIntent(context, null, source);
  }

  /** The premium purchase page for a feature the user asked for. */
  public static Intent createPurchaseIntent(Context context, Constants.FeatureTag featureTag, String source) {
    return NativeNavigatorUtil.createPremiumPurchaseIntent(context, featureTag.value, source);
  }

  /**
   * The purchase page for one product; the tag names what led there (a feature or an item of the
   * community). The purchase runs in the RN premium page, as the other purchases do.
   */
  public static Intent createPurchaseIntent(Context context, String productId, String tag, String source) {
    return NativeNavigatorUtil.createPremiumPurchaseIntent(context, tag, source);
  }

  /** Forgets the user's plans (sign out). */
  public static void reset() {
    if (userPlanManager != null) {
      userPlanManager.reset();
    }
  }

  public boolean hasPlan(com.weldetra.android.freeway.premium.Constants.Plans plan) {
    return userPlanManager != null && userPlanManager.hasActivePlan(plan.value);
  }

  public boolean hasPlan(Constants.Plans plan) {
    return userPlanManager != null && userPlanManager.hasActivePlan(plan.value);
  }

  public boolean isPremium() {
    return hasPlan(Constants.Plans.PREMIUM);
  }

  /** Premium users see no ads. */
  public boolean isAdFree() {
    return isPremium();
  }

  public MutableLiveData<Boolean> getPremiumState() {
    return userPlanManager.isPremiumLiveData();
  }

  /** The premium discount on offer, in percent (0 for none). */
  public int getDiscount() {
    return userPlanManager == null ? 0 : userPlanManager.getDiscountPercent();
  }

  /** Paid article reads left on the plan; no plan in this version carries a count, so 0. */
  public int getCostTimes() {
    return 0;
  }

  /** Ad targeting by plan: whether the user is premium. */
  public Map<String, String> getAdCustomParams() {
    Map<String, String> params = new HashMap<>();
    params.put("premium", isPremium() ? "1" : "0");
    return params;
  }

  private static UserPlanManager planManager;

  /** The pricing pages' billing helper for handler; release it with releaseIapManager. */
  public static IapManager createIapManager(IapManager.IIapHandler handler) {
    return new IapManager(handler);
  }

  public static void releaseIapManager(IapManager iapManager) {
    if (iapManager != null) {
      iapManager.billingProcessor.release();
    }
  }

  /** Loads the user's plans (cached ones while fresh) into the plans the pricing pages read. */
  public static void loadUserPlan() {
    plans().loadPlans().subscribe(Actions.empty(), Actions.empty());
  }

  /** Fetches the user's plans from the server into the plans the pricing pages read. */
  public static void refreshUserPlans() {
    plans().fetchPlans().subscribe(Actions.empty(), Actions.empty());
  }

  private static synchronized UserPlanManager plans() {
    if (planManager == null) {
      planManager = new UserPlanManager();
    }
    return planManager;
  }
}
