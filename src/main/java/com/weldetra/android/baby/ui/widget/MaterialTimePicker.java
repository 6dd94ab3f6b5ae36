/*
 * Time-of-day field built on MaterialPicker that stores the hour and minute as ints, with -1
 * meaning no time, and shows them in editText in 12-hour form. A click opens a TimePickerDialog
 * seeded with the stored time or the current time. onTimeSet then stores the choice, tells the
 * change listener and refreshes the text. combineWithTime joins the stored time with a SimpleDate
 * into epoch milliseconds. SavedState carries the hour and minute across a state restore because
 * the base class does not save the child's text.
 */
package com.weldetra.android.baby.ui.widget;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.TimePicker;

import androidx.annotation.NonNull;

import com.weldetra.android.trion.data.SimpleDate;
import com.google.common.base.Preconditions;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import timber.log.Timber;

public class MaterialTimePicker extends MaterialPicker implements TimePickerDialog.OnTimeSetListener {

    /**
     * -1 in either field means no time is set; isTimeSet checks both ranges.
     */
    public int hour = -1;
    public int minute = -1;

    public OnTimeChangedListener timeChangedListener;

    public MaterialTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Copies the time with no fallback, so an unset source leaves this picker blank.
     */
    public final void copyStateFrom(@NonNull MaterialTimePicker otherPicker) {
        this.hour = otherPicker.hour;
        this.minute = otherPicker.minute;
        editText.setText(getDisplayStr());
    }

    /**
     * This method read the time from otherPicker and initialize the time in this time picker.
     *
     * @param otherPicker the view we used to get time from
     */
    public final void initFrom(@NonNull MaterialTimePicker otherPicker) {
        this.hour = otherPicker.hour;
        this.minute = otherPicker.minute;
        editText.setText(getDisplayStr());
        // Unlike copyStateFrom, an unset source makes this picker fall back to the current time.
        if (!isTimeSet()) {
            setTimeInMills(System.currentTimeMillis());
        }
    }

    /**
     * Returns 0 when date is null or no time is set. Example: hour 14 and minute 5 give the date's
     * day at 14:05:00.000 in the calendar that the date produces.
     */
    public final long combineWithTime(SimpleDate date) {
        if (date != null && isTimeSet()) {
            Calendar calendar = date.toGregorianCalendar();
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            return calendar.getTime().getTime();
        }
        return 0;
    }

    public final long getTimeInMillis(SimpleDate date) {
        return combineWithTime(date);
    }

    public final boolean isTimeSet() {
        // Both fields must be in range, so a picker that has only had setMinute called still
        // counts as unset.
        return hour >= 0 && hour < 24 && minute >= 0 && minute < 60;
    }

    @Override
    public Dialog getDialog() {
        Dialog dialog;
        if (isTimeSet()) {
            // false asks for the 12-hour dialog, which matches the hh:mm a display.
            dialog = new TimePickerDialog(getContext(), this, hour, minute, false);
        } else {
            // With no stored time the dialog opens at the current time, but hour and minute stay
            // -1 until the user confirms.
            Calendar now = Calendar.getInstance();
            int hour = now.get(Calendar.HOUR_OF_DAY);
            int minute =  now.get(Calendar.MINUTE);
            dialog = new TimePickerDialog(getContext(), this, hour, minute, false);
        }
        dialog.setTitle("");
        return dialog;
    }

    public String getDisplayStr() {
        if(!isTimeSet()) {
            return "";
        }

        GregorianCalendar calendar = new GregorianCalendar();
        // hh:mm a gives 12-hour text: hour 14 and minute 5 format as 02:05 PM, with the AM/PM
        // marker taken from the default locale.
        SimpleDateFormat f = new SimpleDateFormat("hh:mm a");
        f.setCalendar(calendar);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        return f.format(calendar.getTime());
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        this.hour = savedState.hour;
        this.minute = savedState.minute;
        // The text is rebuilt here because MaterialPicker saves only its own state, not the
        // EditText's.
        editText.setText(getDisplayStr());
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.hour = hour;
        savedState.minute = minute;
        return savedState;
    }

    @Override
    public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        this.hour = hourOfDay;
        this.minute = minute;
        if (timeChangedListener != null) {
            // The listener runs before setText below, so it sees the new hour and minute while the
            // old text is still displayed.
            timeChangedListener.onTimeChanged(isTimeSet());
        }
        editText.setText(getDisplayStr());
    }

    public void setHourOfDay(int hour) {
        // Throws IllegalStateException for hours outside 0..23. Only the field changes; editText
        // is not touched.
        Preconditions.checkState(hour >= 0 && hour < 24);
        this.hour = hour;
    }

    public void setMinute(int minute) {
        Preconditions.checkState(minute >= 0 && minute < 60);
        this.minute = minute;
    }

    public void setOnTimeChangedListener(OnTimeChangedListener changedListener) {
        this.timeChangedListener = changedListener;
    }

    /**
     * Set the time to the view
     * <p/>
     * a negative value clears all time data
     * and the displayed text
     */
    public void setTimeInMills(long timeInMills) {
        // The hint animation is off during the update, so the hint moves straight to its final
        // place; it is turned back on at the end.
        inputLayout.setHintAnimationEnabled(false);
        if (timeInMills < 0) {
            hour = -1;
            minute = -1;
            editText.setText("");
        } else {
            // The hour and minute come from a local-time calendar, and seconds are dropped.
            // Example: a timestamp at 09:30:45 local time stores 9 and 30 and shows 09:30 AM.
            GregorianCalendar calendar = new GregorianCalendar();
            calendar.setTimeInMillis(timeInMills);
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            minute = calendar.get(Calendar.MINUTE);

            final SimpleDateFormat f = new SimpleDateFormat("hh:mm a");
            f.setCalendar(calendar);
            editText.setText(f.format(calendar.getTime()));
        }
        Timber.d("setTimeInMills: %1$s %2$s", hour, minute);
        inputLayout.setHintAnimationEnabled(true);
    }


    public interface OnTimeChangedListener {
        void onTimeChanged(boolean timeSet);
    }

    /**
     * Writes the superclass state, then the hour, then the minute; the Parcel constructor reads
     * them back in the same order.
     */
    public static class SavedState extends BaseSavedState {

        public static final Parcelable.Creator<SavedState> CREATOR =
                new Parcelable.Creator<SavedState>() {

                    public SavedState createFromParcel(Parcel in) {
                        return new SavedState(in);
                    }

                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }

                };
        public int hour;
        public int minute;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in) {
            super(in);
            hour = in.readInt();
            minute = in.readInt();
        }

        @Override
        public final void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(hour);
            out.writeInt(minute);
        }

    }
}
