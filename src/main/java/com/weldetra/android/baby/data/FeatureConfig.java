/*
 * Gson maps the JSON keys "feature", "btn_text" and "should_show" into private fields with
 * read-only getters. isEnabled returns should_show, which stays false when that key is missing.
 */
package com.weldetra.android.baby.data;

import com.weldetra.android.swerve.rest.response.PlanFeature;
import com.google.gson.annotations.SerializedName;

public class FeatureConfig {

  @SerializedName("feature") private PlanFeature feature;

  @SerializedName("btn_text") private String btnText;

  @SerializedName("should_show") private boolean shouldShow;

  public final String getBtnText() {
      return btnText;
  }

  public final PlanFeature getFeature() {
      return feature;
  }

  public final boolean isEnabled() {
      return shouldShow;
  }
}
