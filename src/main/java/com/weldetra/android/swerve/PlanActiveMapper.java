/*
 * Wraps UserPlanManager.isPlanActive as an Rx mapping step, so each UserPlans input becomes a
 * one-item Observable saying whether targetPlan is active.
 */
package com.weldetra.android.swerve;

import com.weldetra.android.swerve.rest.response.UserPlans;

import rx.Observable;
import rx.functions.Func1;

public class PlanActiveMapper implements Func1<UserPlans, Observable<Boolean>> {

  final UserPlanManager manager;
  final Constants.Plans targetPlan;

  public PlanActiveMapper(UserPlanManager manager, Constants.Plans targetPlan) {
    this.manager = manager;
    this.targetPlan = targetPlan;
  }

  @Override public Observable<Boolean> call(UserPlans input) {
    return Observable.just(UserPlanManager.isPlanActive(
        this.targetPlan, input));
  }
}
