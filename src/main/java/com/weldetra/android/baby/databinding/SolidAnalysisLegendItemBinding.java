/*
 * Declares a legend row's two views, the labelColor View and the labelName TextView, and provides
 * inflate and bind entry points through ViewDataBinding with the default DataBindingComponent. The
 * one-argument inflate leaves the root detached from any parent, while the three-argument form
 * attaches it only when attachToRoot is true.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SolidAnalysisLegendItemBinding extends ViewDataBinding {
    public static final int INIT_MARKER;
    @NonNull
    public final View labelColor;
    @NonNull
    public final TextView labelName;

    static {
        INIT_MARKER = 0;
    }

    /**
     * The parameter label is stored as labelColor, so callers pass the labelColor view first and
     * the name view second.
     */
    public SolidAnalysisLegendItemBinding(Object _bindingComponent, View _root
        , View label, TextView labelName
         ) {
        // The 0 reserves no observed-field slots, since no observable field is bound.
        super(_bindingComponent, _root, 0);
        this.labelColor = label;
        this.labelName = labelName;
    }

  @NonNull
  public static SolidAnalysisLegendItemBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<SolidAnalysisLegendItemBinding>inflateInternal(inflater, com.weldetra.android.baby.R.layout.solid_analysis_legend_item, root,
        attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SolidAnalysisLegendItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return ViewDataBinding.<SolidAnalysisLegendItemBinding>inflateInternal(inflater, com.weldetra.android.baby.R.layout.solid_analysis_legend_item, null,
        false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SolidAnalysisLegendItemBinding bind(@NonNull View view) {
    // The layout id tells the data binding library which binding class to build, and the cast
    // depends on that.
    return (SolidAnalysisLegendItemBinding) bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view,
        com.weldetra.android.baby.R.layout.solid_analysis_legend_item);
  }
}
