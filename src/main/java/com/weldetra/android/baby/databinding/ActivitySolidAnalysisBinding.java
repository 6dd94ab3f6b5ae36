/*
 * Holds the LinearLayoutCompat root of the solid-analysis layout together with its TabLayout and
 * ViewPager, as handed to the constructor.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public final class ActivitySolidAnalysisBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager analysisPager;

  /**
   * Stores the given views without lookup or checks, so the caller supplies them from one inflated
   * tree.
   */
  public ActivitySolidAnalysisBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TabLayout tabLayout, @NonNull ViewPager analysisPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.analysisPager = analysisPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
