/*
 * Holds the promotion card's title and description text views. This constructor takes the root
 * first and the binding component last, so callers must pass the arguments in that order.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class HomeGlowPromCardBinding extends ViewDataBinding {
  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  public HomeGlowPromCardBinding(View _root, TextView description, TextView title,
      Object _bindingComponent) {
    super(_bindingComponent, _root, 0);
    this.description = description;
    this.title = title;
  }
}
