/*
 * Abstract base binding for a header layout; the 0 passed up means no observable local fields are
 * tracked.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class InsightPopHeaderBinding extends ViewDataBinding {

  public InsightPopHeaderBinding(Object _bindingComponent, View _root) {
    super(_bindingComponent, _root, 0);
  }
}
