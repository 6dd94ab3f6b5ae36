/*
 * Groups a card's ConstraintLayout root, one text view and the binding of a nested header, so the
 * header's views are reached through headerBinding rather than stored here. The constructor only
 * stores what it is given.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class TmlCardBornBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TmlCompHeaderBinding headerBinding;

  @NonNull
  public final AppCompatTextView textView;

  public TmlCardBornBinding(@NonNull ConstraintLayout rootView,
      @NonNull TmlCompHeaderBinding headerBinding, @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.headerBinding = headerBinding;
    this.textView = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
