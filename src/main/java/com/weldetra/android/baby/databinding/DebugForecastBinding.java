/*
 * Groups three Feed and three Sleep card bindings under one ScrollView root. Each card field is
 * itself a binding object for its own layout, so a caller reaches a card's views through that
 * nested binding. This class only stores what its constructor receives and returns the ScrollView
 * from getRoot.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DebugForecastBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final ForecastFeedMonthlyCardBinding feedMonthlyCard;

  @NonNull
  public final ForecastFeedSummaryCardBinding feedSummaryCard;

  @NonNull
  public final ForecastFeedWeeklyCardBinding feedWeeklyCard;

  @NonNull
  public final ForecastSleepMonthlyCardBinding sleepMonthlyCard;

  @NonNull
  public final ForecastSleepSummaryCardBinding sleepSummaryCard;

  @NonNull
  public final ForecastSleepWeeklyCardBinding sleepWeeklyCard;

  /**
   * Each card binding must already be built over views inside rootView; nothing here checks that
   * or looks anything up.
   */
  public DebugForecastBinding(@NonNull ScrollView rootView,
      @NonNull ForecastFeedMonthlyCardBinding feedMonthlyCard,
      @NonNull ForecastFeedSummaryCardBinding feedSummaryCard,
      @NonNull ForecastFeedWeeklyCardBinding feedWeeklyCard,
      @NonNull ForecastSleepMonthlyCardBinding sleepMonthlyCard,
      @NonNull ForecastSleepSummaryCardBinding sleepSummaryCard,
      @NonNull ForecastSleepWeeklyCardBinding sleepWeeklyCard) {
    this.rootView = rootView;
    this.feedMonthlyCard = feedMonthlyCard;
    this.feedSummaryCard = feedSummaryCard;
    this.feedWeeklyCard = feedWeeklyCard;
    this.sleepMonthlyCard = sleepMonthlyCard;
    this.sleepSummaryCard = sleepSummaryCard;
    this.sleepWeeklyCard = sleepWeeklyCard;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
