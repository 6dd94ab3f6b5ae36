/*
 * Declares the timer entry form of the pumping log. It holds a chronometer with a play/pause
 * control, date and time pickers with a label, a switch button and two LinearLayouts, plus a
 * bindable Status. The views are fixed at construction, and setStatus is left to a subclass.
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

import com.weldetra.android.baby.ui.dailyLog.PumpLogActivity;
import com.weldetra.android.baby.ui.widget.MaterialDatePicker;
import com.weldetra.android.baby.ui.widget.MaterialTimePicker;
import com.weldetra.android.baby.ui.widget.PlayPauseView;

public abstract class PumpingLogTimerModeBinding extends ViewDataBinding {
  @Bindable
  public PumpLogActivity.Status mStatus;

  @NonNull
  public final Chronometer chronometer;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final LinearLayout controlsLayout;

  @NonNull
  public final MaterialDatePicker datePicker;

  @NonNull
  public final PlayPauseView playPauseView;

  @NonNull
  public final MaterialTimePicker time;

  @NonNull
  public final TextView timeLabel;

  @NonNull
  public final TextView switchButton;

  /**
   * Here the root comes first and the binding component eighth, unlike the other bindings. Callers
   * must follow this exact order, because several parameters share a type and a swap would still
   * compile.
   */
  public PumpingLogTimerModeBinding(View _root, Chronometer chronometer,
      LinearLayout containerLayout, LinearLayout controlsLayout, TextView timeLabel,
      MaterialDatePicker datePicker, MaterialTimePicker time, PlayPauseView playPauseView,
      Object _bindingComponent, TextView switchButton) {
    // The 3 reserves three observable slots for a subclass to register on.
    super(_bindingComponent, _root, 3);
    this.chronometer = chronometer;
    this.containerLayout = containerLayout;
    this.controlsLayout = controlsLayout;
    this.datePicker = datePicker;
    this.playPauseView = playPauseView;
    this.time = time;
    this.timeLabel = timeLabel;
    this.switchButton = switchButton;
  }

  public abstract void setStatus(@Nullable PumpLogActivity.Status Status);
}
