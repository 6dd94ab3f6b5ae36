/*
 * Holds typed references to a title item: a ConstraintLayout root with an icon, a subtitle and a
 * title.
 */
package com.weldetra.android.prime.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DailyMotionTitleItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * The root is the last parameter here, unlike the other bindings. Subtitle and title are both
   * TextViews, so their order must be kept by callers.
   */
  public DailyMotionTitleItemBinding(@NonNull ImageView iconImage,
      @NonNull TextView subtitleText, @NonNull TextView titleText,
      @NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
