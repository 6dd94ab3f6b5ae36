/*
 * Abstract data-binding class for the timer mode of a breast-feeding entry. It holds start date
 * and time pickers, left, right and total chronometers, last-used labels, a play/pause view,
 * layouts, and save and switch controls. It also declares two bindable variables, timerActive and
 * status. A concrete subclass supplies the views and implements both abstract setters, while
 * setHasStarted forwards to setTimerActive.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.weldetra.android.baby.ui.dailyLog.FeedingBreastFragment;
import com.weldetra.android.baby.ui.widget.MaterialDatePicker;
import com.weldetra.android.baby.ui.widget.MaterialTimePicker;
import com.weldetra.android.baby.ui.widget.TwinPlayPauseView;

public abstract class FeedingBreastFragmentTimerModeBinding extends ViewDataBinding {
  @NonNull
  public final MaterialDatePicker startDatePicker;

  @NonNull
  public final MaterialTimePicker startTimePicker;

  @NonNull
  public final LinearLayout timerActiveLayout;

  @NonNull
  public final TextView idleText;

  @NonNull
  public final LinearLayout lastUsedIndicator;

  @NonNull
  public final TextView leftLastUsed;

  @NonNull
  public final Chronometer leftChronometer;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView rightLastUsed;

  @NonNull
  public final Chronometer rightChronometer;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final Chronometer totalChronometer;

  @NonNull
  public final TwinPlayPauseView playPause;

  /**
   * Primitive boolean, so it reads false until a subclass assigns it.
   */
  @Bindable
  protected boolean timerActive;

  @Bindable
  protected FeedingBreastFragment.Status status;

  @NonNull
  public final TextView switchToManual;

  @NonNull
  public final TextView startHint;

  protected FeedingBreastFragmentTimerModeBinding(Object _bindingComponent,
      View _root,
      MaterialDatePicker startDatePicker,
      MaterialTimePicker startTimePicker,
      LinearLayout timerActiveLayout,
      TextView idleText,
      LinearLayout lastUsedIndicator,
      TextView leftLastUsed,
      Chronometer leftChronometer,
      LinearLayout contentLayout,
      TextView rightLastUsed,
      Chronometer rightChronometer,
      Button saveButton,
      Chronometer totalChronometer,
      TwinPlayPauseView playPause,
      TextView switchToManual,
      TextView startHint) {
    // 2 observable local fields are reserved in the base class, one fewer than the manual-mode
    // binding reserves.
    super(_bindingComponent, _root, 2);
    this.switchToManual = switchToManual;
    this.startHint = startHint;
    this.startDatePicker = startDatePicker;
    this.startTimePicker = startTimePicker;
    this.timerActiveLayout = timerActiveLayout;
    this.idleText = idleText;
    this.lastUsedIndicator = lastUsedIndicator;
    this.leftLastUsed = leftLastUsed;
    this.leftChronometer = leftChronometer;
    this.contentLayout = contentLayout;
    this.rightLastUsed = rightLastUsed;
    this.rightChronometer = rightChronometer;
    this.saveButton = saveButton;
    this.totalChronometer = totalChronometer;
    this.playPause = playPause;
  }

  public abstract void setTimerActive(boolean timerActive);

  /** The fragment's name for the timer-active flag. */
  public void setHasStarted(boolean hasStarted) {
    // Forwarding keeps a single implementation: whatever the subclass does in setTimerActive also
    // runs for setHasStarted, with the same boolean.
    setTimerActive(hasStarted);
  }

  /**
   * Accepts null, like the manual-mode binding's setter.
   */
  public abstract void setStatus(@Nullable FeedingBreastFragment.Status status);

}
