/*
 * Exposes the name text of the new-ingredient grid tile and inflates or binds that tile layout.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ChooseIngreGridItemNewBinding extends ViewDataBinding {
  @NonNull
  public final TextView name;

  /**
   * Unlike the sibling bindings, this constructor takes the root view first and the binding
   * component last, and callers must pass arguments in this order.
   */
  public ChooseIngreGridItemNewBinding(View _root, TextView name, Object _bindingComponent) {
    super(_bindingComponent, _root, 0);
    this.name = name;
  }

  @NonNull
  public static ChooseIngreGridItemNewBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // A parent with attachToRoot false lends layout params without adding the view.
    return ViewDataBinding.<ChooseIngreGridItemNewBinding>inflateInternal(inflater, com.weldetra.android.baby.R.layout.choose_ingre_grid_item_new, root,
        attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChooseIngreGridItemNewBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    // Detached inflation with no parent.
    return ViewDataBinding.<ChooseIngreGridItemNewBinding>inflateInternal(inflater, com.weldetra.android.baby.R.layout.choose_ingre_grid_item_new, null,
        false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChooseIngreGridItemNewBinding bind(@NonNull View view) {
    // The cast holds only for views inflated from this tile layout.
    return (ChooseIngreGridItemNewBinding) bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view,
        com.weldetra.android.baby.R.layout.choose_ingre_grid_item_new);
  }
}
