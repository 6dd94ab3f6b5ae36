/*
 * Holds a single unit text view and tracks no observable slots.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ChooseIngreInputAmountUnitBinding extends ViewDataBinding {
  @NonNull
  public final TextView unitText;

  public ChooseIngreInputAmountUnitBinding(Object _bindingComponent, View _root,
      TextView unitText) {
    // Zero local slots: nothing here is observed.
    super(_bindingComponent, _root, 0);
    this.unitText = unitText;
  }
}
