package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.baby.ui.widget.MaterialDatePicker;
import com.weldetra.android.baby.ui.widget.MaterialTimePicker;
import com.weldetra.android.baby.ui.widget.PlayPauseView;

/**
 * This class has no bind method. The only way to create it is the constructor, so the caller must
 * supply every view and the RelativeLayout root.
 */
public final class FragmentActTrackerTimerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final MaterialDatePicker datePicker;

  @NonNull
  public final MaterialTimePicker timePicker;

  @NonNull
  public final TextView label;

  @NonNull
  public final PlayPauseView playPauseButton;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final Chronometer timer;

  public FragmentActTrackerTimerBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialDatePicker datePicker, @NonNull MaterialTimePicker timePicker,
      @NonNull TextView label, @NonNull PlayPauseView playPauseButton,
      @NonNull LinearLayout layout, @NonNull Chronometer timer) {
    this.rootView = rootView;
    this.datePicker = datePicker;
    this.timePicker = timePicker;
    this.label = label;
    this.playPauseButton = playPauseButton;
    this.layout = layout;
    this.timer = timer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
