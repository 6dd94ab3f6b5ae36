/*
 * Abstract base binding for an ingredient label item, holding its root LinearLayout and its label
 * text view. The 0 passed to the superclass reserves no slots for observed fields.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SearchIngredientLabelItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView labelText;

  @NonNull
  public final LinearLayout rootLayout;

  public SearchIngredientLabelItemBinding(Object _bindingComponent, View _root,
      LinearLayout rootLayout, TextView labelText) {
    super(_bindingComponent, _root, 0);
    this.rootLayout = rootLayout;
    this.labelText = labelText;
  }
}
