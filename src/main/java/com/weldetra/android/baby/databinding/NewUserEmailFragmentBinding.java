package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Holds the views of the new-user email screen. Each field is final and set once in the
 * constructor, so views are never looked up again after construction.
 */
public final class NewUserEmailFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView actionView;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextView errorView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  public NewUserEmailFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionView, @NonNull TextInputEditText emailInput,
      @NonNull TextView errorView, @NonNull TextView subtitleView,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.actionView = actionView;
    this.emailInput = emailInput;
    this.errorView = errorView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // This is the ConstraintLayout passed in as rootView, the view a caller attaches or sets as
    // content.
    return rootView;
  }
}
