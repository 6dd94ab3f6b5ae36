/*
 * A text field, through MaterialPicker's editText and inputLayout, that holds an optional date and
 * edits it in a DatePickerDialog. Optional minDate and maxDate limit what the dialog offers and
 * what it accepts, and setting a bound clears a date or defaultDate outside it. defaultDate is the
 * day the dialog opens on, and setDate keeps it equal to the date shown. A confirmed dialog choice
 * goes through setDate and then to the OnDateSetListener. The date and both button texts survive
 * instance-state saving.
 */
package com.weldetra.android.baby.ui.widget;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;

import androidx.annotation.Nullable;

import com.weldetra.android.baby.R;
import com.weldetra.android.trion.data.SimpleDate;

import java.util.Calendar;

import timber.log.Timber;

public class MaterialDatePicker extends MaterialPicker {

  public SimpleDate defaultDate;
  public SimpleDate date;
  public SimpleDate minDate;
  public SimpleDate maxDate;
  public OnDateSetListener onDateSetListener;
  public String dialogPositiveButtonText;
  public String dialogNegativeButtonText;

  public MaterialDatePicker(Context context,
                            AttributeSet attrs) {
    super(context, attrs, 0);

    // Populate all attributes exposed in styleable attr file
    try {
      // Styleable index 0 is the default date, 1 the max date and 2 the min date. They are read in
      // the order max, min, default, so a string that fails to parse leaves the ones after it
      // unread.
      TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MaterialDatePicker);
      String maxDateStr = ta.getString(1);
      if (!TextUtils.isEmpty(maxDateStr)) {
        maxDate = SimpleDate.parse(maxDateStr);
      }
      String minDateStr = ta.getString(2);
      if (!TextUtils.isEmpty(minDateStr)) {
        minDate = SimpleDate.parse(minDateStr);
      }
      String defaultDateStr = ta.getString(0);
      if (!TextUtils.isEmpty(defaultDateStr)) {
        defaultDate = SimpleDate.parse(defaultDateStr);
      }
      ta.recycle();
    } catch (Exception e) {
      Timber.d("Illegal date format, should be XXXX/XX/XX");
    }
  }

  /**
   * Init date to today if not yet set
   */
  public final void initDateIfUnset() {
    SimpleDate today = SimpleDate.now();
    // Leaves the date unset when today lies outside the bounds, and never replaces a date that is
    // already set.
    if ((maxDate != null && today.isAfter(maxDate)) ||
        (minDate != null && today.isBefore(minDate))) {
      return;
    }
    if (date == null) {
      setDate(today);
    }
  }

  @Nullable
  public SimpleDate getDate() {
    return date;
  }

  @Nullable
  public SimpleDate getDefaultDate() {
    return defaultDate;
  }

  @Override public Dialog getDialog() {
    // Without a default the dialog opens on today, which is also kept as defaultDate.
    if (defaultDate == null) {
      defaultDate = SimpleDate.now();
    }
    Calendar gc = defaultDate.toGregorianCalendar();
    int year = gc.get(Calendar.YEAR);
    // Calendar months are zero-based, as DatePickerDialog expects; the confirm handler adds 1 when
    // building a SimpleDate.
    int month = gc.get(Calendar.MONTH);
    int dayOfMonth = defaultDate.getDayOfMonth();
    DatePickerDialog
        dialog = new DatePickerDialog(getContext(), null, year, month, dayOfMonth);
    final DatePicker datePicker = dialog.getDatePicker();
    String dialogPositiveButtonText = this.dialogPositiveButtonText != null
        ? this.dialogPositiveButtonText
        : getResources().getString(R.string.done);
    String dialogNegativeButtonText = this.dialogNegativeButtonText != null
        ? this.dialogNegativeButtonText
        : getResources().getString(R.string.cancel);
    dialog.setButton(DialogInterface.BUTTON_POSITIVE, dialogPositiveButtonText,
        (dialogInterface, i) -> {
          SimpleDate d1 =
              new SimpleDate(datePicker.getYear(), datePicker.getMonth() + 1,
                  datePicker.getDayOfMonth());
          // only a date within [minDate, maxDate] is taken
          if ((maxDate == null || !d1.date.isAfter(maxDate.date)) &&
              (minDate == null || !minDate.date.isAfter(d1.date))) {
            // setDate already sets defaultDate, and setDefaultDate repeats this under its own
            // bound checks, so the next dialog opens on this date.
            MaterialDatePicker.this.setDate(d1);
            MaterialDatePicker.this.setDefaultDate(d1);
          }
          // The listener gets the chosen date even when it is outside the bounds and was not
          // stored.
          if (onDateSetListener != null) {
            onDateSetListener.onDateSet(d1);
          }
        });
    // The negative button exists only when custom text is set. It clears the date and its default,
    // shows that text in the field and reports null to the listener.
    if (this.dialogNegativeButtonText != null) {
      dialog.setButton(DialogInterface.BUTTON_NEGATIVE, dialogNegativeButtonText,
          (dialogInterface, i) -> {
            setDate(null);
            if (this.dialogNegativeButtonText != null) {
              editText.setText(this.dialogNegativeButtonText);
            }
            if (onDateSetListener != null) {
              onDateSetListener.onDateSet(date);
            }
          });
    }
    if (minDate != null) {
      datePicker.setMinDate(minDate.toEpochMillis());
    }
    if (maxDate != null) {
      // The limit is the last millisecond of maxDate, that is, the start of the next day minus 1,
      // so the whole max day stays selectable.
      datePicker.setMaxDate(maxDate.plusDays(1).toEpochMillis() - 1);
    }
    return dialog;
  }

  @Nullable
  public String getDialogNegativeButtonText() {
    return dialogNegativeButtonText;
  }

  @Nullable
  public String getDialogPositiveButtonText() {
    return dialogPositiveButtonText;
  }

  @Nullable
  public SimpleDate getMaxDate() {
    return maxDate;
  }

  @Nullable
  public SimpleDate getMinDate() {
    return minDate;
  }

  @Nullable public OnDateSetListener getOnDateSetListener() {
    return onDateSetListener;
  }

  @Override
  public final Parcelable onSaveInstanceState() {
    // Only the date and the two button texts are saved; the bounds, defaultDate and the listener
    // are not.
    Parcelable superState = super.onSaveInstanceState();
    MaterialDatePicker.SavedState
        savedState = new MaterialDatePicker.SavedState(superState);
    savedState.date = date;
    savedState.positiveButtonText = dialogPositiveButtonText;
    savedState.negativeButtonText = dialogNegativeButtonText;
    return savedState;
  }

  @Override
  public final void onRestoreInstanceState(Parcelable state) {
    MaterialDatePicker.SavedState savedState = (MaterialDatePicker.SavedState) state;
    super.onRestoreInstanceState(savedState.getSuperState());
    // setDate rewrites the field text and sets defaultDate to the restored date.
    setDate(savedState.date);
    dialogPositiveButtonText = savedState.positiveButtonText;
    dialogNegativeButtonText = savedState.negativeButtonText;
  }

  /**
   * Set date, could be {@code null} if without specific time
   */
  public void setDate(@Nullable SimpleDate date) {
    this.date = date;
    defaultDate = date;
    // Hint animation is off while the text changes, so the hint moves without animating.
    inputLayout.setHintAnimationEnabled(false);
    SimpleDate today = SimpleDate.now();
    if (date == null || today != date) {
      editText.setText(date == null ? "" :
          date.formatForUi(editText.getContext()));
    } else {
      editText.setText(getResources().getString(R.string.today));
    }
    inputLayout.setHintAnimationEnabled(true);
  }

  public void setDateWithAutoFill(SimpleDate date) {
    // A null date becomes today, with no bound check.
    if (date != null) {
      setDate(date);
    } else {
      setDate(SimpleDate.now());
    }
  }

  /**
   * A default date, of which day and month will be pre-selected  when clicking on the textfield to
   * show date picker dialog.
   */
  public void setDefaultDate(@Nullable SimpleDate defaultDate) {
    // A null default, or one after maxDate, clears it. A default before minDate leaves the
    // previous default unchanged, so it can still be set from an earlier call.
    if (defaultDate == null) {
      this.defaultDate = null;
    } else if (maxDate != null && defaultDate.date.isAfter(maxDate.date)) {
      this.defaultDate = null;
    } else if (minDate != null && minDate.date.isAfter(defaultDate.date)) {
      // do nothing
    } else {
      this.defaultDate = defaultDate;
    }
  }

  public void setDialogNegativeButtonText(String dialogNegativeButtonText) {
    this.dialogNegativeButtonText = dialogNegativeButtonText;
  }

  public void setDialogPositiveButtonText(String dialogPositiveButtonText) {
    this.dialogPositiveButtonText = dialogPositiveButtonText;
  }

  public void setMaxDate(SimpleDate maxDate) {
    this.maxDate = maxDate;
    // A null maxDate removes the bound and keeps defaultDate and date.
    if (maxDate != null && defaultDate != null && defaultDate.date.isAfter(maxDate.date)) {
      defaultDate = null;
    }
    // A date past the new max goes through setDate(null), which also empties the field and
    // defaultDate.
    if (maxDate != null && date != null && date.date.isAfter(maxDate.date)) {
      setDate(null);
    }
  }

  public void setMinDate(SimpleDate minDate) {
    this.minDate = minDate;
    // A null minDate removes the bound and keeps defaultDate and date.
    if (minDate != null && defaultDate != null && defaultDate.date.isBefore(minDate.date)) {
      defaultDate = null;
    }
    // As with the max, a date before the new min is cleared together with the field text and
    // defaultDate.
    if (minDate != null && date != null && date.date.isBefore(minDate.date)) {
      setDate(null);
    }
  }

  public void setOnDateSetListener(OnDateSetListener onDateSetListener) {
    this.onDateSetListener = onDateSetListener;
  }

  public void setDateWithAutoFill(MaterialDatePicker source) {
    // The bounds are copied first, so their checks act on this picker's old values. The source
    // date, or today when it has none, is then written without a bound check.
    setMaxDate(source.getMaxDate());
    setMinDate(source.getMinDate());
    setDateWithAutoFill(source.getDate());
  }

  public interface OnDateSetListener {
    /**
     * Called when date is set.
     *
     * @param d the date that was set, or {@code null} if date was cleared
     */
    void onDateSet(@Nullable SimpleDate d);
  }

  /**
   * The fields are written to and read from the Parcel in the same order: date, positive text,
   * negative text. readParcelable needs SimpleDate's class loader.
   */
  public static class SavedState extends View.BaseSavedState {
    public SimpleDate date;
    public String positiveButtonText;
    public String negativeButtonText;

    public static final Parcelable.Creator<MaterialDatePicker.SavedState>
        CREATOR =
        new Parcelable.Creator<MaterialDatePicker.SavedState>() {
          @Override public MaterialDatePicker.SavedState createFromParcel(Parcel
                                                                              source) {
            return new MaterialDatePicker.SavedState(source);
          }

          @Override public MaterialDatePicker.SavedState[] newArray(int size) {
            return new MaterialDatePicker.SavedState[size];
          }
        };

    public SavedState(Parcelable superState) {
      super(superState);
    }

    public SavedState(Parcel source) {
      super(source);
      date = source.readParcelable(SimpleDate.class.getClassLoader());
      positiveButtonText = source.readString();
      negativeButtonText = source.readString();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flag) {
      super.writeToParcel(dest, flag);
      dest.writeParcelable(date, flag);
      dest.writeString(positiveButtonText);
      dest.writeString(negativeButtonText);
    }
  }
}
