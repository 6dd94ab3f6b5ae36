package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.baby.ui.widget.HorizontalSelector;
import com.weldetra.android.freeway.premium.premiumbottom.PremiumPriceButton;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityComparativeDataBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootLayout;

  @NonNull public final ComposeView composeChart;

  @NonNull public final HorizontalSelector periodSelector;

  @NonNull public final ComposeView composeSummary;

  @NonNull public final ImageView iconImage;

  @NonNull public final LinearLayout contentLayout;

  @NonNull public final TextView labelText;

  @NonNull public final MaterialToolbar toolbar;

  @NonNull public final PremiumPriceButton premiumButton;

  /**
   * composeChart and composeSummary are both ComposeView, in the second and fourth positions.
   * Swapping them compiles but stores each view in the other's field.
   */
  public ActivityComparativeDataBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ComposeView composeChart, @NonNull HorizontalSelector periodSelector,
      @NonNull ComposeView composeSummary, @NonNull ImageView iconImage,
      @NonNull LinearLayout contentLayout, @NonNull TextView labelText,
      @NonNull MaterialToolbar toolbar, @NonNull PremiumPriceButton premiumButton) {
    this.rootLayout = rootLayout;
    this.composeChart = composeChart;
    this.periodSelector = periodSelector;
    this.composeSummary = composeSummary;
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.labelText = labelText;
    this.toolbar = toolbar;
    this.premiumButton = premiumButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
