/*
 * Declares the typed view fields for the diaper logging screen: the date and time pickers, the pee
 * and poo check boxes, the note controls and the save button. It also holds a nested binding for
 * the included poo details section. A subclass looks the views up and passes them all to the
 * constructor, which stores them in fields that never change afterwards.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;

import com.weldetra.android.baby.ui.widget.CenteredCheckBox;
import com.weldetra.android.baby.ui.widget.MaterialDatePicker;
import com.weldetra.android.baby.ui.widget.MaterialTimePicker;

public abstract class DiaperLogActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView addNoteButton;

  @NonNull
  public final ImageView addNoteChecked;

  @NonNull
  public final MaterialDatePicker datePicker;

  @NonNull
  public final ComposeView noteContainer;

  @NonNull
  public final CenteredCheckBox peeCheckBox;

  @NonNull
  public final CenteredCheckBox pooCheckBox;

  /**
   * Binding for the included poo layout, so its color picker, texture picker and preview are
   * reached through this field rather than directly.
   */
  @NonNull
  public final DiaperLogPooBinding pooBinding;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final MaterialTimePicker timePicker;

  public DiaperLogActivityBinding(Object _bindingComponent, View _root,
      TextView addNoteButton, ImageView addNoteChecked, MaterialDatePicker datePicker,
      ComposeView noteContainer, CenteredCheckBox peeCheckBox, CenteredCheckBox pooCheckBox,
      DiaperLogPooBinding pooBinding, Button saveButton, MaterialTimePicker timePicker) {
    // The 1 tells the base class to track one local field, which the subclass's onFieldChange
    // handles as id 0, the included poo binding.
    super(_bindingComponent, _root, 1);
    this.addNoteButton = addNoteButton;
    this.addNoteChecked = addNoteChecked;
    this.datePicker = datePicker;
    this.noteContainer = noteContainer;
    this.peeCheckBox = peeCheckBox;
    this.pooCheckBox = pooCheckBox;
    this.pooBinding = pooBinding;
    this.saveButton = saveButton;
    this.timePicker = timePicker;
  }
}
