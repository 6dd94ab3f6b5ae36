/*
 * Holds the FrameLayout root, the previous and next image buttons, the pager and the page label of
 * the moment preview layout; a caller builds it directly through the constructor.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

public final class ActivityMomentPreviewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView previousImage;

  @NonNull
  public final ViewPager previewPager;

  @NonNull
  public final TextView pageText;

  @NonNull
  public final ImageView nextImage;

  /**
   * Views are stored as given, with no lookup and no null check, so the caller must supply the
   * views of one inflated tree in this order.
   */
  public ActivityMomentPreviewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView previousImage, @NonNull ViewPager previewPager,
      @NonNull TextView pageText, @NonNull ImageView nextImage) {
    this.rootView = rootView;
    this.previousImage = previousImage;
    this.previewPager = previewPager;
    this.pageText = pageText;
    this.nextImage = nextImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
