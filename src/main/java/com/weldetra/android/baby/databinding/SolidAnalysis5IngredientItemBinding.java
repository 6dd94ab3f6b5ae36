package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holder for one ingredient row. countView and nameView are taken from views with the ids count
 * and name.
 */
public abstract class SolidAnalysis5IngredientItemBinding extends ViewDataBinding {
  public static final int NONE;

  @NonNull
  public final ImageView bar;

  @NonNull
  public final TextView countView;

  @NonNull
  public final TextView nameView;

  static {
    NONE = 0;
  }

  public SolidAnalysis5IngredientItemBinding(Object _bindingComponent, View _root,
      ImageView bar, TextView countView, TextView nameView) {
    super(_bindingComponent, _root, 0);
    this.bar = bar;
    this.countView = countView;
    this.nameView = nameView;
  }
}
