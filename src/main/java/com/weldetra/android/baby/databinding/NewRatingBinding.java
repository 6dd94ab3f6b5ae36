/*
 * Holds a ConstraintLayout root and three TextViews, all handed to the constructor with no lookup
 * of its own; getRoot returns the stored root so callers can show or attach it.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class NewRatingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView ratingBadBtn;

  @NonNull
  public final TextView ratingLater;

  @NonNull
  public final TextView ratingText;

  public NewRatingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView ratingBadBtn,
      @NonNull TextView ratingLater,
      @NonNull TextView ratingText) {
    this.rootView = rootView;
    this.ratingBadBtn = ratingBadBtn;
    this.ratingLater = ratingLater;
    this.ratingText = ratingText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
