/*
 * Binds a chart section rooted in a ConstraintLayout: a bar chart, an indicator image, a lock
 * overlay, and population and your-baby value and label pairs. bind looks up every required id,
 * including several views it checks but does not keep, and constructs the binding only when all of
 * them are present. The card bindings call bind on their included chart views, so a gap here makes
 * their binding fail too.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.ui.widget.BigNumberTextView;
import com.weldetra.android.baby.ui.widget.ContractionBarChart;
import com.weldetra.android.baby.ui.widget.LockOverlayXml;

public final class ComparativeChartContentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ContractionBarChart barChart;

  /**
   * Bound from the indicator1 id; indicator2 must also exist for bind to succeed.
   */
  @NonNull
  public final ImageView indicatorOne;

  /**
   * Bound from the lockView id.
   */
  @NonNull
  public final LockOverlayXml lockOverlay;

  /**
   * Bound from the populationData id; likewise, yourBabyValue comes from yourBabyData.
   */
  @NonNull
  public final BigNumberTextView populationValue;

  @NonNull
  public final TextView populationLabel;

  @NonNull
  public final BigNumberTextView yourBabyValue;

  @NonNull
  public final TextView yourBabyLabel;

  public ComparativeChartContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ContractionBarChart barChart, @NonNull ImageView indicatorOne,
      @NonNull LockOverlayXml lockOverlay, @NonNull BigNumberTextView populationValue,
      @NonNull TextView populationLabel, @NonNull BigNumberTextView yourBabyValue,
      @NonNull TextView yourBabyLabel) {
    this.rootView = rootView;
    this.barChart = barChart;
    this.indicatorOne = indicatorOne;
    this.lockOverlay = lockOverlay;
    this.populationValue = populationValue;
    this.populationLabel = populationLabel;
    this.yourBabyValue = yourBabyValue;
    this.yourBabyLabel = yourBabyLabel;
  }

  /**
   * Field names and layout ids differ here, so a rename in the layout must be mirrored in these
   * lookups. The lookups run in sequence with id updated first, so the first missing view is
   * reported. For example, with barChart present but chartPremiumLockContainer absent, the message
   * names chartPremiumLockContainer.
   */
  @NonNull
  public static ComparativeChartContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.barChart;
      ContractionBarChart barChart = ViewBindings.findChildViewById(rootView, id);
      if (barChart == null) {
        break missingId;
      }

      // chartPremiumLockContainer, dataLayout, guideLine and indicator2 are only checked for
      // presence: bind throws without them, even though the binding keeps no reference to them.
      id = R.id.chartPremiumLockContainer;
      ConstraintLayout chartPremiumLockContainer = ViewBindings.findChildViewById(rootView, id);
      if (chartPremiumLockContainer == null) {
        break missingId;
      }

      id = R.id.dataLayout;
      ConstraintLayout dataLayout = ViewBindings.findChildViewById(rootView, id);
      if (dataLayout == null) {
        break missingId;
      }

      id = R.id.guideLine;
      Guideline guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.indicator1;
      ImageView indicatorOne = ViewBindings.findChildViewById(rootView, id);
      if (indicatorOne == null) {
        break missingId;
      }

      id = R.id.indicator2;
      ImageView indicatorTwo = ViewBindings.findChildViewById(rootView, id);
      if (indicatorTwo == null) {
        break missingId;
      }

      id = R.id.lockView;
      LockOverlayXml lockOverlay = ViewBindings.findChildViewById(rootView, id);
      if (lockOverlay == null) {
        break missingId;
      }

      id = R.id.populationData;
      BigNumberTextView populationValue = ViewBindings.findChildViewById(rootView, id);
      if (populationValue == null) {
        break missingId;
      }

      id = R.id.populationLabel;
      TextView populationLabel = ViewBindings.findChildViewById(rootView, id);
      if (populationLabel == null) {
        break missingId;
      }

      id = R.id.yourBabyData;
      BigNumberTextView yourBabyValue = ViewBindings.findChildViewById(rootView, id);
      if (yourBabyValue == null) {
        break missingId;
      }

      id = R.id.yourBabyLabel;
      TextView yourBabyLabel = ViewBindings.findChildViewById(rootView, id);
      if (yourBabyLabel == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException.
      return new ComparativeChartContentBinding((ConstraintLayout) rootView, barChart, indicatorOne,
          lockOverlay, populationValue, populationLabel, yourBabyValue, yourBabyLabel);
    }
    // getResourceName gives the full name in package:type/entry form, for example
    // com.weldetra.android.baby:id/barChart, so the message points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
