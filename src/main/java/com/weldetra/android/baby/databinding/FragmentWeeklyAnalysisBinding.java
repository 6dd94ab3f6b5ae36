package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.baby.ui.dailyLog.activity.analysis.BathChartCard;
import com.weldetra.android.baby.ui.dailyLog.activity.analysis.SummaryCard;
import com.weldetra.android.baby.ui.dailyLog.activity.analysis.WeeklyChartCard;
import com.weldetra.android.baby.ui.widget.WeeklyHistogramView;
import com.google.android.flexbox.FlexboxLayout;

/**
 * Binding for the weekly analysis layout. It stores references only and does no lookup of its own.
 */
public final class FragmentWeeklyAnalysisBinding implements ViewBinding {
  @NonNull
  public final BathChartCard bathChart;

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final ConstraintLayout chartContainer;

  @NonNull
  public final ImageView nextArrow;

  @NonNull
  public final LinearLayout summaryRow;

  @NonNull
  public final TextView nextLabel;

  @NonNull
  public final TextView prevLabel;

  @NonNull
  public final TextView rangeLabel;

  @NonNull
  public final SummaryCard summary;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final WeeklyChartCard weeklyChart;

  @NonNull
  public final WeeklyChartCard weeklyChartCompare;

  @NonNull
  public final ImageView prevArrow;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final WeeklyChartCard weeklyChartExtra;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final Spinner rangeSpinner;

  @NonNull
  public final WeeklyHistogramView histogram;

  @NonNull
  public final FlexboxLayout flexboxLayout;

  /**
   * Order differs from the fields. Three WeeklyChartCard, five TextView and three ImageView
   * parameters share types, so nextLabel and prevLabel, or the chart cards, can be swapped without
   * a compile error.
   */
  public FragmentWeeklyAnalysisBinding(@NonNull FrameLayout rootLayout,
      @NonNull BathChartCard bathChart, @NonNull SummaryCard summary,
      @NonNull TextView rangeLabel, @NonNull ConstraintLayout chartContainer,
      @NonNull TextView nextLabel, @NonNull WeeklyChartCard weeklyChart,
      @NonNull LinearLayout summaryRow, @NonNull RelativeLayout toolbar,
      @NonNull TextView prevLabel, @NonNull ImageView nextArrow,
      @NonNull WeeklyChartCard weeklyChartCompare, @NonNull TextView titleLabel,
      @NonNull ImageView prevArrow, @NonNull ImageView icon,
      @NonNull WeeklyChartCard weeklyChartExtra, @NonNull TextView subtitle,
      @NonNull Spinner rangeSpinner, @NonNull WeeklyHistogramView histogram,
      @NonNull FlexboxLayout flexboxLayout) {
    this.rootLayout = rootLayout;
    this.bathChart = bathChart;
    this.chartContainer = chartContainer;
    this.nextArrow = nextArrow;
    this.summaryRow = summaryRow;
    this.nextLabel = nextLabel;
    this.prevLabel = prevLabel;
    this.rangeLabel = rangeLabel;
    this.summary = summary;
    this.toolbar = toolbar;
    this.titleLabel = titleLabel;
    this.weeklyChart = weeklyChart;
    this.weeklyChartCompare = weeklyChartCompare;
    this.prevArrow = prevArrow;
    this.icon = icon;
    this.weeklyChartExtra = weeklyChartExtra;
    this.subtitle = subtitle;
    this.rangeSpinner = rangeSpinner;
    this.histogram = histogram;
    this.flexboxLayout = flexboxLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Callers attach this FrameLayout, not chartContainer or toolbar.
    return rootLayout;
  }
}
