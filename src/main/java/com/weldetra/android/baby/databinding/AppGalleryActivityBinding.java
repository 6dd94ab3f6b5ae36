/*
 * Declares the data-binding class for a layout that includes three copies of the app item layout,
 * exposing each as an AppItemBinding field. AppGalleryActivityBindingImpl does the wiring and
 * rebinding.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AppGalleryActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppItemBinding thirdItem;

  @NonNull
  public final AppItemBinding firstItem;

  @NonNull
  public final AppItemBinding secondItem;

  public AppGalleryActivityBinding(Object _bindingComponent, View _root,
      AppItemBinding thirdItem, AppItemBinding firstItem, AppItemBinding secondItem) {
    super(_bindingComponent, _root, 3);
    this.thirdItem = thirdItem;
    this.firstItem = firstItem;
    this.secondItem = secondItem;
  }
}
