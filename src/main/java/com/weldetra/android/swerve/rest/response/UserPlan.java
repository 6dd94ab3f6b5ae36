package com.weldetra.android.swerve.rest.response;

import com.google.gson.annotations.SerializedName;
import com.weldetra.android.prime.data.UnStripable;

/** One plan of the user (e.g. "premium") and when it runs out (seconds). */
public class UserPlan extends UnStripable {
  @SerializedName("plan") private String plan;
  @SerializedName("time_expired") private long timeExpired;

  public String getPlan() {
    return plan;
  }

  public long getTimeExpired() {
    return timeExpired;
  }
}
