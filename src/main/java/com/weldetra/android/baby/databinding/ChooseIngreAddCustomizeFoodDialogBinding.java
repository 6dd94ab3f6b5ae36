package com.weldetra.android.baby.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the ingredient name field. There are no variables, hence 0 observable fields.
 */
public abstract class ChooseIngreAddCustomizeFoodDialogBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText ingredientName;

  public ChooseIngreAddCustomizeFoodDialogBinding(Object _bindingComponent, View _root,
      AppCompatEditText ingredientName) {
    super(_bindingComponent, _root, 0);
    this.ingredientName = ingredientName;
  }
}
