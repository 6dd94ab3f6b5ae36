package com.weldetra.android.swerve.widget;

import com.weldetra.android.swerve.rest.response.Plan;

/** A tap on one plan of the premium bars. */
public interface OnPlanItemClickListener {
  void onPlanItemClick(Plan plan);
}
