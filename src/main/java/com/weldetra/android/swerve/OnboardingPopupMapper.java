/*
 * Emits a single Boolean for whether the onboarding popup for targetPlan should be shown, based on
 * the server's UserPlans and two values kept in AfterLandingPrefs: an "is_showed" flag and a
 * "show_time" deadline.
 */
package com.weldetra.android.swerve;

import com.weldetra.android.swerve.prefs.AfterLandingPrefs;
import com.weldetra.android.swerve.rest.response.UserPlans;

import rx.Observable;
import rx.functions.Func1;

public class OnboardingPopupMapper implements Func1<UserPlans, Observable<Boolean>> {

  final UserPlanManager manager;
  final Constants.Plans targetPlan;

  public OnboardingPopupMapper(UserPlanManager manager, Constants.Plans targetPlan) {
    this.manager = manager;
    this.targetPlan = targetPlan;
  }

  @Override public Observable<Boolean> call(UserPlans userPlans) {
    boolean shouldShow = true;
    AfterLandingPrefs afterLandingPrefs = new AfterLandingPrefs(Swerve.context);
    // If the target plan is already active, the flag is set, so every later call returns false as
    // well.
    if (UserPlanManager.isPlanActive(this.targetPlan, userPlans)) {
      // the plan is already active, so the popup counts as shown
      afterLandingPrefs.putBoolean("is_showed", true);
    }
    if (afterLandingPrefs.getBoolean("is_showed", false)) {
      shouldShow = false;
    } else {
      // A stored value of 0 means no deadline exists yet. The deadline is set once, on the first
      // call, and later calls reuse it. For example, a silence of 3600 seconds sets it 3,600,000
      // ms after that first call.
      if (afterLandingPrefs.getLong("show_time", 0L) == 0) {
        long invokeTs = System.currentTimeMillis() + userPlans.getOnboardingPopupSilenceSeconds() * 1000L;
        afterLandingPrefs.putLong(invokeTs, "show_time");
      }

      // The popup shows only when the server allows it and the saved deadline has passed.
      if (!userPlans.isShowOnboardingPopup() ||
          System.currentTimeMillis() < afterLandingPrefs.getLong("show_time", 0L)) {
        shouldShow = false;
      }
    }

    return Observable.just(shouldShow);
  }
}
