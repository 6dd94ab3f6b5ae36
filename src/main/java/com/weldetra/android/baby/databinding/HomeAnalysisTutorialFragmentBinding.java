/*
 * Holds the tutorial layout's root container and text view, which the implementation passes in at
 * construction; the 0 given to the superclass means no fields are observed.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class HomeAnalysisTutorialFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView text;

  public HomeAnalysisTutorialFragmentBinding(Object _bindingComponent, View _root,
      FrameLayout container, TextView text) {
    super(_bindingComponent, _root, 0);
    this.container = container;
    this.text = text;
  }
}
