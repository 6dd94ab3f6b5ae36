package com.weldetra.android.baby.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.weldetra.android.baby.ui.dailyLog.solid.analysis.NameXCountHistogram;

/**
 * Holds the ranking chart, the empty-mask binding and the premium-mask view. The subclass passes
 * them in the order chart, emptyMask, premiumMask.
 */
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
        // 0 observable fields are tracked.
        super(_bindingComponent, _root, 0);
        this.chart = chart;
        this.emptyMask = emptyMask;
        this.premiumMask = premiumMask;
    }

}
