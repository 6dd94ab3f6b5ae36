/*
 * Declares the typed holder for the action-versus-ingredients layout: a reaction icon, a title, an
 * ingredient container, a premium mask and an included empty mask. inflate and bind go through the
 * data binding library's default component, and a concrete subclass supplies the mapped views.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SolidAnalysis5ActionVsIngredientsBinding extends ViewDataBinding {
  public static final int NONE;

  @NonNull
  public final SolidAnalysisEmptyMaskBinding emptyMask;

  @NonNull
  public final LinearLayout ingredientContainer;

  @NonNull
  public final View premiumMask;

  @NonNull
  public final ImageView reactionIcon;

  @NonNull
  public final TextView title;

  static {
    NONE = 0;
  }

  /**
   * Parameters run component, root, then each view in field declaration order.
   */
  public SolidAnalysis5ActionVsIngredientsBinding(Object _bindingComponent, View _root,
      SolidAnalysisEmptyMaskBinding emptyMask, LinearLayout ingredientContainer,
      View premiumMask, ImageView reactionIcon, TextView title) {
    // With 0 local fields, nothing is observed and field-change callbacks never fire for this
    // holder.
    super(_bindingComponent, _root, 0);
    this.emptyMask = emptyMask;
    this.ingredientContainer = ingredientContainer;
    this.premiumMask = premiumMask;
    this.reactionIcon = reactionIcon;
    this.title = title;
  }

  /**
   * Inflates solid_analysis_5_action_vs_ingredients. root may be null, and with attachToRoot false
   * it only provides layout params.
   */
  @NonNull
  public static SolidAnalysis5ActionVsIngredientsBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<SolidAnalysis5ActionVsIngredientsBinding>inflateInternal(inflater, com.weldetra.android.baby.R.layout.solid_analysis_5_action_vs_ingredients, root,
        attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent and no attachment, so the returned root has no parent layout params.
   */
  @NonNull
  public static SolidAnalysis5ActionVsIngredientsBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return ViewDataBinding.<SolidAnalysis5ActionVsIngredientsBinding>inflateInternal(inflater, com.weldetra.android.baby.R.layout.solid_analysis_5_action_vs_ingredients, null,
        false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view already inflated from this layout and casts the result to this holder type.
   */
  @NonNull
  public static SolidAnalysis5ActionVsIngredientsBinding bind(@NonNull View view) {
    return (SolidAnalysis5ActionVsIngredientsBinding) bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view,
        com.weldetra.android.baby.R.layout.solid_analysis_5_action_vs_ingredients);
  }
}
