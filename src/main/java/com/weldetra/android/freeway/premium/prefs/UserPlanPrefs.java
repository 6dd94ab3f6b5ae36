/*
 * Reads the user's plans from a preferences store named "UserPlan", where they are kept as JSON
 * under "user_plans" and parsed with Gson.
 */
package com.weldetra.android.freeway.premium.prefs;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.weldetra.android.auto.pref.BasePrefs;
import com.weldetra.android.freeway.premium.model.UserPlans;
import com.google.gson.Gson;

public class UserPlanPrefs extends BasePrefs {
  public UserPlanPrefs(Context context) {
    super(context, "UserPlan");
  }

  public final @Nullable UserPlans getUserPlans() {
    String plansJson = getString2("user_plans", null);
    // A missing or empty value means no plans are stored, so null is returned without parsing.
    if (TextUtils.isEmpty(plansJson)) {
      return null;
    }
    return new Gson().fromJson(plansJson, UserPlans.class);
  }
}
