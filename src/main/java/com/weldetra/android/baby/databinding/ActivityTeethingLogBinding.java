package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * Holds two nested bindings for the free and premium layouts alongside a toolbar. Their views are
 * reached through those bindings, for example freeLayout.titleText.
 */
public final class ActivityTeethingLogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ActivityTeethingLogFreeBinding freeLayout;

  @NonNull
  public final ActivityTeethingLogPremiumBinding premiumLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Both nested bindings are required non-null, so both layouts exist at once. Which one is
   * visible is not decided here.
   */
  public ActivityTeethingLogBinding(@NonNull FrameLayout rootView,
      @NonNull ActivityTeethingLogFreeBinding freeLayout,
      @NonNull ActivityTeethingLogPremiumBinding premiumLayout,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.freeLayout = freeLayout;
    this.premiumLayout = premiumLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
