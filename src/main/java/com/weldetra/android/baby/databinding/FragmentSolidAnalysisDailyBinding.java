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
 * The three section bindings have distinct types, so mixing them up fails to compile. The plain
 * views are kept by reference only.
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
   * Parameter order differs from field order, and logRecap comes after categoriesProportion. Keep
   * call sites positional to this list, not to the field list.
   */
  public FragmentSolidAnalysisDailyBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView title, @NonNull Button actionButton,
      @NonNull ConstraintLayout content, @NonNull RangePicker rangePicker,
      @NonNull SolidAnalysisDaily2CategoriesProportionBinding categoriesProportion,
      @NonNull SolidAnalysisDaily1LogRecapBinding logRecap,
      @NonNull SolidAnalysisDaily3IngredientsRankingBinding ingredientsRanking) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.categoriesProportion = categoriesProportion;
    this.content = content;
    this.ingredientsRanking = ingredientsRanking;
    this.logRecap = logRecap;
    this.rangePicker = rangePicker;
    this.title = title;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the RelativeLayout; content is a child, not the root.
    return rootView;
  }
}
