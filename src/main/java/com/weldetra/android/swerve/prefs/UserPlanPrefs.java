package com.weldetra.android.swerve.prefs;

import android.content.Context;
import android.text.TextUtils;

import com.weldetra.android.auto.pref.BasePrefs;
import com.weldetra.android.swerve.rest.response.UserPlans;
import com.google.gson.Gson;

/** The user's plans as the pricing pages keep them ("user_plans" JSON and its "sync_time"). */
public class UserPlanPrefs extends BasePrefs {
  public UserPlanPrefs(Context context) {
    super(context, "UserPlan");
  }

  public final UserPlans getUserPlans() {
    String plansJson = getString2("user_plans", null);
    if (TextUtils.isEmpty(plansJson)) {
      return null;
    }
    return new Gson().fromJson(plansJson, UserPlans.class);
  }
}
