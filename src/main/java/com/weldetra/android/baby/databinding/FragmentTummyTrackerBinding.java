/*
 * Binds the tummy tracker layout: a FrameLayout root holding two included tracker sections, manual
 * and timer. Each section is exposed through its own binding type. bind finds each section's root
 * by id and calls that section's bind on it, so a missing view deep inside a section is reported
 * from the nested call. inflate builds the tree and then delegates to bind.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentTummyTrackerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Binding for the included section with id manualTracker. Its views are reached through this
   * object, not directly from the root.
   */
  @NonNull
  public final FragmentActTrackerManualBinding manualTracker;

  @NonNull
  public final FragmentActTrackerTimerBinding timerTracker;

  /**
   * The two sections have distinct binding types, so their constructor arguments cannot be swapped
   * without a compile error.
   */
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

  @NonNull
  public static FragmentTummyTrackerBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTummyTrackerBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that LayoutParams come from the parent. A true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(com.weldetra.android.baby.R.layout.fragment_tummy_tracker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTummyTrackerBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block leaves id naming the missing view.
    missingId: {
      id = com.weldetra.android.baby.R.id.manualTracker;
      android.view.View manualTrackerView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (manualTrackerView == null) {
        break missingId;
      }
      // The nested bind throws if the manual section lacks any of its views, before the timer
      // section is looked up.
      FragmentActTrackerManualBinding manualTracker = FragmentActTrackerManualBinding.bind(manualTrackerView);

      id = com.weldetra.android.baby.R.id.timerTracker;
      android.view.View timerTrackerView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (timerTrackerView == null) {
        break missingId;
      }
      // The same check for the timer section's own views.
      FragmentActTrackerTimerBinding timerTracker = FragmentActTrackerTimerBinding.bind(timerTrackerView);
      // The root must be a FrameLayout, or the cast throws ClassCastException.
      return new FragmentTummyTrackerBinding((FrameLayout) rootView, manualTracker, timerTracker);
    }
    // Builds the message from the resource name of the last id tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
