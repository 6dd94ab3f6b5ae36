package com.weldetra.android.baby.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Declares no view fields. Only the root is reachable, through getRoot.
 */
public abstract class HomeMoreBottomSheetBinding extends ViewDataBinding {
  public HomeMoreBottomSheetBinding(Object _bindingComponent, View _root) {
    super(_bindingComponent, _root, 0);
  }
}
