/*
 * Declares the views and the one-day growth data variable of a growth list row: a header text and
 * three included one-line sections. The static methods inflate or bind the row layout with the
 * default binding component, which yields the concrete binding for that layout.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.weldetra.android.baby.ui.growth.GrowthDataListViewModel;

public abstract class GrowthDataListItemBinding extends ViewDataBinding {
  @NonNull
  public final GrowthDataListItemOneLineBinding sectionOne;

  @NonNull
  public final TextView header;

  @NonNull
  public final GrowthDataListItemOneLineBinding sectionTwo;

  @NonNull
  public final GrowthDataListItemOneLineBinding sectionThree;

  public GrowthDataListItemBinding(Object bindingComponent, View root,
      GrowthDataListItemOneLineBinding sectionOne, TextView header,
      GrowthDataListItemOneLineBinding sectionTwo, GrowthDataListItemOneLineBinding sectionThree) {
    // The 3 tells the base class to observe three local fields; the implementation uses them for
    // the three included section bindings.
    super(bindingComponent, root, 3);
    this.sectionOne = sectionOne;
    this.header = header;
    this.sectionTwo = sectionTwo;
    this.sectionThree = sectionThree;
  }

  public abstract void setOneDayData(@Nullable GrowthDataListViewModel.OneDayGrowthData oneDayData);

  @Bindable
  public GrowthDataListViewModel.OneDayGrowthData mOneDayData;

  public static final int defaultId = 0;

  @NonNull
  public static GrowthDataListItemBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Both inflate overloads pass the default component from DataBindingUtil, so any component set
    // there is used by this row's adapters.
    return ViewDataBinding.<GrowthDataListItemBinding>inflateInternal(inflater, com.weldetra.android.baby.R.layout.growth_data_list_item, root,
        attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GrowthDataListItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return ViewDataBinding.<GrowthDataListItemBinding>inflateInternal(inflater, com.weldetra.android.baby.R.layout.growth_data_list_item, null,
        false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GrowthDataListItemBinding bind(@NonNull View view) {
    // The layout id is passed so the view is bound as this row layout.
    return (GrowthDataListItemBinding) bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view,
        com.weldetra.android.baby.R.layout.growth_data_list_item);
  }
}
