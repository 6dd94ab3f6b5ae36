/*
 * Binds a chart layout with a ConstraintLayout root to typed fields: a WeeklyHistogramView named
 * histogram, summary labels, content and empty-state views, a log button and a sample image.
 * inflate creates the layout from its resource, adds it to the parent and hands it to bind. bind
 * checks the eight required children one after another and constructs the holder only after the
 * last one is found; the first missing child ends the search with a NullPointerException carrying
 * its resource name.
 */
package com.weldetra.android.baby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.ui.widget.WeeklyHistogramView;

public final class LayoutActivityAnalysisChartWeekBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View contentView;

  @NonNull
  public final TextView detailLabel;

  @NonNull
  public final TextView detailSummaryAverage;

  @NonNull
  public final TextView detailSummaryTotal;

  @NonNull
  public final View emptyView;

  @NonNull
  public final WeeklyHistogramView histogram;

  @NonNull
  public final View logButton;

  @NonNull
  public final ImageView sampleChart;

  public LayoutActivityAnalysisChartWeekBinding(@NonNull ConstraintLayout rootView,
      @NonNull View contentView,
      @NonNull TextView detailLabel,
      @NonNull TextView detailSummaryAverage,
      @NonNull TextView detailSummaryTotal,
      @NonNull View emptyView,
      @NonNull WeeklyHistogramView histogram,
      @NonNull View logButton,
      @NonNull ImageView sampleChart) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.detailLabel = detailLabel;
    this.detailSummaryAverage = detailSummaryAverage;
    this.detailSummaryTotal = detailSummaryTotal;
    this.emptyView = emptyView;
    this.histogram = histogram;
    this.logButton = logButton;
    this.sampleChart = sampleChart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActivityAnalysisChartWeekBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Inflating against the parent without attaching gives the root the parent's layout params,
    // and addView then attaches it, so the parent passed here must be non-null.
    View root = inflater.inflate(R.layout.layout_activity_analysis_chart_week, parent, false);
    parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static LayoutActivityAnalysisChartWeekBinding bind(@NonNull View rootView) {
    // Carries the id of the current lookup out of the labelled block, so after a break it names
    // exactly the child that was not found.
    int id;
    missingId: {
      id = R.id.contentView;
      // The search covers the root's descendants only; a root that is not a ViewGroup yields null
      // here and fails at contentView.
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.detailLabel;
      TextView detailLabel = ViewBindings.findChildViewById(rootView, id);
      if (detailLabel == null) {
        break missingId;
      }

      id = R.id.detailSummaryAverage;
      TextView detailSummaryAverage = ViewBindings.findChildViewById(rootView, id);
      if (detailSummaryAverage == null) {
        break missingId;
      }

      id = R.id.detailSummaryTotal;
      TextView detailSummaryTotal = ViewBindings.findChildViewById(rootView, id);
      if (detailSummaryTotal == null) {
        break missingId;
      }

      id = R.id.emptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.histogram;
      WeeklyHistogramView histogram = ViewBindings.findChildViewById(rootView, id);
      if (histogram == null) {
        break missingId;
      }

      id = R.id.logButton;
      View logButton = ViewBindings.findChildViewById(rootView, id);
      if (logButton == null) {
        break missingId;
      }

      id = R.id.sampleChart;
      ImageView sampleChart = ViewBindings.findChildViewById(rootView, id);
      if (sampleChart == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; with any other root type a ClassCastException
      // is thrown even though every child was found.
      return new LayoutActivityAnalysisChartWeekBinding((ConstraintLayout) rootView, contentView, detailLabel, detailSummaryAverage, detailSummaryTotal, emptyView, histogram, logButton, sampleChart);
    }
    // With emptyView and histogram both missing, the break happens at emptyView because it is
    // checked first, so only that name appears after "Missing required view with ID: ".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
