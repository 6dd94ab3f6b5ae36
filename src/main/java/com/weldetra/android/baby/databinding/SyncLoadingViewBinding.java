/*
 * Holds typed references to a loading view's root, an image view, a text view and an
 * AnimateTextView. There is no lookup method, so callers pass all four views to the constructor,
 * and getRoot returns that root unchanged.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.baby.ui.widget.AnimateTextView;

public final class SyncLoadingViewBinding implements ViewBinding {

  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final AnimateTextView animateTextView;

  public SyncLoadingViewBinding(@NonNull View rootView, @NonNull ImageView imageView,
      @NonNull TextView textView, @NonNull AnimateTextView animateTextView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textView = textView;
    this.animateTextView = animateTextView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
