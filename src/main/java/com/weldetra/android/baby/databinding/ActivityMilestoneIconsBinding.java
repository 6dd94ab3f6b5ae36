/*
 * Holds the milestone icons screen's root LinearLayout and its RecyclerView, with getRoot
 * returning the layout. No inflate or bind helper exists here, so callers build it from views they
 * found themselves.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ActivityMilestoneIconsBinding implements ViewBinding {
  @NonNull public final LinearLayout rootLayout;

  @NonNull public final RecyclerView milestoneList;

  public ActivityMilestoneIconsBinding(@NonNull LinearLayout rootLayout,
      @NonNull RecyclerView milestoneList) {
    this.rootLayout = rootLayout;
    this.milestoneList = milestoneList;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
