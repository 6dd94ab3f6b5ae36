/*
 * Valid ranges for growth measurements in metric and imperial units, each with the string resource
 * of the message shown when a value falls outside its range.
 */
package com.weldetra.android.baby.data;

import android.content.Context;

import com.weldetra.android.baby.R;

public enum UnitRange {

  HEIGHT(25.0f, 130.0f, 10.0f, 50.0f, R.string.growth_log_height_invalid_range),
  WEIGHT(0.0f, 40f, 0.0f, 88.0f, R.string.growth_log_weight_invalid_range),
  HEAD(10.0f, 60.0f, 5.0f, 23.0f, R.string.growth_log_head_invalid_range);

  public final float minMetric;
  public final float maxMetric;
  public final float minImperial;
  public final float maxImperial;
  public final int invalidRangeRes;

  UnitRange(float minMetric, float maxMetric, float minImperial, float maxImperial,
            int invalidRangeRes) {
    this.minMetric = minMetric;
    this.maxMetric = maxMetric;
    this.minImperial = minImperial;
    this.maxImperial = maxImperial;
    this.invalidRangeRes = invalidRangeRes;
  }

  /**
   * Arguments go imperial first, then metric, so the resource's placeholders must follow that
   * order. For example HEIGHT fills 10.0, 50.0, 25.0, 130.0.
   */
  public final String getInvalidRangeMessage(Context context) {
    float minimum = minImperial;
    float maximum = maxImperial;
    float minOppositeUnit = minMetric;
    float maxOppositeUnit = maxMetric;
    return context.getString(invalidRangeRes, minimum, maximum, minOppositeUnit, maxOppositeUnit);
  }
}
