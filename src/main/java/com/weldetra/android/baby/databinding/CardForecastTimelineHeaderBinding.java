/*
 * Holds direct references to a header card's views for callers that build it with the constructor:
 * a ConstraintLayout root, a divider and two text views. getRoot returns the ConstraintLayout so
 * the holder's content can be placed in a parent.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CardForecastTimelineHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  public CardForecastTimelineHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull TextView titleView, @NonNull TextView subtitleView) {
    this.rootView = rootView;
    this.divider = divider;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
