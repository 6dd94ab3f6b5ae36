/*
 * Declares the typed holder for the categories-proportion layout: a proportion chart, a legends
 * flexbox, a total-count label, a premium mask view and an included empty-mask binding. The
 * inflate overloads and bind create instances through the data binding library's default component
 * instead of calling the constructor. The concrete subclass fills these fields from the mapped
 * views.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.weldetra.android.baby.ui.dailyLog.solid.analysis.ProportionChart;
import com.google.android.flexbox.FlexboxLayout;

public abstract class SolidAnalysis2CategoriesProportionBinding extends ViewDataBinding {
  /**
   * Holds 0 and is set in the static block, not inline.
   */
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

  /**
   * Unlike the sibling holders, this constructor takes the root first and the binding component
   * last, and subclasses must pass arguments in that order.
   */
  public SolidAnalysis2CategoriesProportionBinding(View _root, View premiumMask,
      TextView totalCount, SolidAnalysisEmptyMaskBinding emptyMask, ProportionChart chart,
      FlexboxLayout legends, Object _bindingComponent) {
    // A local field count of 0 means nothing is observed, so no field-change callback is
    // registered for this holder.
    super(_bindingComponent, _root, 0);
    this.chart = chart;
    this.emptyMask = emptyMask;
    this.legends = legends;
    this.premiumMask = premiumMask;
    this.totalCount = totalCount;
  }

  /**
   * Inflates solid_analysis_2_categories_proportion. root may be null, and when attachToRoot is
   * false the parent only supplies layout params and the view comes back detached.
   */
  @NonNull
  public static SolidAnalysis2CategoriesProportionBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<SolidAnalysis2CategoriesProportionBinding>inflateInternal(inflater, com.weldetra.android.baby.R.layout.solid_analysis_2_categories_proportion, root,
        attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the three-argument form with no parent and no attachment.
   */
  @NonNull
  public static SolidAnalysis2CategoriesProportionBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return ViewDataBinding.<SolidAnalysis2CategoriesProportionBinding>inflateInternal(inflater, com.weldetra.android.baby.R.layout.solid_analysis_2_categories_proportion, null,
        false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * For a view already inflated from this layout; the result is cast to this holder type.
   */
  @NonNull
  public static SolidAnalysis2CategoriesProportionBinding bind(@NonNull View view) {
    return (SolidAnalysis2CategoriesProportionBinding) bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view,
        com.weldetra.android.baby.R.layout.solid_analysis_2_categories_proportion);
  }
}
