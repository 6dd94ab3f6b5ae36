/*
 * Abstract data-binding class for a breast-feeding entry form in manual mode. It keeps final
 * references to note, minutes, date and time pickers, a spinner, a ComposeView, and save and
 * switch controls, plus a bindable status. A concrete subclass supplies the views through the
 * constructor and implements setStatus for that bindable field.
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
import com.weldetra.android.baby.ui.dailyLog.FeedingBreastFragment;
import com.weldetra.android.baby.ui.widget.MaterialDatePicker;
import com.weldetra.android.baby.ui.widget.MaterialMinutesPicker;
import com.weldetra.android.baby.ui.widget.MaterialTimePicker;
import com.weldetra.android.baby.ui.widget.NoDefaultMaterialSpinner;

public abstract class FeedingBreastFragmentManualModeBinding extends ViewDataBinding {
  @NonNull
  public final TextView addNote;

  @NonNull
  public final ImageView noteIndicator;

  @NonNull
  public final TextView idleText;

  @NonNull
  public final TextView totalMinutes;

  @NonNull
  public final NoDefaultMaterialSpinner breastUsedSpinner;

  @NonNull
  public final MaterialMinutesPicker leftMinutesPicker;

  @NonNull
  public final MaterialDatePicker datePicker;

  @NonNull
  public final MaterialTimePicker timePicker;

  @NonNull
  public final ComposeView noteContainer;

  @NonNull
  public final MaterialMinutesPicker rightMinutesPicker;

  @NonNull
  public final Button saveButton;

  @Bindable
  protected FeedingBreastFragment.Status status;

  @NonNull
  public final TextView switchToTimer;

  protected FeedingBreastFragmentManualModeBinding(Object _bindingComponent,
      View _root,
      TextView addNote,
      ImageView noteIndicator,
      TextView idleText,
      TextView totalMinutes,
      NoDefaultMaterialSpinner breastUsedSpinner,
      MaterialMinutesPicker leftMinutesPicker,
      MaterialDatePicker datePicker,
      MaterialTimePicker timePicker,
      ComposeView noteContainer,
      MaterialMinutesPicker rightMinutesPicker,
      Button saveButton,
      TextView switchToTimer) {
    // The 3 passed to ViewDataBinding is the count of observable local fields the base class
    // reserves slots for.
    super(_bindingComponent, _root, 3);
    // Field assignment order here has no effect: every field is final and set exactly once before
    // the constructor returns.
    this.switchToTimer = switchToTimer;
    this.addNote = addNote;
    this.noteIndicator = noteIndicator;
    this.idleText = idleText;
    this.totalMinutes = totalMinutes;
    this.breastUsedSpinner = breastUsedSpinner;
    this.leftMinutesPicker = leftMinutesPicker;
    this.datePicker = datePicker;
    this.timePicker = timePicker;
    this.noteContainer = noteContainer;
    this.rightMinutesPicker = rightMinutesPicker;
    this.saveButton = saveButton;
  }

  public abstract void setStatus(@Nullable FeedingBreastFragment.Status status);

}
