package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a bottom alert bar: two icons and a message under a ConstraintLayout root.
 */
public final class AlertBottomBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView firstIconImage;

  @NonNull
  public final ImageView secondIconImage;

  @NonNull
  public final TextView messageText;

  /**
   * firstIconImage, the third argument and secondIconImage are all ImageView. Only the first and
   * fourth positions reach the icon fields, so argument order decides which views are kept.
   */
  public AlertBottomBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView firstIconImage, @NonNull ImageView view,
      @NonNull ImageView secondIconImage, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.firstIconImage = firstIconImage;
    this.secondIconImage = secondIconImage;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
