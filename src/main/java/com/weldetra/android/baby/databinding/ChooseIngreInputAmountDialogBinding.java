package com.weldetra.android.baby.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;

/**
 * Holds the amount edit field and a FlexboxLayout unit container. No observable fields, hence 0.
 */
public abstract class ChooseIngreInputAmountDialogBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText amountInput;

  @NonNull
  public final FlexboxLayout unitContainer;

  public ChooseIngreInputAmountDialogBinding(Object _bindingComponent, View _root,
      AppCompatEditText amountInput, FlexboxLayout unitContainer) {
    super(_bindingComponent, _root, 0);
    this.amountInput = amountInput;
    this.unitContainer = unitContainer;
  }
}
