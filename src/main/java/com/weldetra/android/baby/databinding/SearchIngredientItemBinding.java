/*
 * Abstract base binding for an ingredient list item that exposes its single text view; the 0
 * passed to the superclass reserves no slots for observed fields.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SearchIngredientItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView ingredientText;

  public SearchIngredientItemBinding(Object _bindingComponent, View _root, TextView ingredientText) {
    super(_bindingComponent, _root, 0);
    this.ingredientText = ingredientText;
  }
}
