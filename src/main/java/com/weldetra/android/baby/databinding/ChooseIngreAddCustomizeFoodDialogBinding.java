/*
 * Exposes the dialog's ingredient-name text field and inflates the dialog layout into a new
 * binding.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;

public abstract class ChooseIngreAddCustomizeFoodDialogBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText ingredientName;

  public ChooseIngreAddCustomizeFoodDialogBinding(Object _bindingComponent, View _root,
      AppCompatEditText ingredientName) {
    // Zero observable local slots, so nothing in this binding is watched for changes.
    super(_bindingComponent, _root, 0);
    this.ingredientName = ingredientName;
  }

  @NonNull
  public static ChooseIngreAddCustomizeFoodDialogBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    // Passing no parent and false means the view is not attached and the layout root's params are
    // not applied; the caller must attach it.
    return ViewDataBinding.<ChooseIngreAddCustomizeFoodDialogBinding>inflateInternal(inflater, com.weldetra.android.baby.R.layout.choose_ingre_add_customize_food_dialog, null,
        false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
