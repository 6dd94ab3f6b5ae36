/*
 * Binds a header section rooted in a ConstraintLayout and exposes a horizontal selector, a
 * big-number view and a week picker. bind requires four child ids, keeps three, and throws naming
 * the first one missing. The card bindings call it on their included header views, so a gap here
 * makes their bind fail as well.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.ui.widget.BigNumberTextView;
import com.weldetra.android.baby.ui.widget.HorizontalSelector;
import com.weldetra.android.baby.ui.widget.WeekPicker;

public final class ComparativeDataCardHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound from the filterContainer id.
   */
  @NonNull
  public final HorizontalSelector filterSelector;

  /**
   * Bound from the glowDataBigNumber id.
   */
  @NonNull
  public final BigNumberTextView glowDataValue;

  @NonNull
  public final WeekPicker weekPicker;

  public ComparativeDataCardHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalSelector filterSelector, @NonNull BigNumberTextView glowDataValue,
      @NonNull WeekPicker weekPicker) {
    this.rootView = rootView;
    this.filterSelector = filterSelector;
    this.glowDataValue = glowDataValue;
    this.weekPicker = weekPicker;
  }

  /**
   * Checks filterContainer, glowDataBigNumber, glowDataLabel and weekPicker in that order, and
   * glowDataLabel must exist even though no field keeps it. For example, if only weekPicker is
   * missing, the three earlier checks pass and the message names weekPicker.
   */
  @NonNull
  public static ComparativeDataCardHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.filterContainer;
      HorizontalSelector filterContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterContainer == null) {
        break missingId;
      }

      id = R.id.glowDataBigNumber;
      BigNumberTextView glowDataBigNumber = ViewBindings.findChildViewById(rootView, id);
      if (glowDataBigNumber == null) {
        break missingId;
      }

      id = R.id.glowDataLabel;
      ImageView glowDataLabel = ViewBindings.findChildViewById(rootView, id);
      if (glowDataLabel == null) {
        break missingId;
      }

      id = R.id.weekPicker;
      WeekPicker weekPicker = ViewBindings.findChildViewById(rootView, id);
      if (weekPicker == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise the cast throws ClassCastException.
      return new ComparativeDataCardHeaderBinding((ConstraintLayout) rootView, filterContainer,
          glowDataBigNumber, weekPicker);
    }
    // The message names the missing view by its full resource name, for example
    // com.weldetra.android.baby:id/weekPicker.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
