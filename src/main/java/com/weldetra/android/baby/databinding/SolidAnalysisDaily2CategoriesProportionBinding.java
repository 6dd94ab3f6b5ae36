/*
 * Declares the views of the proportion layout: an empty-mask binding, a FlexboxLayout of legends,
 * a premium mask view, a ProportionChart and a total-count TextView. Its constructor takes the
 * root first and the binding component last, and assigns each argument to the field for the same
 * view. The static methods either inflate through ViewDataBinding.inflateInternal with the default
 * DataBindingComponent or wrap a view already inflated from this layout.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.weldetra.android.baby.ui.dailyLog.solid.analysis.ProportionChart;
import com.google.android.flexbox.FlexboxLayout;

public abstract class SolidAnalysisDaily2CategoriesProportionBinding extends ViewDataBinding {
    public static final int INIT_MARKER;
    @NonNull
    public final SolidAnalysisEmptyMaskBinding emptyMask;
    @NonNull
    public final FlexboxLayout legends;
    @NonNull
    public final View premiumMask;
    @NonNull
    public final ProportionChart proportionChart;
    @NonNull
    public final TextView totalCount;

    static {
        INIT_MARKER = 0;
    }

    /**
     * Parameter names differ from field names: emptyMaskView fills emptyMask, and chart fills
     * proportionChart. premiumMask accepts any View, so a misplaced view argument there still
     * compiles. Callers must keep this exact order.
     */
    public SolidAnalysisDaily2CategoriesProportionBinding(View _root
        , View premiumMask, TextView totalCount, SolidAnalysisEmptyMaskBinding emptyMaskView, ProportionChart chart
        , FlexboxLayout legends, Object _bindingComponent
         ) {
        // The 0 reserves no observed-field slots, since no observable field is bound in this
        // layout.
        super(_bindingComponent, _root, 0);
        this.emptyMask = emptyMaskView;
        this.legends = legends;
        this.premiumMask = premiumMask;
        this.proportionChart = chart;
        this.totalCount = totalCount;
    }

  @NonNull
  public static SolidAnalysisDaily2CategoriesProportionBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated root is added to the given parent.
    return ViewDataBinding.<SolidAnalysisDaily2CategoriesProportionBinding>inflateInternal(inflater, com.weldetra.android.baby.R.layout.solid_analysis_daily_2_categories_proportion, root,
        attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SolidAnalysisDaily2CategoriesProportionBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    // A null parent with false returns the root detached, with no layout params taken from a
    // parent.
    return ViewDataBinding.<SolidAnalysisDaily2CategoriesProportionBinding>inflateInternal(inflater, com.weldetra.android.baby.R.layout.solid_analysis_daily_2_categories_proportion, null,
        false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SolidAnalysisDaily2CategoriesProportionBinding bind(@NonNull View view) {
    // The layout id tells the data binding library which binding class to build. The cast assumes
    // the view came from this layout.
    return (SolidAnalysisDaily2CategoriesProportionBinding) bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view,
        com.weldetra.android.baby.R.layout.solid_analysis_daily_2_categories_proportion);
  }
}
