package com.weldetra.android.baby.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

public final class WelcomeUserBirthdayFragmentBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Binding for the included birthday form. Its views are reached through this field rather than
   * repeated here.
   */
  @NonNull
  public final NewUserBirthdayFragmentBinding birthdayForm;

  public WelcomeUserBirthdayFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull NewUserBirthdayFragmentBinding birthdayForm) {
    this.rootView = rootView;
    this.birthdayForm = birthdayForm;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
