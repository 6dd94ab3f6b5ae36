/*
 * Declares the two text views of the ingredient row layout and offers three ways to obtain a
 * binding for it. Both inflate overloads call ViewDataBinding.inflateInternal with the layout id
 * and the default DataBindingComponent. The one-argument form passes a null parent and false, so
 * the returned root is unattached. bind wraps a view that was already inflated from this layout.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SolidAnalysisDaily1LogRecapItemIngredientItemBinding extends ViewDataBinding {
    public static final int INIT_MARKER;
    @NonNull
    public final TextView amount;
    @NonNull
    public final TextView name;

    static {
        INIT_MARKER = 0;
    }

    public SolidAnalysisDaily1LogRecapItemIngredientItemBinding(Object _bindingComponent, View _root
        , TextView amount, TextView name
        ) {
        // The 0 reserves no observed-field slots, which matches the Impl's onFieldChange always
        // returning false.
        super(_bindingComponent, _root, 0);
        this.amount = amount;
        this.name = name;
    }

  @NonNull
  public static SolidAnalysisDaily1LogRecapItemIngredientItemBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // The parent is used as given, and attachToRoot decides whether the new root is added to it.
    return ViewDataBinding.<SolidAnalysisDaily1LogRecapItemIngredientItemBinding>inflateInternal(inflater, com.weldetra.android.baby.R.layout.solid_analysis_daily_1_log_recap_item_ingredient_item, root,
        attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SolidAnalysisDaily1LogRecapItemIngredientItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return ViewDataBinding.<SolidAnalysisDaily1LogRecapItemIngredientItemBinding>inflateInternal(inflater, com.weldetra.android.baby.R.layout.solid_analysis_daily_1_log_recap_item_ingredient_item, null,
        false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SolidAnalysisDaily1LogRecapItemIngredientItemBinding bind(@NonNull View view) {
    // The layout id tells the data binding library which binding class to build for the view. The
    // cast relies on that class being this type.
    return (SolidAnalysisDaily1LogRecapItemIngredientItemBinding) bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view,
        com.weldetra.android.baby.R.layout.solid_analysis_daily_1_log_recap_item_ingredient_item);
  }
}
