/*
 * Declares the typed holder for the category-intake chart layout: a count-by-date histogram, a
 * total-count label, a premium mask and an included empty mask. inflate and bind create instances
 * through the data binding library's default component, and the concrete subclass passes in the
 * mapped views.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.weldetra.android.baby.ui.dailyLog.solid.analysis.CountXDateHistogram;

public abstract class SolidAnalysis6CategoryIntakeChartBinding extends ViewDataBinding {
  public static final int NONE;

  @NonNull
  public final CountXDateHistogram histogram;

  @NonNull
  public final SolidAnalysisEmptyMaskBinding emptyMask;

  @NonNull
  public final View premiumMask;

  @NonNull
  public final TextView totalCount;

  static {
    NONE = 0;
  }

  /**
   * Parameters run component, root, then histogram, emptyMask, premiumMask and totalCount.
   */
  public SolidAnalysis6CategoryIntakeChartBinding(Object _bindingComponent, View _root,
      CountXDateHistogram histogram, SolidAnalysisEmptyMaskBinding emptyMask,
      View premiumMask, TextView totalCount) {
    // 0 local fields, so this holder observes nothing and gets no field-change callbacks.
    super(_bindingComponent, _root, 0);
    this.histogram = histogram;
    this.emptyMask = emptyMask;
    this.premiumMask = premiumMask;
    this.totalCount = totalCount;
  }

  /**
   * Inflates solid_analysis_6_category_intake_chart. root may be null, and when attachToRoot is
   * false it only supplies layout params.
   */
  @NonNull
  public static SolidAnalysis6CategoryIntakeChartBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<SolidAnalysis6CategoryIntakeChartBinding>inflateInternal(inflater, com.weldetra.android.baby.R.layout.solid_analysis_6_category_intake_chart, root,
        attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the three-argument form with a null parent and no attachment.
   */
  @NonNull
  public static SolidAnalysis6CategoryIntakeChartBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return ViewDataBinding.<SolidAnalysis6CategoryIntakeChartBinding>inflateInternal(inflater, com.weldetra.android.baby.R.layout.solid_analysis_6_category_intake_chart, null,
        false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view already inflated from the intake-chart layout and casts the result to this holder
   * type.
   */
  @NonNull
  public static SolidAnalysis6CategoryIntakeChartBinding bind(@NonNull View view) {
    return (SolidAnalysis6CategoryIntakeChartBinding) bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view,
        com.weldetra.android.baby.R.layout.solid_analysis_6_category_intake_chart);
  }
}
