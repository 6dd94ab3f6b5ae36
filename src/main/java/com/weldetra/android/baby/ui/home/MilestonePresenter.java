package com.weldetra.android.baby.ui.home;

import android.content.Context;

import com.weldetra.android.baby.logic.BabyReader;
import com.weldetra.android.baby.ui.app.StubFragmentPresenter;
import com.weldetra.android.baby.ui.milestone.CategoryHelper;
import com.weldetra.android.baby.ui.milestone.MilestoneHelper;

/**
 * Milestone presenter of the older home, built by MilestonePresenter_Factory with the baby reader
 * and the milestone helpers. The home layout has no milestone card, so it answers every callback
 * with nothing.
 */
public class MilestonePresenter extends StubFragmentPresenter {
  public final Context context;
  public final BabyReader babyReader;
  public final CategoryHelper categoryHelper;
  public final MilestoneHelper milestoneHelper;

  public MilestonePresenter(Context context, BabyReader babyReader, CategoryHelper categoryHelper,
      MilestoneHelper milestoneHelper) {
    this.context = context;
    this.babyReader = babyReader;
    this.categoryHelper = categoryHelper;
    this.milestoneHelper = milestoneHelper;
  }
}
