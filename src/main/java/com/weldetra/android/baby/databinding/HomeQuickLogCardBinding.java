/*
 * Base type for the quick log card binding, exposing only the card's container frame and declaring
 * no bindable variables.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import com.weldetra.android.baby.R;

public abstract class HomeQuickLogCardBinding extends ViewDataBinding {

    public HomeQuickLogCardBinding(Object bindingComponent, View root
        , FrameLayout container
        ) {
        super(bindingComponent, root, 0);
        this.container = container;
    }
    @NonNull
    public final FrameLayout container;

  /**
   * Binds an already inflated home_quick_log_card view with the default component.
   */
  public static HomeQuickLogCardBinding bind(@NonNull View view) {
    return (HomeQuickLogCardBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.home_quick_log_card);
  }
}
