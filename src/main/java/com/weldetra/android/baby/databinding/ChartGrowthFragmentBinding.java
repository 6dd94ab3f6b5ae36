/*
 * Declares two TriangleView fields, the content LinearLayout and a bindable
 * GrowthChartFragment.LogWrapper for the growth chart fragment layout. Subclasses must implement
 * setLogWrapper, which callers use to hand the wrapper to the layout. The 0 passed to the
 * superclass means no local fields are observed.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.weldetra.android.baby.ui.chart.GrowthChartFragment;
import com.weldetra.android.baby.ui.chart.TriangleView;

public abstract class ChartGrowthFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TriangleView leftTriangleView;

  @NonNull
  public final TriangleView rightTriangleView;

  @NonNull
  public final LinearLayout contentLayout;

  @Bindable
  public GrowthChartFragment.LogWrapper mLogWrapper;

  public ChartGrowthFragmentBinding(Object _bindingComponent, View _root,
      TriangleView leftTriangleView, TriangleView rightTriangleView, LinearLayout contentLayout) {
    super(_bindingComponent, _root, 0);
    this.leftTriangleView = leftTriangleView;
    this.rightTriangleView = rightTriangleView;
    this.contentLayout = contentLayout;
  }

  public abstract void setLogWrapper(@Nullable GrowthChartFragment.LogWrapper logWrapper);
}
