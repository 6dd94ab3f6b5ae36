/*
 * RecyclerView holder that keeps the data binding whose root is the item view, or a null binding
 * for a plain view.
 */
package com.weldetra.android.baby.ui.widget;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class BindingHolder extends RecyclerView.ViewHolder {

  public final ViewDataBinding binding;

  public BindingHolder(ViewDataBinding binding) {
    super(binding.getRoot());
    this.binding = binding;
  }

  /** A row with no binding. */
  public BindingHolder(View view) {
    super(view);
    // Callers must check for null before they use binding on holders built this way.
    this.binding = null;
  }

}
