/*
 * Declares the typed holder for the categories-ranking layout: a name-by-count histogram, a
 * legends flexbox holding two included legend-item bindings, a subtitle, a premium mask and an
 * included empty mask. inflate and bind obtain instances through the data binding library's
 * default component. A concrete subclass supplies the mapped views to the constructor.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.weldetra.android.baby.ui.dailyLog.solid.analysis.NameXCountHistogram;
import com.google.android.flexbox.FlexboxLayout;

public abstract class SolidAnalysis3CategoriesRankingBinding extends ViewDataBinding {
  public static final int NONE;

  @NonNull
  public final NameXCountHistogram histogram;

  @NonNull
  public final SolidAnalysisEmptyMaskBinding emptyMask;

  @NonNull
  public final SolidAnalysisLegendItemBinding legendFirst;

  @NonNull
  public final SolidAnalysisLegendItemBinding legendSecond;

  @NonNull
  public final FlexboxLayout legends;

  @NonNull
  public final View premiumMask;

  @NonNull
  public final TextView subtitle;

  static {
    NONE = 0;
  }

  /**
   * Parameters run component, root, then each view in field declaration order.
   */
  public SolidAnalysis3CategoriesRankingBinding(Object _bindingComponent, View _root,
      NameXCountHistogram histogram, SolidAnalysisEmptyMaskBinding emptyMask,
      SolidAnalysisLegendItemBinding legendFirst, SolidAnalysisLegendItemBinding legendSecond,
      FlexboxLayout legends, View premiumMask, TextView subtitle) {
    // Declares two local fields, matching the two field ids that the implementation's
    // onFieldChange handles.
    super(_bindingComponent, _root, 2);
    this.histogram = histogram;
    this.emptyMask = emptyMask;
    this.legendFirst = legendFirst;
    this.legendSecond = legendSecond;
    this.legends = legends;
    this.premiumMask = premiumMask;
    this.subtitle = subtitle;
  }

  /**
   * Inflates solid_analysis_3_categories_ranking. root may be null, and with attachToRoot false it
   * only provides layout params.
   */
  @NonNull
  public static SolidAnalysis3CategoriesRankingBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<SolidAnalysis3CategoriesRankingBinding>inflateInternal(inflater, com.weldetra.android.baby.R.layout.solid_analysis_3_categories_ranking, root,
        attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the three-argument form with no parent and no attachment.
   */
  @NonNull
  public static SolidAnalysis3CategoriesRankingBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return ViewDataBinding.<SolidAnalysis3CategoriesRankingBinding>inflateInternal(inflater, com.weldetra.android.baby.R.layout.solid_analysis_3_categories_ranking, null,
        false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view already inflated from the ranking layout and casts the result to this type.
   */
  @NonNull
  public static SolidAnalysis3CategoriesRankingBinding bind(@NonNull View view) {
    return (SolidAnalysis3CategoriesRankingBinding) bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view,
        com.weldetra.android.baby.R.layout.solid_analysis_3_categories_ranking);
  }
}
