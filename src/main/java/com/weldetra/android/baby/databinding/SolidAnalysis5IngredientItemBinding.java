/*
 * Declares the typed holder for one ingredient row: a bar image, a count label and a name label.
 * It is created through inflate or bind with the data binding library's default component.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SolidAnalysis5IngredientItemBinding extends ViewDataBinding {
  public static final int NONE;

  @NonNull
  public final ImageView bar;

  @NonNull
  public final TextView countView;

  @NonNull
  public final TextView nameView;

  static {
    NONE = 0;
  }

  /**
   * Parameters run component, root, then bar, countView and nameView.
   */
  public SolidAnalysis5IngredientItemBinding(Object _bindingComponent, View _root,
      ImageView bar, TextView countView, TextView nameView) {
    // 0 local fields, so nothing is observed.
    super(_bindingComponent, _root, 0);
    this.bar = bar;
    this.countView = countView;
    this.nameView = nameView;
  }

  /**
   * Inflates solid_analysis_5_ingredient_item under an optional parent; with attachToRoot false
   * the row is returned detached.
   */
  @NonNull
  public static SolidAnalysis5IngredientItemBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<SolidAnalysis5IngredientItemBinding>inflateInternal(inflater, com.weldetra.android.baby.R.layout.solid_analysis_5_ingredient_item, root,
        attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent, so the row has no parent layout params until it is added somewhere.
   */
  @NonNull
  public static SolidAnalysis5IngredientItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return ViewDataBinding.<SolidAnalysis5IngredientItemBinding>inflateInternal(inflater, com.weldetra.android.baby.R.layout.solid_analysis_5_ingredient_item, null,
        false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view already inflated from the ingredient-item layout and casts the result to this
   * type.
   */
  @NonNull
  public static SolidAnalysis5IngredientItemBinding bind(@NonNull View view) {
    return (SolidAnalysis5IngredientItemBinding) bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view,
        com.weldetra.android.baby.R.layout.solid_analysis_5_ingredient_item);
  }
}
