package com.weldetra.android.baby.ui.widget;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView holder that keeps the data binding whose root is the item view.
 */
public class BindingHolder extends RecyclerView.ViewHolder {

  public final ViewDataBinding binding;

  public BindingHolder(ViewDataBinding binding) {
    super(binding.getRoot());
    this.binding = binding;
  }

}
