package com.weldetra.android.swerve.rest.response;

import com.google.gson.annotations.SerializedName;
import com.weldetra.android.prime.data.UnStripable;
import java.util.List;

/** The user's plans as the server knows them, with the server time (seconds) they were read at. */
public class UserPlans extends UnStripable {
  @SerializedName("user_plans") private List<UserPlan> userPlans;
  @SerializedName("time") private long time;
  @SerializedName("show_onboarding_popup") private boolean showOnboardingPopup;
  @SerializedName("onboarding_popup_silence_seconds") private long onboardingPopupSilenceSeconds;
  /** While a subscription is on account hold: how often (seconds) to remind the user; 0 otherwise. */
  @SerializedName("account_hold_reshow_duration") private long accountHoldReshowDuration;

  public List<UserPlan> getUserPlans() {
    return userPlans;
  }

  public long getTime() {
    return time;
  }

  public boolean isShowOnboardingPopup() {
    return showOnboardingPopup;
  }

  public long getOnboardingPopupSilenceSeconds() {
    return onboardingPopupSilenceSeconds;
  }

  public long getAccountHoldReshowDuration() {
    return accountHoldReshowDuration;
  }
}
