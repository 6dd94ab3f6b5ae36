package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for a two-choice layout: a title plus left and right options, each with its own
 * ConstraintLayout, icon and text. Fields are assigned once and never null.
 */
public final class LayoutPlayOptionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout leftOption;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final TextView leftText;

  @NonNull
  public final ConstraintLayout rightOption;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final TextView titleText;

  public LayoutPlayOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout leftOption, @NonNull ImageView leftIcon,
      @NonNull TextView leftText, @NonNull ConstraintLayout rightOption,
      @NonNull ImageView rightIcon, @NonNull TextView rightText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.leftOption = leftOption;
    this.leftIcon = leftIcon;
    this.leftText = leftText;
    this.rightOption = rightOption;
    this.rightIcon = rightIcon;
    this.rightText = rightText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
