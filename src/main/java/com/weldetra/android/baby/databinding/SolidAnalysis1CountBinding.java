/*
 * Base binding for the solid-food analysis count layout. It exposes the average and total texts
 * and the grid, with static inflate and bind entry points that all use the default binding
 * component and the solid_analysis_1_count layout.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SolidAnalysis1CountBinding extends ViewDataBinding {
    public static final int ZERO;
    @NonNull
    public final TextView countAverage;
    @NonNull
    public final TextView countTotal;
    @NonNull
    public final GridLayout gridLayout;

    static {
        ZERO = 0;
    }

    public SolidAnalysis1CountBinding(Object _bindingComponent, View _root, TextView countAverage, TextView countTotal, GridLayout gridLayout) {
        // 0 observable field slots: this layout registers nothing to watch.
        super(_bindingComponent, _root, 0);
        this.countAverage = countAverage;
        this.countTotal = countTotal;
        this.gridLayout = gridLayout;
    }

  @NonNull
  public static SolidAnalysis1CountBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Attaches the inflated view to root only when attachToRoot is true. Otherwise root supplies
    // only the layout parameters.
    return ViewDataBinding.<SolidAnalysis1CountBinding>inflateInternal(inflater, com.weldetra.android.baby.R.layout.solid_analysis_1_count, root,
        attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SolidAnalysis1CountBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    // With no parent, the new root view gets no layout parameters from a parent.
    return ViewDataBinding.<SolidAnalysis1CountBinding>inflateInternal(inflater, com.weldetra.android.baby.R.layout.solid_analysis_1_count, null,
        false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SolidAnalysis1CountBinding bind(@NonNull View view) {
    // Binds an already inflated view of this layout. The cast expects that the view was inflated
    // from solid_analysis_1_count.
    return (SolidAnalysis1CountBinding) bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view,
        com.weldetra.android.baby.R.layout.solid_analysis_1_count);
  }
}
