/*
 * Holds typed references to the views of a chart layout whose root is typed only as View: summary
 * labels, an empty-state group with a hint and a log button, a content group, a sample image and a
 * RecyclerView. The holder does no lookups of its own, so every view must be handed to the
 * constructor, and getRoot returns the stored root unchanged.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class LayoutActivityAnalysisBathChartBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView averageLabel;

  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final TextView detailLabel;

  @NonNull
  public final TextView detailSummaryAverage;

  @NonNull
  public final TextView detailSummaryTotal;

  @NonNull
  public final TextView emptyHint;

  @NonNull
  public final ConstraintLayout emptyView;

  @NonNull
  public final TextView logButton;

  @NonNull
  public final ImageView sampleChart;

  /**
   * A RecyclerView shows nothing until the caller gives it an adapter; this holder only keeps the
   * reference.
   */
  @NonNull
  public final RecyclerView timesView;

  @NonNull
  public final TextView totalLabel;

  public LayoutActivityAnalysisBathChartBinding(@NonNull View rootView,
      @NonNull TextView averageLabel,
      @NonNull ConstraintLayout contentView,
      @NonNull TextView detailLabel,
      @NonNull TextView detailSummaryAverage,
      @NonNull TextView detailSummaryTotal,
      @NonNull TextView emptyHint,
      @NonNull ConstraintLayout emptyView,
      @NonNull TextView logButton,
      @NonNull ImageView sampleChart,
      @NonNull RecyclerView timesView,
      @NonNull TextView totalLabel) {
    this.rootView = rootView;
    this.averageLabel = averageLabel;
    this.contentView = contentView;
    this.detailLabel = detailLabel;
    this.detailSummaryAverage = detailSummaryAverage;
    this.detailSummaryTotal = detailSummaryTotal;
    this.emptyHint = emptyHint;
    this.emptyView = emptyView;
    this.logButton = logButton;
    this.sampleChart = sampleChart;
    this.timesView = timesView;
    this.totalLabel = totalLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
