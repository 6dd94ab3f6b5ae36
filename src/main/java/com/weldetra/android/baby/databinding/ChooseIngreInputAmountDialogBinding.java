/*
 * Holds the amount dialog's amount text field and the flexbox container for unit choices, and
 * inflates or binds that dialog layout into this type.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;

public abstract class ChooseIngreInputAmountDialogBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText amountInput;

  /**
   * A FlexboxLayout wraps its children onto new lines, so entries placed here flow across rows.
   */
  @NonNull
  public final FlexboxLayout unitContainer;

  public ChooseIngreInputAmountDialogBinding(Object _bindingComponent, View _root,
      AppCompatEditText amountInput, FlexboxLayout unitContainer) {
    // No observable slots are tracked.
    super(_bindingComponent, _root, 0);
    this.amountInput = amountInput;
    this.unitContainer = unitContainer;
  }

  @NonNull
  public static ChooseIngreInputAmountDialogBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the view is added to the given parent; with false the parent only
    // supplies layout params.
    return ViewDataBinding.<ChooseIngreInputAmountDialogBinding>inflateInternal(inflater, com.weldetra.android.baby.R.layout.choose_ingre_input_amount_dialog, root,
        attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChooseIngreInputAmountDialogBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    // No parent is given, so the caller attaches the view itself.
    return ViewDataBinding.<ChooseIngreInputAmountDialogBinding>inflateInternal(inflater, com.weldetra.android.baby.R.layout.choose_ingre_input_amount_dialog, null,
        false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChooseIngreInputAmountDialogBinding bind(@NonNull View view) {
    // The view must come from the amount dialog layout for the cast to hold.
    return (ChooseIngreInputAmountDialogBinding) bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view,
        com.weldetra.android.baby.R.layout.choose_ingre_input_amount_dialog);
  }
}
