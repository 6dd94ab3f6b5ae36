package com.weldetra.android.prime.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of the GDPR screen, rooted at a ConstraintLayout with a web view.
 */
public final class ActivityGdprBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final WebView webView;

  /**
   * Parameter order differs from field order: imageView comes before composeView, so positional
   * callers must match this list.
   */
  public ActivityGdprBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bodyText,
      @NonNull ImageView imageView, @NonNull ComposeView composeView, @NonNull TextView titleText,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.bodyText = bodyText;
    this.composeView = composeView;
    this.imageView = imageView;
    this.titleText = titleText;
    this.webView = webView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
