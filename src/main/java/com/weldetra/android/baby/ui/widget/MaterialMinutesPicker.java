/*
 * A text field, through MaterialPicker's editText, that holds a number of minutes picked in a
 * NumberPicker dialog between minValue and maxValue. minutes is -1 until set, which shows an empty
 * field and reads back as 0. A confirmed choice goes through setMinutes and then to the
 * OnMinutesSetListener. The value survives instance-state saving.
 */
package com.weldetra.android.baby.ui.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.weldetra.android.baby.R;
import com.google.common.base.Preconditions;

public class MaterialMinutesPicker extends MaterialPicker {

  public int minutes;
  public int minValue;
  public int maxValue;
  public OnMinutesSetListener onMinutesSetListener;

  public MaterialMinutesPicker(Context context,
                               AttributeSet attrs) {
    super(context, attrs, 0);

    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaterialMinutesPicker);
    if (a != null) {
      // Index 1 is the minimum, default 0, and index 0 is the maximum, default 90.
      minValue = a.getInteger(1, 0);
      maxValue = a.getInteger(0, 90);
      a.recycle();
    }

    // Throws IllegalArgumentException unless 0 <= minValue < maxValue.
    Preconditions.checkArgument(minValue >= 0 && maxValue > minValue, "illegal range");
    minutes = -1;
  }

  /**
   * Changes only the range, which applies from the next dialog; the current minutes and text stay
   * as they are.
   */
  public final void resetRange() {
    minValue = 1;
    maxValue = 90;
  }

  @Override
  public Dialog getDialog() {
    View v = LayoutInflater.from(getContext()).inflate(R.layout.widget_material_picker_min_dialog,
        null);
    NumberPicker numberPicker = (NumberPicker) v.findViewById(R.id.number_picker);
    // The range is set before the dialog is built. The dialog has only a confirm button, so
    // closing it any other way changes nothing.
    numberPicker.setMinValue(minValue);
    numberPicker.setMaxValue(maxValue);
    return new AlertDialog.Builder(getContext()).setView(v)
        .setPositiveButton(R.string.set, (dialogInterface, i) -> {
          int minutes = numberPicker.getValue();
          setMinutes(minutes);
          if (onMinutesSetListener != null) {
            onMinutesSetListener.onMinutesSet(this.minutes);
          }
        })
        .create();
  }

  /**
   * Return the minutes.
   *
   * @return A non-negative value of minutes if user has chosen one; 0 when no minute is chosen.
   */
  public int getMinutes() {
    // Both the unset value -1 and 0 read as 0.
    return minutes <= 0 ? 0 : minutes;
  }

  public OnMinutesSetListener getOnMinutesSetListener() {
    return onMinutesSetListener;
  }

  public int getSeconds() {
    // Seconds come from the clamped minutes; for example, 15 minutes give 900.
    return getMinutes() * 60;
  }

  @Override
  public final Parcelable onSaveInstanceState() {
    Parcelable superState = super.onSaveInstanceState();
    SavedState savedState = new SavedState(superState);
    savedState.minutes = minutes;
    return savedState;
  }


  @Override
  public final void onRestoreInstanceState(Parcelable state) {
    SavedState savedState = (SavedState) state;
    super.onRestoreInstanceState(savedState.getSuperState());
    // setMinutes is used so the text is rebuilt from the restored value, and -1 gives an empty
    // field.
    setMinutes(savedState.minutes);
  }

  public void setMinutes(int minutes) {
    this.minutes = minutes;
    // Any negative value empties the field; 0 and above are formatted with the _min string.
    editText.setText(
        minutes < 0 ? "" : getResources().getString(R.string._min, minutes));
  }

  public void setOnMinutesSetListener(OnMinutesSetListener onMinutesSetListener) {
    this.onMinutesSetListener = onMinutesSetListener;
  }

  public void setSeconds(long seconds) {
    // Rounds to the nearest minute: 90 s gives 1.5 and so 2, 89 s gives 1, and 29 s gives 0.
    setMinutes(Math.round(seconds / 60f));
  }

  public interface OnMinutesSetListener {
    void onMinutesSet(int minutes);
  }

  public static class SavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<SavedState>
        CREATOR =
        new Parcelable.Creator<SavedState>() {
          @Override public SavedState createFromParcel(Parcel source) {
            return new SavedState(source);
          }

          @Override public SavedState[] newArray(int size) {
            return new SavedState[size];
          }
        };
    public int minutes;

    public SavedState(Parcelable superState) {
      super(superState);
    }

    public SavedState(Parcel source) {
      super(source);
      // Read in the same order that writeToParcel writes it.
      minutes = source.readInt();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flag) {
      super.writeToParcel(dest, flag);
      dest.writeInt(minutes);
    }
  }
}
