/*
 * Gson data of the plan_config answer. Any array or popup the JSON lacks stays null.
 */
package com.weldetra.android.swerve.rest.response;

import com.google.gson.annotations.SerializedName;
import com.weldetra.android.prime.data.UnStripable;

/** The products offered and the features listed on the pricing screen. */
public class PlanConfig extends UnStripable {
  @SerializedName("plans") private Plan[] plans;
  @SerializedName("features") private PlanFeature[] features;
  @SerializedName("premium_popup") private PremiumPopup premiumPopup;

  public PremiumPopup getPremiumPopup() {
    return premiumPopup;
  }

  public Plan[] getPlans() {
    return plans;
  }

  public PlanFeature[] getFeatures() {
    return features;
  }

  /**
   * The only setter, so callers can replace the parsed feature list, for example with a filtered
   * one.
   */
  public void setFeatures(PlanFeature[] features) {
    this.features = features;
  }
}
