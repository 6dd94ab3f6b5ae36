package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.baby.ui.widget.StepBarIndicator;

/**
 * Holds the sign-up screen's root, progress bar and step indicator, all fixed at construction.
 */
public final class NewSignUpActivityBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final StepBarIndicator stepIndicator;

  public NewSignUpActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull StepBarIndicator stepIndicator) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.stepIndicator = stepIndicator;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
