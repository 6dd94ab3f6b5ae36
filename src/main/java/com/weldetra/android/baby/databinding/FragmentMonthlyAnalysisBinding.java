package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.baby.ui.dailyLog.activity.analysis.BathChartCard;
import com.weldetra.android.baby.ui.dailyLog.activity.analysis.MonthlyChartCard;
import com.weldetra.android.baby.ui.dailyLog.activity.analysis.SummaryCard;

/**
 * Binding for the monthly analysis layout. It only holds references to views already inflated
 * elsewhere and does no lookup of its own.
 */
public final class FragmentMonthlyAnalysisBinding implements ViewBinding {
  @NonNull
  public final BathChartCard bathChart;

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView dateLabel;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageView nextArrow;

  @NonNull
  public final ImageView prevArrow;

  @NonNull
  public final TextView label;

  @NonNull
  public final MonthlyChartCard monthlyChart;

  @NonNull
  public final MonthlyChartCard monthlyChartCompare;

  @NonNull
  public final MonthlyChartCard monthlyChartExtra;

  @NonNull
  public final SummaryCard summary;

  @NonNull
  public final Spinner rangeSpinner;

  @NonNull
  public final TextView subtitle;

  /**
   * Parameters come in a different order from the fields. Three MonthlyChartCard, three TextView
   * and two ImageView parameters share types, so swapped arguments still compile and wire the
   * wrong views.
   */
  public FragmentMonthlyAnalysisBinding(@NonNull FrameLayout rootLayout,
      @NonNull BathChartCard bathChart, @NonNull SummaryCard summary,
      @NonNull TextView dateLabel, @NonNull MonthlyChartCard monthlyChart,
      @NonNull LinearLayout container, @NonNull RelativeLayout header,
      @NonNull TextView label, @NonNull Spinner rangeSpinner, @NonNull ImageView nextArrow,
      @NonNull MonthlyChartCard monthlyChartCompare, @NonNull TextView subtitle,
      @NonNull ImageView prevArrow, @NonNull MonthlyChartCard monthlyChartExtra) {
    this.rootLayout = rootLayout;
    this.bathChart = bathChart;
    this.container = container;
    this.dateLabel = dateLabel;
    this.header = header;
    this.nextArrow = nextArrow;
    this.prevArrow = prevArrow;
    this.label = label;
    this.monthlyChart = monthlyChart;
    this.monthlyChartCompare = monthlyChartCompare;
    this.monthlyChartExtra = monthlyChartExtra;
    this.summary = summary;
    this.rangeSpinner = rangeSpinner;
    this.subtitle = subtitle;
  }

  /**
   * Callers attach this FrameLayout, not container or header.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
