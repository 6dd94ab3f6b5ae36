/*
 * Wraps a config milestone and delegates its icon, reference id and title to it. It adds a mutable
 * checked flag, initially false, and an attached MilestoneView record.
 */
package com.weldetra.android.baby.ui.milestone;

import com.weldetra.android.baby.file.MilestoneConfig.DevelopmentalMileStone;
import com.weldetra.android.baby.storage.db.MilestoneView;

public class MilestoneWithState extends DevelopmentalMileStone {

  public final DevelopmentalMileStone milestone;

  public boolean checked = false;
  public MilestoneView milestoneView;

  public MilestoneWithState(DevelopmentalMileStone milestone) {
    this.milestone = milestone;
  }

  @Override public final String getIcon() {
    return milestone.getIcon();
  }

  @Override public final long getReferenceId() {
    return milestone.getReferenceId();
  }

  @Override public final String getTitle() {
    return milestone.getTitle();
  }

}
