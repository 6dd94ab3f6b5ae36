/*
 * Supplies user plans through two caches. fetchPlans keeps a shared, replaying Observable in
 * memory for 30 seconds of elapsedRealtime, and each successful server fetch also saves the plans
 * as JSON with a sync_time in UserPlanPrefs. loadPlans returns that stored copy only under its
 * sync_time check and otherwise goes to fetchPlans. isPlanActive and hasActivePlan judge expiry
 * against the server's reported time plus the uptime elapsed since the last sync.
 */
package com.weldetra.android.swerve;

import android.os.SystemClock;
import android.util.Pair;

import com.weldetra.android.swerve.di.SwerveComponentGetter;
import com.weldetra.android.swerve.prefs.UserPlanPrefs;
import com.weldetra.android.swerve.rest.IapApi;
import com.weldetra.android.swerve.rest.response.UserPlan;
import com.weldetra.android.swerve.rest.response.UserPlans;
import com.weldetra.android.trion.exception.ResponseCodeError;
import com.weldetra.android.trion.rest.JsonDataResponse;
import com.google.gson.Gson;

import rx.Observable;
import rx.functions.Func1;
import rx.internal.operators.CachedObservable;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class UserPlanManager {

  /**
   * The memory cache lasts 30,000 ms.
   */
  private static long cacheDurationMillis = 30 * 1000;

  IapApi iapApi;
  /**
   * Holds the shared Observable and the elapsedRealtime deadline, in milliseconds, up to which it
   * may be reused.
   */
  Pair<Observable<UserPlans>, Long> memoryCache = null;

  UserPlanManager() {
    iapApi = SwerveComponentGetter.get(Swerve.context).iapApi();
  }

  public final Observable<UserPlans> fetchPlans() {
    final long currentMillis = SystemClock.elapsedRealtime();
    Observable<UserPlans> plans;
    // The deadline is inclusive. A cache made at 100,000 ms is reused through 130,000 ms.
    if (memoryCache != null && currentMillis <= memoryCache.second) {
      Timber.d("Fetching user plan from memory cache");
      plans = memoryCache.first;
    } else {
      Timber.d("Fetching user plan from server");
      plans = iapApi.fetchUserPlans()
          .subscribeOn(Schedulers.io())
          .flatMap(new Func1<JsonDataResponse<UserPlans>, Observable<UserPlans>>() {
            @Override public Observable<UserPlans> call(JsonDataResponse<UserPlans> response) {
              if (response.getRc() != 0) {
                throw new ResponseCodeError(response.getMessage());
              }
              UserPlans userPlans = response.getData();

              UserPlanPrefs userPlanPrefs = new UserPlanPrefs(Swerve.context);
              // The saved sync_time is in uptimeMillis, the clock that isPlanActive measures
              // elapsed time against.
              userPlanPrefs.putString("user_plans",
                  new Gson().toJson(userPlans));
              userPlanPrefs.putLong(SystemClock.uptimeMillis(),
                  "sync_time");
              return Observable.just(userPlans);
            }
          });
      // Because the Observable is cached, everyone who subscribes within the window shares one
      // server call and gets its replayed result, including an error.
      plans = CachedObservable.from(plans);

      memoryCache = Pair.create(plans, currentMillis + cacheDurationMillis);
    }
    return plans;
  }

  public final Observable<UserPlans> loadPlans() {
    UserPlanPrefs userPlanPrefs = new UserPlanPrefs(Swerve.context);
    UserPlans userPlans = userPlanPrefs.getUserPlans();
    Observable<UserPlans> userPlansObservable;
    if (userPlans != null && userPlanPrefs.getLong(
        "sync_time", 0L) >= SystemClock.uptimeMillis()) {
      Timber.d("Fetching user plan from pref cache");
      userPlansObservable = Observable.just(userPlans);
    } else {
      userPlansObservable = fetchPlans();
    }

    return userPlansObservable;
  }

  static boolean isPlanActive(Constants.Plans plan, UserPlans userPlans) {
    UserPlanPrefs userPlanPrefs = new UserPlanPrefs(Swerve.context);
    long userPlanSyncTime =
        userPlanPrefs.getLong("sync_time", 0L);

    long elapsedTimeMillis = SystemClock.uptimeMillis() - userPlanSyncTime;
    // Uptime restarts after a reboot, which can make the difference negative. That case, and a
    // missing sync time, count as no elapsed time.
    if (elapsedTimeMillis < 0 || userPlanSyncTime == 0) {
      elapsedTimeMillis = 0; // reboot phone
    }

    boolean isActive = false;
    for (UserPlan userPlan : userPlans.getUserPlans()) {
      if (userPlan.getPlan().equals(plan.value) &&
          userPlan.getTimeExpired() > userPlans.getTime() + elapsedTimeMillis / 1000) {
        isActive = true;
        break;
      }
    }
    return isActive;
  }

  public static boolean hasActivePlan(Constants.Plans plan) {
    UserPlanPrefs userPlanPrefs = new UserPlanPrefs(Swerve.context);
    UserPlans userPlans = userPlanPrefs.getUserPlans();
    // Returns false when nothing is stored yet. This method never contacts the server.
    return userPlans != null && isPlanActive(plan, userPlans);
  }

}
