/*
 * Abstract data-binding base for the feeding log activity layout. It holds the tab layout, toolbar
 * and view pager as final fields, each assigned once from views that the subclass locates.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

public abstract class FeedingLogActivityBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ViewPager viewPager;

  public FeedingLogActivityBinding(Object _bindingComponent, View _root,
      TabLayout tabLayout, MaterialToolbar toolbar, ViewPager viewPager) {
    // The 0 is the number of observable fields this binding listens to.
    super(_bindingComponent, _root, 0);
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }
}
