/*
 * Holds typed references to a ScrollView root and the number views, contraction bar charts,
 * dividable bars, feeding-time chart, seek bar and percentage ring inside it. The class does no
 * lookup of its own. The constructor receives every view already found and keeps each in a final
 * field, and getRoot returns the ScrollView.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.baby.ui.forecast.FeedingTimeChartView;
import com.weldetra.android.baby.ui.widget.BigNumberTextView;
import com.weldetra.android.baby.ui.widget.ContractionBarChart;
import com.weldetra.android.baby.ui.widget.DividableBar;
import com.weldetra.android.baby.ui.widget.PercentageRing;

public final class DebugChartBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final BigNumberTextView totalNumber;

  @NonNull
  public final BigNumberTextView averageNumber;

  @NonNull
  public final ContractionBarChart contractionChart1;

  @NonNull
  public final ContractionBarChart contractionChart2;

  @NonNull
  public final DividableBar bar1;

  @NonNull
  public final DividableBar bar2;

  @NonNull
  public final DividableBar bar3;

  @NonNull
  public final FeedingTimeChartView feedingChart;

  @NonNull
  public final BigNumberTextView summaryNumber;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final PercentageRing percentageRing;

  public DebugChartBinding(@NonNull ScrollView rootView,
      @NonNull BigNumberTextView totalNumber, @NonNull BigNumberTextView averageNumber,
      @NonNull ContractionBarChart contractionChart1,
      @NonNull ContractionBarChart contractionChart2, @NonNull DividableBar bar1,
      @NonNull DividableBar bar2, @NonNull DividableBar bar3,
      @NonNull FeedingTimeChartView feedingChart, @NonNull BigNumberTextView summaryNumber,
      @NonNull SeekBar seekBar, @NonNull PercentageRing percentageRing) {
    this.rootView = rootView;
    this.totalNumber = totalNumber;
    this.averageNumber = averageNumber;
    this.contractionChart1 = contractionChart1;
    this.contractionChart2 = contractionChart2;
    // bar1 to bar3 share a type, as do the three BigNumberTextViews and the two contraction
    // charts, so argument order alone decides which view each field holds.
    this.bar1 = bar1;
    this.bar2 = bar2;
    this.bar3 = bar3;
    this.feedingChart = feedingChart;
    this.summaryNumber = summaryNumber;
    this.seekBar = seekBar;
    this.percentageRing = percentageRing;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
