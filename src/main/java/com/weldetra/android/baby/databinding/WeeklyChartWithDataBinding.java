/*
 * View binding for a weekly chart panel: a ConstraintLayout root holding a ContractionBarChart, an
 * indicator image, and two pairs of number and label views, one pair for population data and one
 * for your baby's data. bind checks eight child ids and builds the binding when all are present;
 * otherwise it throws NullPointerException naming the first missing id. Two of the checked views,
 * dataLayout and indicator2, are required but not kept.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.ui.widget.BigNumberTextView;
import com.weldetra.android.baby.ui.widget.ContractionBarChart;

public final class WeeklyChartWithDataBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ContractionBarChart barChart;

  @NonNull
  public final ImageView indicatorView;

  @NonNull
  public final BigNumberTextView populationDataView;

  @NonNull
  public final TextView populationLabelView;

  @NonNull
  public final BigNumberTextView yourBabyDataView;

  @NonNull
  public final TextView yourBabyLabelView;

  public WeeklyChartWithDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull ContractionBarChart barChart, @NonNull ImageView indicatorView,
      @NonNull BigNumberTextView populationDataView, @NonNull TextView populationLabelView,
      @NonNull BigNumberTextView yourBabyDataView, @NonNull TextView yourBabyLabelView) {
    this.rootView = rootView;
    this.barChart = barChart;
    this.indicatorView = indicatorView;
    this.populationDataView = populationDataView;
    this.populationLabelView = populationLabelView;
    this.yourBabyDataView = yourBabyDataView;
    this.yourBabyLabelView = yourBabyLabelView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static WeeklyChartWithDataBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before every lookup, so after a break it names the view that was not found.
      id = R.id.barChart;
      ContractionBarChart barChart = ViewBindings.findChildViewById(rootView, id);
      if (barChart == null) {
        break missingId;
      }

      // dataLayout is only checked, never stored, yet a layout lacking it still fails bind.
      id = R.id.dataLayout;
      ConstraintLayout dataLayout = ViewBindings.findChildViewById(rootView, id);
      if (dataLayout == null) {
        break missingId;
      }

      // indicator1 is the only indicator kept, exposed as indicatorView; indicator2 below is only
      // checked.
      id = R.id.indicator1;
      ImageView indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.indicator2;
      ImageView indicator2 = ViewBindings.findChildViewById(rootView, id);
      if (indicator2 == null) {
        break missingId;
      }

      id = R.id.populationData;
      // The result is assigned to a BigNumberTextView, so a plain TextView at this id would throw
      // ClassCastException at the assignment.
      BigNumberTextView populationDataView = ViewBindings.findChildViewById(rootView, id);
      if (populationDataView == null) {
        break missingId;
      }

      id = R.id.populationLabel;
      TextView populationLabelView = ViewBindings.findChildViewById(rootView, id);
      if (populationLabelView == null) {
        break missingId;
      }

      id = R.id.yourBabyData;
      BigNumberTextView yourBabyDataView = ViewBindings.findChildViewById(rootView, id);
      if (yourBabyDataView == null) {
        break missingId;
      }

      id = R.id.yourBabyLabel;
      TextView yourBabyLabelView = ViewBindings.findChildViewById(rootView, id);
      if (yourBabyLabelView == null) {
        break missingId;
      }

      // Six of the eight views found are passed on, in the same order they were looked up.
      return new WeeklyChartWithDataBinding((ConstraintLayout) rootView, barChart, indicatorView,
          populationDataView, populationLabelView, yourBabyDataView, yourBabyLabelView);
    }
    // Example: if barChart and dataLayout exist but indicator1 does not, id is R.id.indicator1 and
    // the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
