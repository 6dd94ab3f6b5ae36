/*
 * Declares the view fields for the bottle feeding form: the start date and time pickers, a milk
 * type switch, a milk bottle control, the note controls and a save button. The subclass hands the
 * views to the constructor, which keeps them in fields that never change afterwards.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;

import com.weldetra.android.baby.ui.dailyLog.AdvancedMilkBottle;
import com.weldetra.android.baby.ui.widget.MaterialDatePicker;
import com.weldetra.android.baby.ui.widget.MaterialTimePicker;
import com.weldetra.android.baby.ui.widget.SlideSwitch;

public abstract class FeedingBottleFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView addNoteButton;

  @NonNull
  public final ImageView addNoteChecked;

  @NonNull
  public final AdvancedMilkBottle milkBottle;

  @NonNull
  public final SlideSwitch milkTypeSwitch;

  @NonNull
  public final ComposeView noteContainer;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final MaterialDatePicker startDatePicker;

  @NonNull
  public final MaterialTimePicker startTimePicker;

  public FeedingBottleFragmentBinding(Object _bindingComponent, View _root,
      TextView addNoteButton, ImageView addNoteChecked,
      AdvancedMilkBottle milkBottle, SlideSwitch milkTypeSwitch, ComposeView noteContainer,
      Button saveButton, MaterialDatePicker startDatePicker, MaterialTimePicker startTimePicker) {
    // No local fields are tracked, so the matching onFieldChange never has work to do.
    super(_bindingComponent, _root, 0);
    this.addNoteButton = addNoteButton;
    this.addNoteChecked = addNoteChecked;
    this.milkBottle = milkBottle;
    this.milkTypeSwitch = milkTypeSwitch;
    this.noteContainer = noteContainer;
    this.saveButton = saveButton;
    this.startDatePicker = startDatePicker;
    this.startTimePicker = startTimePicker;
  }
}
