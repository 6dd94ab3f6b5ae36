package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The constructor takes the button, then the description, then the root, which differs from the
 * field order.
 */
public final class SolidAnalysisPremiumMaskBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final Button ctaButton;

  public SolidAnalysisPremiumMaskBinding(@NonNull Button ctaButton, @NonNull TextView description,
      @NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.description = description;
    this.ctaButton = ctaButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the ConstraintLayout given to the constructor.
    return rootView;
  }
}
