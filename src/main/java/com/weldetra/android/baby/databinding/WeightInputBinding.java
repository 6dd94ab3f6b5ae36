/*
 * Declares the binding for a weight entry form with a bindable mIsImperial flag, a metric kg input
 * inside a container, pound and ounce inputs inside a paired layout, a unit label and a unit
 * spinner. Subclasses implement setIsImperial, which updates the flag and schedules a rebind.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

public abstract class WeightInputBinding extends ViewDataBinding {
  /**
   * Bindable state read by the concrete binding when it picks which input group is visible. It is
   * written through setIsImperial, not assigned directly, so that a rebind is scheduled.
   */
  @Bindable
  public boolean mIsImperial;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final TextView unitLabel;

  @NonNull
  public final EditText kgInput;

  @NonNull
  public final TextInputLayout pairedInputLayout;

  @NonNull
  public final EditText lbInput;

  @NonNull
  public final EditText ozInput;

  @NonNull
  public final AppCompatSpinner unitSpinner;

  public WeightInputBinding(Object _bindingComponent, View _root,
      ConstraintLayout containerLayout, TextView unitLabel, EditText kgInput,
      TextInputLayout pairedInputLayout, EditText lbInput, EditText ozInput,
      AppCompatSpinner unitSpinner) {
    // Zero observable local fields; the only variable is the plain boolean mIsImperial.
    super(_bindingComponent, _root, 0);
    this.containerLayout = containerLayout;
    this.unitLabel = unitLabel;
    this.kgInput = kgInput;
    this.pairedInputLayout = pairedInputLayout;
    this.lbInput = lbInput;
    this.ozInput = ozInput;
    this.unitSpinner = unitSpinner;
  }

  /**
   * The implementation must store the value, mark it dirty and request a rebind for the change to
   * reach the views.
   */
  public abstract void setIsImperial(boolean isImperial);
}
