package com.weldetra.android.baby.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Wraps a nested NewUserPasswordFragmentBinding under a CoordinatorLayout root. Password views are
 * reached through passwordFragmentBinding.
 */
public final class ActivityUserPasswordBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final NewUserPasswordFragmentBinding passwordFragmentBinding;

  public ActivityUserPasswordBinding(@NonNull CoordinatorLayout rootView,
      @NonNull NewUserPasswordFragmentBinding passwordFragmentBinding) {
    this.rootView = rootView;
    this.passwordFragmentBinding = passwordFragmentBinding;
  }

  /**
   * Returns the CoordinatorLayout, not the nested binding's root.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
