/*
 * Abstract base binding for the ingredient search screen, holding the search input, the toolbar
 * and the result list. The 0 passed to the superclass reserves no slots for observed fields, so
 * nothing on this screen is bound to observable data.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SearchIngredientsActivityBinding extends ViewDataBinding {
  @NonNull
  public final EditText searchInput;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView recyclerView;

  public SearchIngredientsActivityBinding(Object _bindingComponent, View _root,
      EditText searchInput, Toolbar toolbar, RecyclerView recyclerView) {
    super(_bindingComponent, _root, 0);
    this.searchInput = searchInput;
    this.toolbar = toolbar;
    this.recyclerView = recyclerView;
  }
}
