/*
 * Holds references to a title TextView, a ViewPager and a section LinearLayout under a
 * ConstraintLayout root, all passed in by the caller; there is no inflate or bind helper, so
 * whoever builds it must look up each view.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

public final class InsightSampleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final LinearLayout sectionContainer;

  @NonNull
  public final TextView titleText;

  public InsightSampleBinding(@NonNull ConstraintLayout rootView, @NonNull ViewPager pager,
      @NonNull LinearLayout sectionContainer, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.pager = pager;
    this.sectionContainer = sectionContainer;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
