/*
 * Abstract data-binding base for a layout holding a BottomBar: it exposes that view as a final
 * field and passes the binding component, root and observed-field count up to ViewDataBinding.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.roughike.bottombar.BottomBar;

public abstract class MainActivityBinding extends ViewDataBinding {
  @NonNull
  public final BottomBar bottomBar;

  protected MainActivityBinding(Object _bindingComponent,
      View _root,
      int _localFieldCount,
      BottomBar bottomBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomBar = bottomBar;
  }

}
