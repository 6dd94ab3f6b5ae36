/*
 * Declares the binding for a layout with one ListView, exposed as a final field and filled in by
 * the concrete class.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ArticleCategoryActivityBinding extends ViewDataBinding {
  @NonNull
  public final ListView listView;

  public ArticleCategoryActivityBinding(Object _bindingComponent, View _root, ListView listView) {
    super(_bindingComponent, _root, 0);
    this.listView = listView;
  }
}
