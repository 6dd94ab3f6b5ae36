/*
 * Computes the allowed min and max dates for MaterialDatePicker widgets. A window around today is
 * intersected with a span of 20 weeks either side of a due date. refreshPickers loads the baby's
 * birthday off the main thread and applies birthday-to-today bounds through
 * BirthdayPickerRangeAction.
 */
package com.weldetra.android.baby.ui.dailyLog;

import android.content.Context;
import com.weldetra.android.baby.base.BabyApplication;
import com.weldetra.android.baby.logic.BabyReader;
import com.weldetra.android.baby.storage.pref.BabyPref;
import com.weldetra.android.baby.ui.widget.MaterialDatePicker;
import com.weldetra.android.trion.data.SimpleDate;

import app.baby.listener.LogDataLoader;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DatePickerHelper {
  public final BabyPref babyPref;
  public final BabyReader babyReader;

  public DatePickerHelper(Context application, BabyReader babyReader) {
    this.babyPref = new BabyPref(application);
    this.babyReader = babyReader;
  }

  /**
   * With no due date the range is five months ago through today. For example, a due date 10 weeks
   * ago gives due-20w (about 30 weeks ago) against now-5 months, so the start stays at now-5
   * months, and due+20w is past today, so the end stays today.
   */
  public static SimpleDate[] getDateRange(SimpleDate duedate) {
    SimpleDate now = SimpleDate.now();
    SimpleDate[] today = new SimpleDate[]{now.plusMonths(-5), now};
    if (duedate == null) {
      return today;
    }

    SimpleDate[] duedateRange = new SimpleDate[]{duedate.plusWeeks(-20), duedate.plusWeeks(20)};
    return intersectRanges(today, duedateRange);
  }

  public static SimpleDate[] getRangeWithFuture(SimpleDate duedate, boolean pregnant) {
    SimpleDate now = SimpleDate.now();
    // The future end reaches 20 weeks ahead when pregnant is true and 40 weeks otherwise.
    SimpleDate[] today = new SimpleDate[]{now.plusMonths(-5), now.plusWeeks(pregnant ? 20 : 40)};
    if (duedate == null) {
      return today;
    }

    SimpleDate[] duedateRange = new SimpleDate[]{duedate.plusWeeks(-20), duedate.plusWeeks(20)};
    return intersectRanges(today, duedateRange);
  }


  /**
   * Takes the later start and the earlier end. If they do not overlap, or meet on one day, rangeA
   * itself is returned unchanged; for example, a due date two years ago yields just the today
   * window.
   */
  public static SimpleDate[] intersectRanges(SimpleDate[] rangeA, SimpleDate[] rangeB) {
    SimpleDate end;
    if (rangeA[1].isAfter(rangeB[1])) {
      end = rangeB[1];
    } else {
      end = rangeA[1];
    }

    SimpleDate start;
    if (rangeA[0].isAfter(rangeB[0])) {
      start = rangeA[0];
    } else {
      start = rangeB[0];
    }

    if (start.isBefore(end)) {
      return new SimpleDate[]{start, end};
    } else {
      return rangeA;
    }
  }

  public static void applyDateRange(MaterialDatePicker datePicker, SimpleDate duedate) {
    SimpleDate[] dateRange = getDateRange(duedate);
    datePicker.setMinDate(dateRange[0]);
    datePicker.setMaxDate(dateRange[1]);
  }

  /**
   * A due-date picker's range reaches into the future (see getRangeWithFuture), as on the create-baby screen.
   */
  public static void setupDueDatePicker(MaterialDatePicker datePicker, SimpleDate birthday, boolean born) {
    // born is passed as the pregnant flag, so born == true caps the end at 20 weeks ahead.
    SimpleDate[] range = getRangeWithFuture(birthday, born);
    datePicker.setMinDate(range[0]);
    datePicker.setMaxDate(range[1]);
  }

  /**
   * The birthday string that LogDataLoader produces is handed to BirthdayPickerRangeAction, which
   * sets the bounds on every picker passed in.
   */
  public final void refreshPickers(long babyId, MaterialDatePicker... datePickers) {
    // defer runs a new LogDataLoader per subscription on the io scheduler, and the result is
    // switched to the main thread because the picker views can only be changed there.
    Observable.defer((rx.functions.Func0) new LogDataLoader(this, babyId, 0))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BirthdayPickerRangeAction(datePickers));
  }
}
