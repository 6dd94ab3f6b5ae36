/*
 * Holds direct references to a header made of a linear layout with a start date picker, a start
 * time picker, an end date picker and an end time picker. bind looks up each picker under the
 * given root by resource id, in the order start date, start time, end date, end time, and on
 * success wraps them together with the root. The first id that cannot be found stops the lookup
 * and becomes a NullPointerException naming that resource, so no field of a built binding is null.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.baby.ui.widget.MaterialDatePicker;
import com.weldetra.android.baby.ui.widget.MaterialTimePicker;
import com.weldetra.android.baby.R;
import androidx.viewbinding.ViewBindings;

public final class LayoutTimeSetHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final MaterialDatePicker startDatePicker;

  @NonNull
  public final MaterialTimePicker startTimePicker;

  @NonNull
  public final MaterialDatePicker endDatePicker;

  @NonNull
  public final MaterialTimePicker endTimePicker;

  public LayoutTimeSetHeaderBinding(@NonNull LinearLayout rootLayout,
      @NonNull MaterialDatePicker startDatePicker, @NonNull MaterialTimePicker startTimePicker,
      @NonNull MaterialDatePicker endDatePicker, @NonNull MaterialTimePicker endTimePicker) {
    this.rootLayout = rootLayout;
    this.startDatePicker = startDatePicker;
    this.startTimePicker = startTimePicker;
    this.endDatePicker = endDatePicker;
    this.endTimePicker = endTimePicker;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  /**
   * The root passed in must itself be a LinearLayout, or the cast on return throws
   * ClassCastException.
   */
  @NonNull
  public static LayoutTimeSetHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is written before each lookup, so after a break it still holds the id of the view that
    // was not found, which the lines after the block report.
    missingId: {
      id = R.id.startDatePicker;
      MaterialDatePicker startDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (startDatePicker == null) {
        break missingId;
      }
      id = R.id.startTimePicker;
      MaterialTimePicker startTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (startTimePicker == null) {
        break missingId;
      }
      id = R.id.endDatePicker;
      MaterialDatePicker endDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (endDatePicker == null) {
        break missingId;
      }
      id = R.id.endTimePicker;
      MaterialTimePicker endTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (endTimePicker == null) {
        break missingId;
      }

      return new LayoutTimeSetHeaderBinding((LinearLayout) rootView, startDatePicker, startTimePicker, endDatePicker, endTimePicker);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, and it
    // throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
