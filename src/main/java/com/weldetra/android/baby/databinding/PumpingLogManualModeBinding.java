/*
 * Declares the manual entry form of the pumping log. It holds begin date and time pickers, a
 * minutes picker for the duration, an amount label with its unit, a check/edit view, note controls
 * and a save button, plus a bindable Status. The subclass resolves these views and implements
 * setStatus, whose observable flags then drive visibility.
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

import com.weldetra.android.baby.ui.dailyLog.PumpLogActivity;
import com.weldetra.android.baby.ui.widget.CheckEditView;
import com.weldetra.android.baby.ui.widget.MaterialDatePicker;
import com.weldetra.android.baby.ui.widget.MaterialMinutesPicker;
import com.weldetra.android.baby.ui.widget.MaterialTimePicker;

public abstract class PumpingLogManualModeBinding extends ViewDataBinding {
  @Bindable
  public PumpLogActivity.Status mStatus;

  @NonNull
  public final TextView addNoteButton;

  @NonNull
  public final ImageView addNoteChecked;

  @NonNull
  public final MaterialDatePicker beginDate;

  @NonNull
  public final MaterialTimePicker beginTime;

  @NonNull
  public final MaterialMinutesPicker duration;

  @NonNull
  public final ComposeView noteContainer;

  @NonNull
  public final CheckEditView checkEditView;

  @NonNull
  public final Button save;

  @NonNull
  public final TextView sideAmountLabel;

  @NonNull
  public final TextView unit;

  @NonNull
  public final TextView durationButton;

  /**
   * The parameter order differs from the field order, and the subclass passes views by position.
   * Both must change together, or views of the same type land in the wrong fields without any
   * compile error.
   */
  public PumpingLogManualModeBinding(Object _bindingComponent, View _root,
      TextView addNoteButton, ImageView addNoteChecked, MaterialDatePicker beginDate,
      MaterialTimePicker beginTime, TextView unit, CheckEditView checkEditView,
      MaterialMinutesPicker duration, ComposeView noteContainer, Button save,
      TextView sideAmountLabel, TextView durationButton) {
    // The 2 reserves observable slots for the status's editable and timerMode flags.
    super(_bindingComponent, _root, 2);
    this.addNoteButton = addNoteButton;
    this.addNoteChecked = addNoteChecked;
    this.beginDate = beginDate;
    this.beginTime = beginTime;
    this.unit = unit;
    this.checkEditView = checkEditView;
    this.duration = duration;
    this.noteContainer = noteContainer;
    this.save = save;
    this.sideAmountLabel = sideAmountLabel;
    this.durationButton = durationButton;
  }

  public abstract void setStatus(@Nullable PumpLogActivity.Status Status);
}
