/*
 * Gives typed access to a weekly feeding chart block: a type label above a nested chart binding.
 * inflate and bind both look up each required child by id inside a labeled block. A missing view
 * breaks out of that block, leaving id set to the view that failed, and that id's resource name
 * then goes into a NullPointerException. On success the root is cast to ConstraintLayout, so the
 * layout's root has to be one.
 */
package com.weldetra.android.baby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetra.android.baby.R;

public final class FeedWeeklyChartContentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final WeeklyChartWithDataBinding chart;

  @NonNull
  public final TextView typeLabel;

  public FeedWeeklyChartContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull WeeklyChartWithDataBinding chart, @NonNull TextView typeLabel) {
    this.rootView = rootView;
    this.chart = chart;
    this.typeLabel = typeLabel;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedWeeklyChartContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable LinearLayout parent) {
    // The parent is given for layout parameters only, and the view is not attached, so the caller
    // has to add the root itself.
    View rootView = inflater.inflate(R.layout.feed_weekly_chart_content, parent, false);
    int id;
    // Each lookup stores its id first, so after any break id names the view that was not found.
    missingId: {
      id = R.id.chart;
      View chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }
      // The chart child is bound as its own binding, which checks its own children in turn and can
      // throw before typeLabel is checked.
      WeeklyChartWithDataBinding binding_chart = WeeklyChartWithDataBinding.bind(chart);

      id = R.id.typeLabel;
      TextView typeLabel = ViewBindings.findChildViewById(rootView, id);
      if (typeLabel == null) {
        break missingId;
      }

      return new FeedWeeklyChartContentBinding((ConstraintLayout) rootView, binding_chart,
          typeLabel);
    }
    // Turns the numeric id into its resource name, such as the chart or typeLabel entry, so the
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FeedWeeklyChartContentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Same lookup order as inflate: chart first, then typeLabel, so if both are missing, the chart
    // is the one reported.
    missingId: {
      id = R.id.chart;
      View chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }
      WeeklyChartWithDataBinding binding_chart = WeeklyChartWithDataBinding.bind(chart);
      id = R.id.typeLabel;
      TextView typeLabel = ViewBindings.findChildViewById(rootView, id);
      if (typeLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new FeedWeeklyChartContentBinding((ConstraintLayout) rootView, binding_chart, typeLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
