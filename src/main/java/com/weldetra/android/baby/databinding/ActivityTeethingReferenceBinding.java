/*
 * Holds the ScrollView root and the two SimpleDraweeView images of the teething reference layout,
 * as passed to the constructor.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public final class ActivityTeethingReferenceBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final SimpleDraweeView firstImage;

  @NonNull
  public final SimpleDraweeView secondImage;

  /**
   * The images are stored as given; the caller must provide both, in first, second order.
   */
  public ActivityTeethingReferenceBinding(@NonNull ScrollView rootView,
      @NonNull SimpleDraweeView firstImage, @NonNull SimpleDraweeView secondImage) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
