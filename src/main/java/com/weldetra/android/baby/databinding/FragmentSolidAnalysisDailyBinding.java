/*
 * Binds the daily solid-food analysis layout: a RelativeLayout root, a title, an action button, a
 * content container, a RangePicker and three included sections (log recap, categories proportion
 * and ingredients ranking), each wrapped in its own binding type. bind resolves the views in a
 * fixed order, calling each section's own bind on its included view. It stops at the first missing
 * id with a NullPointerException naming that id. inflate builds the tree and then delegates to
 * bind.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.baby.ui.dailyLog.solid.analysis.RangePicker;

/**
 * Holds final references only, so rebinding to another view tree means calling bind again.
 */
public final class FragmentSolidAnalysisDailyBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final SolidAnalysisDaily2CategoriesProportionBinding categoriesProportion;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final SolidAnalysisDaily3IngredientsRankingBinding ingredientsRanking;

  @NonNull
  public final SolidAnalysisDaily1LogRecapBinding logRecap;

  @NonNull
  public final RangePicker rangePicker;

  @NonNull
  public final TextView title;

  /**
   * A plain View, so any view class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View premiumMaskActions;

  /**
   * The parameter order (title, actionButton, content, rangePicker, then the three sections, then
   * premiumMaskActions) differs from the field order. The three section bindings have distinct
   * types, so swapping them fails to compile, but the plain View parameter accepts any view.
   */
  public FragmentSolidAnalysisDailyBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView title, @NonNull Button actionButton,
      @NonNull ConstraintLayout content, @NonNull RangePicker rangePicker,
      @NonNull SolidAnalysisDaily2CategoriesProportionBinding categoriesProportion,
      @NonNull SolidAnalysisDaily1LogRecapBinding logRecap,
      @NonNull SolidAnalysisDaily3IngredientsRankingBinding ingredientsRanking, @NonNull View premiumMaskActions) {
    // The fields are assigned without runtime null checks; bind supplies only found views.
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.categoriesProportion = categoriesProportion;
    this.content = content;
    this.ingredientsRanking = ingredientsRanking;
    this.logRecap = logRecap;
    this.rangePicker = rangePicker;
    this.title = title;
    this.premiumMaskActions = premiumMaskActions;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSolidAnalysisDailyBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSolidAnalysisDailyBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the parent-based LayoutParams and leaves attaching
    // to the check below.
    View root = inflater.inflate(com.weldetra.android.baby.R.layout.fragment_solid_analysis_daily, parent, false);
    // A true attachToParent requires a non-null parent, and the view is attached before bind can
    // throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSolidAnalysisDailyBinding bind(@NonNull View rootView) {
    int id;
    // Each break exits this block with id naming the view that could not be found.
    missingId: {
      id = com.weldetra.android.baby.R.id.title;
      // The lookup order sets which missing view is reported first, starting with the title.
      TextView title = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.actionButton;
      // A view with this id that is not a Button throws ClassCastException on this assignment.
      Button actionButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.content;
      ConstraintLayout content = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.rangePicker;
      RangePicker rangePicker = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rangePicker == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.categoriesProportion;
      // Finds the root of the included categories section, which its own binding then resolves.
      android.view.View categoriesProportionView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (categoriesProportionView == null) {
        break missingId;
      }
      // The nested bind throws for a missing child of the section before any later lookup runs.
      SolidAnalysisDaily2CategoriesProportionBinding categoriesProportion = SolidAnalysisDaily2CategoriesProportionBinding.bind(categoriesProportionView);

      id = com.weldetra.android.baby.R.id.logRecap;
      // The log recap section is looked up after categoriesProportion, even though the constructor
      // lists it first.
      android.view.View logRecapView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (logRecapView == null) {
        break missingId;
      }
      SolidAnalysisDaily1LogRecapBinding logRecap = SolidAnalysisDaily1LogRecapBinding.bind(logRecapView);

      id = com.weldetra.android.baby.R.id.ingredientsRanking;
      // This is the last included section, looked up before premiumMaskActions.
      android.view.View ingredientsRankingView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ingredientsRankingView == null) {
        break missingId;
      }
      SolidAnalysisDaily3IngredientsRankingBinding ingredientsRanking = SolidAnalysisDaily3IngredientsRankingBinding.bind(ingredientsRankingView);

      id = com.weldetra.android.baby.R.id.premiumMaskActions;
      View premiumMaskActions = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (premiumMaskActions == null) {
        break missingId;
      }
      // The root must be a RelativeLayout.
      return new FragmentSolidAnalysisDailyBinding((RelativeLayout) rootView, title, actionButton, content, rangePicker, categoriesProportion, logRecap, ingredientsRanking, premiumMaskActions);
    }
    // Converts the failing id to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
