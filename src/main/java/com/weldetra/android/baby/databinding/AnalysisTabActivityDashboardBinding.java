/*
 * Binds an already inflated view tree whose root is a LinearLayout to eleven required children: a
 * content layout, a WeeklyHistogramView, a sample chart image and tag, four total text views, two
 * indicator views and an empty layout. No inflate method is offered, so a caller inflates the
 * layout itself and passes its root to bind. bind either returns a binding with every field set or
 * throws, naming the first missing id.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.baby.R;

public final class AnalysisTabActivityDashboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final com.weldetra.android.baby.ui.widget.WeeklyHistogramView weeklyDashboard;

  @NonNull
  public final ImageView sampleChart;

  @NonNull
  public final TextView sampleTag;

  @NonNull
  public final TextView indoorTotal;

  @NonNull
  public final TextView outdoorTotal;

  @NonNull
  public final TextView tummyTotal;

  @NonNull
  public final TextView bathTotal;

  /**
   * unreadIndicator and readIndicator are plain View fields, so only View methods are available on
   * them without a cast.
   */
  @NonNull
  public final View unreadIndicator;

  @NonNull
  public final View readIndicator;

  @NonNull
  public final LinearLayout emptyLayout;

  /**
   * The public constructor stores each argument as given with no checks; bind is the path that
   * guarantees none is null.
   */
  public AnalysisTabActivityDashboardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout,
      @NonNull com.weldetra.android.baby.ui.widget.WeeklyHistogramView weeklyDashboard,
      @NonNull ImageView sampleChart,
      @NonNull TextView sampleTag,
      @NonNull TextView indoorTotal,
      @NonNull TextView outdoorTotal,
      @NonNull TextView tummyTotal,
      @NonNull TextView bathTotal,
      @NonNull View unreadIndicator,
      @NonNull View readIndicator,
      @NonNull LinearLayout emptyLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.weeklyDashboard = weeklyDashboard;
    this.sampleChart = sampleChart;
    this.sampleTag = sampleTag;
    this.indoorTotal = indoorTotal;
    this.outdoorTotal = outdoorTotal;
    this.tummyTotal = tummyTotal;
    this.bathTotal = bathTotal;
    this.unreadIndicator = unreadIndicator;
    this.readIndicator = readIndicator;
    this.emptyLayout = emptyLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * findChildViewById searches the children of rootView and their subtrees, never rootView itself,
   * and returns null when rootView is not a ViewGroup, which then fails the first check.
   */
  @NonNull
  public static AnalysisTabActivityDashboardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run top to bottom and stop at the first null, so if both sampleTag and
      // emptyLayout are absent the message names sampleTag.
      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.weeklyDashboard;
      // The return type is inferred from this declaration, so a view with this id of another class
      // throws ClassCastException instead of yielding null.
      com.weldetra.android.baby.ui.widget.WeeklyHistogramView weeklyDashboard = ViewBindings.findChildViewById(rootView, id);
      if (weeklyDashboard == null) {
        break missingId;
      }

      id = R.id.sampleChart;
      ImageView sampleChart = ViewBindings.findChildViewById(rootView, id);
      if (sampleChart == null) {
        break missingId;
      }

      id = R.id.sampleTag;
      TextView sampleTag = ViewBindings.findChildViewById(rootView, id);
      if (sampleTag == null) {
        break missingId;
      }

      id = R.id.indoorTotal;
      TextView indoorTotal = ViewBindings.findChildViewById(rootView, id);
      if (indoorTotal == null) {
        break missingId;
      }

      id = R.id.outdoorTotal;
      TextView outdoorTotal = ViewBindings.findChildViewById(rootView, id);
      if (outdoorTotal == null) {
        break missingId;
      }

      id = R.id.tummyTotal;
      TextView tummyTotal = ViewBindings.findChildViewById(rootView, id);
      if (tummyTotal == null) {
        break missingId;
      }

      id = R.id.bathTotal;
      TextView bathTotal = ViewBindings.findChildViewById(rootView, id);
      if (bathTotal == null) {
        break missingId;
      }

      id = R.id.unreadIndicator;
      View unreadIndicator = ViewBindings.findChildViewById(rootView, id);
      if (unreadIndicator == null) {
        break missingId;
      }

      id = R.id.readIndicator;
      View readIndicator = ViewBindings.findChildViewById(rootView, id);
      if (readIndicator == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      // Casting to LinearLayout matches getRoot; a root of another type throws ClassCastException
      // here.
      return new AnalysisTabActivityDashboardBinding((LinearLayout) rootView, contentLayout, weeklyDashboard, sampleChart, sampleTag, indoorTotal, outdoorTotal, tummyTotal, bathTotal, unreadIndicator, readIndicator, emptyLayout);
    }
    // getResourceName gives the id's full resource name so the message shows which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
