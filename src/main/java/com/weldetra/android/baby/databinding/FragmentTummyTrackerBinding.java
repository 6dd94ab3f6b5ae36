package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Both the manual and timer tracker bindings exist at the same time. Choosing which one is shown
 * is left to callers.
 */
public final class FragmentTummyTrackerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FragmentActTrackerManualBinding manualTracker;

  @NonNull
  public final FragmentActTrackerTimerBinding timerTracker;

  public FragmentTummyTrackerBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentActTrackerManualBinding manualTracker,
      @NonNull FragmentActTrackerTimerBinding timerTracker) {
    this.rootView = rootView;
    this.manualTracker = manualTracker;
    this.timerTracker = timerTracker;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
