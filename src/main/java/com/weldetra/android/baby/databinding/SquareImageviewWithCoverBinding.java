package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The root is kept as a plain View rather than as a layout subtype.
 */
public final class SquareImageviewWithCoverBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView coverText;

  public SquareImageviewWithCoverBinding(@NonNull View rootView, @NonNull ImageView image,
      @NonNull TextView coverText) {
    this.rootView = rootView;
    this.image = image;
    this.coverText = coverText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the root passed to the constructor.
    return rootView;
  }
}
