/*
 * Declares the binding for the share group footer, a layout with no variables and no named views.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class MilestoneShareGroupFooterBinding extends ViewDataBinding {

  public MilestoneShareGroupFooterBinding(Object _bindingComponent, View _root) {
    super(_bindingComponent, _root, 0);
  }
}
