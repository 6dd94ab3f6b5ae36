package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ChooseIngreGridItemNewBinding extends ViewDataBinding {
  @NonNull
  public final TextView name;

  /**
   * Unlike the sibling bindings, the root and name come before the binding component, so callers
   * must use this order.
   */
  public ChooseIngreGridItemNewBinding(View _root, TextView name, Object _bindingComponent) {
    super(_bindingComponent, _root, 0);
    this.name = name;
  }
}
