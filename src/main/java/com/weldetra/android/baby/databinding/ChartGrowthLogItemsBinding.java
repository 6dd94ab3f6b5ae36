/*
 * Holds typed references to the growth-log form's views: height and head-circumference rows, each
 * with a text input and a unit spinner, plus an included weight-input binding. The fields are
 * final and are set once by the constructor from the subclass's view lookup.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ChartGrowthLogItemsBinding extends ViewDataBinding {
  @NonNull
  public final EditText headInput;

  @NonNull
  public final AppCompatSpinner headUnit;

  @NonNull
  public final ConstraintLayout headCircRow;

  @NonNull
  public final EditText heightInput;

  @NonNull
  public final ConstraintLayout heightRow;

  @NonNull
  public final AppCompatSpinner heightUnit;

  @NonNull
  public final WeightInputBinding weightInput;

  public ChartGrowthLogItemsBinding(Object _bindingComponent, View _root,
      EditText headInput, AppCompatSpinner headUnit, ConstraintLayout headCircRow,
      EditText heightInput, ConstraintLayout heightRow, AppCompatSpinner heightUnit,
      WeightInputBinding weightInput) {
    // The 1 is the number of observable local slots the base class tracks; the subclass uses slot
    // 0 for the included weight input.
    super(_bindingComponent, _root, 1);
    this.headInput = headInput;
    this.headUnit = headUnit;
    this.headCircRow = headCircRow;
    this.heightInput = heightInput;
    this.heightRow = heightRow;
    this.heightUnit = heightUnit;
    this.weightInput = weightInput;
  }
}
