/*
 * Declares the title and value text views, the included growth log items binding and a bindable
 * SimpleDate for the growth log layout.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.weldetra.android.trion.data.SimpleDate;

public abstract class ChartGrowthLogBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView valueView;

  @NonNull
  public final ChartGrowthLogItemsBinding growthLogItemsBinding;

  @Bindable
  public SimpleDate mDate;

  public ChartGrowthLogBinding(Object _bindingComponent, View _root,
      TextView titleView, TextView valueView, ChartGrowthLogItemsBinding growthLogItemsBinding) {
    // The 1 reserves the single observed local field, which the subclass uses for
    // growthLogItemsBinding.
    super(_bindingComponent, _root, 1);
    this.titleView = titleView;
    this.valueView = valueView;
    this.growthLogItemsBinding = growthLogItemsBinding;
  }
}
