/*
 * Abstract data-binding class for a quick-log card item. It holds the item's RelativeLayout and
 * three TextViews, which a concrete subclass passes to the constructor, and it declares no
 * bindable variables.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class HomeQuickLogCardItemBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView timerLabel;

  @NonNull
  public final TextView type;

  protected HomeQuickLogCardItemBinding(Object _bindingComponent,
      View _root,
      RelativeLayout itemLayout,
      TextView text,
      TextView timerLabel,
      TextView type) {
    // Zero observable local fields are reserved in the base class.
    super(_bindingComponent, _root, 0);
    this.itemLayout = itemLayout;
    this.text = text;
    this.timerLabel = timerLabel;
    this.type = type;
  }

}
