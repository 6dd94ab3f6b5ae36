/*
 * Base binding for the timer-mode part of the sleeping log screen. It holds the pickers, timer
 * views and sections as final fields and declares setters for a running flag and a Status that
 * implementations supply. The constructor takes its arguments in its own order and assigns each to
 * the matching field. startDatePicker and startTimePicker are set to the same objects as
 * datePicker and timePicker, so either name reaches the same view.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.weldetra.android.baby.ui.dailyLog.SleepingLogActivity;
import com.weldetra.android.baby.ui.widget.MaterialDatePicker;
import com.weldetra.android.baby.ui.widget.MaterialTimePicker;
import com.weldetra.android.baby.ui.widget.PlayPauseView;

public abstract class SleepingLogActivityTimerModeBinding extends ViewDataBinding {
    @Bindable
    public boolean mRunning;
    @Bindable
    public SleepingLogActivity.Status mStatus;
    @NonNull
    public final MaterialDatePicker datePicker;
    @NonNull
    public final MaterialTimePicker timePicker;
    @NonNull
    public final TextView timerText;
    @NonNull
    public final PlayPauseView playPauseView;
    @NonNull
    public final LinearLayout startSection;
    @NonNull
    public final LinearLayout stopSection;
    @NonNull
    public final Chronometer chronometer;
    @NonNull
    public final TextView switchToManualButton;
    /** The start pickers under the names the sleeping log screen uses. */
    @NonNull
    public final MaterialDatePicker startDatePicker;
    @NonNull
    public final MaterialTimePicker startTimePicker;

    public SleepingLogActivityTimerModeBinding(View _root, Chronometer chronometer, LinearLayout startSection, LinearLayout stopSection, TextView timerText, MaterialDatePicker datePicker, MaterialTimePicker timePicker, PlayPauseView playPauseView, Object _bindingComponent, TextView switchToManualButton) {
        // Three observable field slots are reserved for the implementation's registrations.
        super(_bindingComponent, _root, 3);
        this.datePicker = datePicker;
        this.timePicker = timePicker;
        this.timerText = timerText;
        this.playPauseView = playPauseView;
        this.startSection = startSection;
        this.stopSection = stopSection;
        this.chronometer = chronometer;
        this.switchToManualButton = switchToManualButton;
        // These point at the very same picker objects, not at separate views.
        this.startDatePicker = datePicker;
        this.startTimePicker = timePicker;
    }
    public abstract void setRunning(boolean running);

    /** The sleeping log screen's name for the running flag. */
    public void setTimerActive(boolean timerActive) {
        // Forwards the value unchanged, so both setters have the same effect.
        setRunning(timerActive);
    }

    public abstract void setStatus(@Nullable SleepingLogActivity.Status status);

}
