/*
 * Rx callback that takes a baby's birthday string and bounds each given date picker from that
 * birthday up to today.
 */
package com.weldetra.android.baby.ui.dailyLog;

import com.weldetra.android.baby.ui.widget.MaterialDatePicker;
import com.weldetra.android.trion.data.SimpleDate;

import rx.functions.Action1;

class BirthdayPickerRangeAction implements Action1 {
  public final MaterialDatePicker[] pickers;

  public BirthdayPickerRangeAction(MaterialDatePicker[] datePickers) {
    this.pickers = datePickers;
  }

  @Override
  public final void call(Object birthday) {
    String dateString = (String) birthday;
    SimpleDate now = SimpleDate.now();
    SimpleDate min = SimpleDate.parse(dateString);
    // A null parse result or a birthday after today falls back to a lower bound of one month
    // before today.
    if (min == null || min.date.compareTo(now.date) > 0) {
      min = now.plusMonths(-1);
    }
    for (MaterialDatePicker datePicker : pickers) {
      datePicker.setMaxDate(now);
      datePicker.setMinDate(min);
    }
  }
}
