package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.baby.ui.widget.MaterialDatePicker;
import com.weldetra.android.baby.ui.widget.MaterialTimePicker;

/**
 * Holds the start and end date and time pickers of a header laid out in one LinearLayout. The
 * constructor only stores the views it is given and looks nothing up.
 */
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
}
