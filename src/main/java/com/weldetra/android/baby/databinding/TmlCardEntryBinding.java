/*
 * Holds a ConstraintLayout root, one image view, and title and body text views for an entry card.
 * There is no lookup method, so the caller supplies all four views to the constructor, and getRoot
 * returns the root given.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class TmlCardEntryBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView bodyTextView;

  public TmlCardEntryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull TextView titleTextView, @NonNull TextView bodyTextView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.titleTextView = titleTextView;
    this.bodyTextView = bodyTextView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
