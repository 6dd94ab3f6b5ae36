/*
 * Declares a binding with no view fields for a bottom-sheet layout. Its bind attaches the binding
 * to an existing view of that layout using the default binding component.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import com.weldetra.android.baby.R;

public abstract class HomeMoreBottomSheetBinding extends ViewDataBinding {
  public HomeMoreBottomSheetBinding(Object _bindingComponent, View _root) {
    super(_bindingComponent, _root, 0);
  }

  public static HomeMoreBottomSheetBinding bind(@NonNull View view) {
    return (HomeMoreBottomSheetBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.home_more_bottom_sheet);
  }
}
