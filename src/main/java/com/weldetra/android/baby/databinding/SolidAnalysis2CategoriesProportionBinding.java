package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.weldetra.android.baby.ui.dailyLog.solid.analysis.ProportionChart;
import com.google.android.flexbox.FlexboxLayout;

/**
 * Abstract holder for the categories proportion card. The Impl subclass fills these fields from
 * the inflated layout.
 */
public abstract class SolidAnalysis2CategoriesProportionBinding extends ViewDataBinding {
  public static final int NONE;

  @NonNull
  public final ProportionChart chart;

  @NonNull
  public final SolidAnalysisEmptyMaskBinding emptyMask;

  @NonNull
  public final FlexboxLayout legends;

  @NonNull
  public final View premiumMask;

  @NonNull
  public final TextView totalCount;

  static {
    NONE = 0;
  }

  public SolidAnalysis2CategoriesProportionBinding(View _root, View premiumMask,
      TextView totalCount, SolidAnalysisEmptyMaskBinding emptyMask, ProportionChart chart,
      FlexboxLayout legends, Object _bindingComponent) {
    // The trailing 0 is the count of observed local fields. This binding watches none, so it only
    // rebinds when invalidated.
    super(_bindingComponent, _root, 0);
    this.chart = chart;
    this.emptyMask = emptyMask;
    this.legends = legends;
    this.premiumMask = premiumMask;
    this.totalCount = totalCount;
  }
}
