/*
 * Declares the three views of the ranking layout, a NameXCountHistogram chart, an empty-mask
 * binding and a premium mask view, and stores them as final fields from its constructor. Both
 * inflate overloads use ViewDataBinding.inflateInternal with the default DataBindingComponent, and
 * the one-argument form leaves the root detached. bind wraps a view that already came from this
 * layout.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.weldetra.android.baby.ui.dailyLog.solid.analysis.NameXCountHistogram;

public abstract class SolidAnalysisDaily3IngredientsRankingBinding extends ViewDataBinding {
    public static final int INIT_MARKER;
    @NonNull
    public final NameXCountHistogram chart;
    @NonNull
    public final SolidAnalysisEmptyMaskBinding emptyMask;
    @NonNull
    public final View premiumMask;

    static {
        INIT_MARKER = 0;
    }

    public SolidAnalysisDaily3IngredientsRankingBinding(Object _bindingComponent, View _root
        , NameXCountHistogram chart, SolidAnalysisEmptyMaskBinding emptyMask, View premiumMask
         ) {
        // The 0 reserves no observed-field slots, matching an onFieldChange that always returns
        // false.
        super(_bindingComponent, _root, 0);
        this.chart = chart;
        this.emptyMask = emptyMask;
        this.premiumMask = premiumMask;
    }

  @NonNull
  public static SolidAnalysisDaily3IngredientsRankingBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the new root joins the given parent.
    return ViewDataBinding.<SolidAnalysisDaily3IngredientsRankingBinding>inflateInternal(inflater, com.weldetra.android.baby.R.layout.solid_analysis_daily_3_ingredients_ranking, root,
        attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SolidAnalysisDaily3IngredientsRankingBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    // Passes a null parent and false, so the root is not attached and gets no parent layout
    // params.
    return ViewDataBinding.<SolidAnalysisDaily3IngredientsRankingBinding>inflateInternal(inflater, com.weldetra.android.baby.R.layout.solid_analysis_daily_3_ingredients_ranking, null,
        false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SolidAnalysisDaily3IngredientsRankingBinding bind(@NonNull View view) {
    // The layout id tells the data binding library which binding class to build, and the cast
    // relies on it being this type.
    return (SolidAnalysisDaily3IngredientsRankingBinding) bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view,
        com.weldetra.android.baby.R.layout.solid_analysis_daily_3_ingredients_ranking);
  }
}
