package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Has no bind method, so the root and its text view are passed straight to the constructor without
 * any presence check.
 */
public final class ForecastRemindPopulationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView remindText;

  public ForecastRemindPopulationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView remindText) {
    this.rootView = rootView;
    this.remindText = remindText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
