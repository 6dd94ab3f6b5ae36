package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityAddLogBinding implements ViewBinding {
  @NonNull public final FrameLayout rootLayout;

  @NonNull public final FrameLayout containerFrame;

  @NonNull public final GridLayout gridLayout;

  @NonNull public final ImageView iconImage;

  /**
   * Parameter order differs from field order. containerFrame comes last here although it is
   * declared first among the children, so positional callers must follow this signature.
   */
  public ActivityAddLogBinding(@NonNull FrameLayout rootLayout,
      @NonNull GridLayout gridLayout, @NonNull ImageView iconImage,
      @NonNull FrameLayout containerFrame) {
    this.rootLayout = rootLayout;
    this.containerFrame = containerFrame;
    this.gridLayout = gridLayout;
    this.iconImage = iconImage;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
