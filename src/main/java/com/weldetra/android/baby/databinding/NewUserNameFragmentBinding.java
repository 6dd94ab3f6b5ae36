package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Views of the new-user name screen. Unlike the email binding there is no action or error view,
 * only the title, the subtitle and the name input.
 */
public final class NewUserNameFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final TextView subtitleView;

  public NewUserNameFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleView, @NonNull TextInputEditText nameInput,
      @NonNull TextView subtitleView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.nameInput = nameInput;
    this.subtitleView = subtitleView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the ConstraintLayout given to the constructor.
    return rootView;
  }
}
