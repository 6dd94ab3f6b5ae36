package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class HomeNurturePromCardBinding extends ViewDataBinding {
  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  /**
   * Like the Glow promotion card, this takes the root first and the binding component last, unlike
   * the other bindings.
   */
  public HomeNurturePromCardBinding(View _root, TextView description, TextView title,
      Object _bindingComponent) {
    super(_bindingComponent, _root, 0);
    this.description = description;
    this.title = title;
  }
}
