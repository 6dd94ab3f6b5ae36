package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.freeway.premium.premiumbottom.PremiumPriceButton;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Holds the weekly report list screen's views. All fields are final, so a layout inflated again
 * needs a new binding instance.
 */
public final class WeeklyReportListActivityBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final PremiumPriceButton premiumButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Argument order matters. An AppCompatButton is also a TextView, so swapping actionButton and
   * summaryText would still compile but bind the wrong views.
   */
  public WeeklyReportListActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull PremiumPriceButton premiumButton,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatButton actionButton, @NonNull TextView summaryText,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.premiumButton = premiumButton;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.actionButton = actionButton;
    this.summaryText = summaryText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
