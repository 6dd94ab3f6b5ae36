package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the root FrameLayout, the moment list and a CoordinatorLayout. All three must be non-null
 * when constructed.
 */
public final class ActivityMomentDetailBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView momentList;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * Stores references only. The RecyclerView gets no adapter or layout manager here.
   */
  public ActivityMomentDetailBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView momentList, @NonNull CoordinatorLayout coordinatorLayout) {
    this.rootView = rootView;
    this.momentList = momentList;
    this.coordinatorLayout = coordinatorLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
