/*
 * Holds the nurture promotion card's title and description text views, set once in the
 * constructor, and tells the superclass that no fields are observed.
 */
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

  public HomeNurturePromCardBinding(Object _bindingComponent, View _root, TextView description,
      TextView title) {
    super(_bindingComponent, _root, 0);
    this.description = description;
    this.title = title;
  }
}
