/*
 * Declares an amount dialog's two views, an EditText for the amount and a unit spinner, with no
 * bindable variables. The 0 given to super means no observable slots.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.ViewDataBinding;

public abstract class PumpAmountInputDialogBinding extends ViewDataBinding {
  @NonNull
  public final EditText amountInput;

  @NonNull
  public final AppCompatSpinner unitSpinner;

  public PumpAmountInputDialogBinding(Object _bindingComponent, View _root,
      EditText amountInput, AppCompatSpinner unitSpinner) {
    super(_bindingComponent, _root, 0);
    this.amountInput = amountInput;
    this.unitSpinner = unitSpinner;
  }
}
