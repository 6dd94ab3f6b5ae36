package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.weldetra.android.baby.ui.growth.GrowthDataListViewModel;

/**
 * One day of growth data: a header and three included one-line rows.
 */
public abstract class GrowthDataListItemBinding extends ViewDataBinding {
  @NonNull
  public final GrowthDataListItemOneLineBinding sectionOne;

  @NonNull
  public final TextView header;

  @NonNull
  public final GrowthDataListItemOneLineBinding sectionTwo;

  @NonNull
  public final GrowthDataListItemOneLineBinding sectionThree;

  /**
   * Parameter order is sectionOne, header, sectionTwo, sectionThree. The three rows are the
   * observed fields, hence the 3 passed to super.
   */
  public GrowthDataListItemBinding(Object bindingComponent, View root,
      GrowthDataListItemOneLineBinding sectionOne, TextView header,
      GrowthDataListItemOneLineBinding sectionTwo, GrowthDataListItemOneLineBinding sectionThree) {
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
}
