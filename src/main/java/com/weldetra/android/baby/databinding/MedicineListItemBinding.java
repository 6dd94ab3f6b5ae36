/*
 * Declares the divider, icon and name views of a medicine list row for a subclass to fill in; the
 * base class is given zero observable fields to watch.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class MedicineListItemBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView nameView;

  public MedicineListItemBinding(Object _bindingComponent, View _root,
      View divider, ImageView icon, TextView nameView) {
    super(_bindingComponent, _root, 0);
    this.divider = divider;
    this.icon = icon;
    this.nameView = nameView;
  }
}
