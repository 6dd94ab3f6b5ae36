/*
 * Holds typed references to a premium button with discount details: a ConstraintLayout root, a
 * nested discount layout, a Compose host, two icons and three texts. Instances come only from the
 * constructor.
 */
package com.weldetra.android.prime.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ButtonPremiumWithDiscountBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ConstraintLayout discountLayout;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView titleText;

  /**
   * Parameters are not in field order. Three are TextViews and two are ConstraintLayouts, so
   * swapped arguments still compile and silently bind the wrong views; callers must follow this
   * exact order.
   */
  public ButtonPremiumWithDiscountBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView firstText, @NonNull ConstraintLayout discountLayout,
      @NonNull ComposeView composeView, @NonNull ImageView firstIcon, @NonNull ImageView secondIcon,
      @NonNull TextView secondText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.discountLayout = discountLayout;
    this.firstIcon = firstIcon;
    this.firstText = firstText;
    this.secondIcon = secondIcon;
    this.secondText = secondText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
