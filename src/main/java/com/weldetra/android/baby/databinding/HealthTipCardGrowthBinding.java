package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for the growth health-tip card: a title, a chart container with three included
 * chart items, and a compact health-tip card.
 */
public final class HealthTipCardGrowthBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CompactFreeHealthTipCardBinding healthTipCard;

  @NonNull
  public final HomeGrowthChartItemBinding chartOne;

  @NonNull
  public final HomeGrowthChartItemBinding chartThree;

  @NonNull
  public final HomeGrowthChartItemBinding chartTwo;

  @NonNull
  public final RelativeLayout chartContainer;

  @NonNull
  public final TextView titleView;

  /**
   * Parameter order differs from field order: chartOne comes before healthTipCard and chartThree
   * before chartTwo, so arguments must be passed by position with care.
   */
  public HealthTipCardGrowthBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout chartContainer, @NonNull TextView titleView,
      @NonNull HomeGrowthChartItemBinding chartOne,
      @NonNull CompactFreeHealthTipCardBinding healthTipCard,
      @NonNull HomeGrowthChartItemBinding chartThree,
      @NonNull HomeGrowthChartItemBinding chartTwo) {
    this.rootView = rootView;
    this.chartContainer = chartContainer;
    this.titleView = titleView;
    this.chartOne = chartOne;
    this.healthTipCard = healthTipCard;
    this.chartThree = chartThree;
    this.chartTwo = chartTwo;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
