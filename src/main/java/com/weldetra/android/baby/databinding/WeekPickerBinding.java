package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Week picker with two image views and a label under a plain View root. References are stored as
 * passed.
 */
public final class WeekPickerBinding implements ViewBinding {

  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView firstImageView;

  @NonNull
  public final ImageView secondImageView;

  @NonNull
  public final TextView labelTextView;

  /**
   * firstImageView and secondImageView share a type, so swapped arguments still compile. Keep this
   * order.
   */
  public WeekPickerBinding(@NonNull View rootView, @NonNull ImageView firstImageView,
      @NonNull ImageView secondImageView, @NonNull TextView labelTextView) {
    this.rootView = rootView;
    this.firstImageView = firstImageView;
    this.secondImageView = secondImageView;
    this.labelTextView = labelTextView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
