/*
 * Abstract data-binding base for a manual-mode log layout: it exposes start and end date and time
 * pickers, a duration label, note controls including a ComposeView, a save button and a
 * switch-to-timer button. The only bindable state is a SleepingLogActivity.Status, set through the
 * abstract setStatus that a subclass implements. Every view is handed to the constructor and
 * stored as a final field.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.weldetra.android.baby.ui.dailyLog.SleepingLogActivity;
import com.weldetra.android.baby.ui.widget.MaterialDatePicker;
import com.weldetra.android.baby.ui.widget.MaterialTimePicker;

public abstract class SleepingLogActivityManualModeBinding extends ViewDataBinding {
  @NonNull
  public final TextView addNoteButton;

  @NonNull
  public final ImageView noteIndicator;

  @NonNull
  public final TextView startSection;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final MaterialDatePicker endDatePicker;

  @NonNull
  public final MaterialTimePicker endTimePicker;

  @NonNull
  public final MaterialDatePicker startDatePicker;

  @NonNull
  public final MaterialTimePicker startTimePicker;

  @NonNull
  public final ComposeView noteComposeView;

  @NonNull
  public final Button saveButton;

  /**
   * Protected, non-final and possibly null, unlike the view fields around it; outside callers set
   * it through setStatus.
   */
  @Bindable
  protected SleepingLogActivity.Status mStatus;

  @NonNull
  public final TextView switchToTimerButton;

  protected SleepingLogActivityManualModeBinding(Object _bindingComponent,
      View _root,
      TextView addNoteButton,
      ImageView noteIndicator,
      TextView startSection,
      TextView durationText,
      MaterialDatePicker endDatePicker,
      MaterialTimePicker endTimePicker,
      MaterialDatePicker startDatePicker,
      MaterialTimePicker startTimePicker,
      ComposeView noteComposeView,
      Button saveButton,
      TextView switchToTimerButton) {
    // The third argument reserves three observed-field slots in ViewDataBinding for observables
    // that the implementing subclass registers.
    super(_bindingComponent, _root, 3);
    // Assignment order has no effect here; each parameter goes to the field with the same name.
    this.switchToTimerButton = switchToTimerButton;
    this.addNoteButton = addNoteButton;
    this.noteIndicator = noteIndicator;
    this.startSection = startSection;
    this.durationText = durationText;
    this.endDatePicker = endDatePicker;
    this.endTimePicker = endTimePicker;
    this.startDatePicker = startDatePicker;
    this.startTimePicker = startTimePicker;
    this.noteComposeView = noteComposeView;
    this.saveButton = saveButton;
  }

  public abstract void setStatus(@Nullable SleepingLogActivity.Status status);

}
