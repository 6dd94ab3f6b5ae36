/*
 * Binds an existing view tree whose root is a LinearLayout to eight required children: a container
 * layout, a sample tag and total text, a ProportionChart, reaction and legend layouts, and two
 * indicator views. With no inflate method here, callers inflate the layout themselves and call
 * bind, which returns a binding only if all eight ids resolve.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.baby.R;

public final class AnalysisTabSolidDashboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * container is a child found by id and differs from rootView; getRoot returns the outer
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView sampleTag;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final com.weldetra.android.baby.ui.dailyLog.solid.analysis.ProportionChart proportionChart;

  @NonNull
  public final LinearLayout reactionList;

  @NonNull
  public final LinearLayout legends;

  /**
   * Both indicators are plain View fields, so only View methods are available on them without a
   * cast.
   */
  @NonNull
  public final View unreadIndicator;

  @NonNull
  public final View readIndicator;

  public AnalysisTabSolidDashboardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container,
      @NonNull TextView sampleTag,
      @NonNull TextView totalText,
      @NonNull com.weldetra.android.baby.ui.dailyLog.solid.analysis.ProportionChart proportionChart,
      @NonNull LinearLayout reactionList,
      @NonNull LinearLayout legends,
      @NonNull View unreadIndicator,
      @NonNull View readIndicator) {
    this.rootView = rootView;
    this.container = container;
    this.sampleTag = sampleTag;
    this.totalText = totalText;
    this.proportionChart = proportionChart;
    this.reactionList = reactionList;
    this.legends = legends;
    this.unreadIndicator = unreadIndicator;
    this.readIndicator = readIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnalysisTabSolidDashboardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups stop at the first null in this order, so with totalText and legends both missing
      // the exception names totalText.
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.sampleTag;
      TextView sampleTag = ViewBindings.findChildViewById(rootView, id);
      if (sampleTag == null) {
        break missingId;
      }

      id = R.id.totalText;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = R.id.proportionChart;
      // A view with this id that is not a ProportionChart throws ClassCastException at this
      // assignment instead of counting as missing.
      com.weldetra.android.baby.ui.dailyLog.solid.analysis.ProportionChart proportionChart = ViewBindings.findChildViewById(rootView, id);
      if (proportionChart == null) {
        break missingId;
      }

      id = R.id.reactionList;
      LinearLayout reactionList = ViewBindings.findChildViewById(rootView, id);
      if (reactionList == null) {
        break missingId;
      }

      id = R.id.legends;
      LinearLayout legends = ViewBindings.findChildViewById(rootView, id);
      if (legends == null) {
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

      // All eight lookups succeeded; the root cast throws ClassCastException if the layout's root
      // is not a LinearLayout.
      return new AnalysisTabSolidDashboardBinding((LinearLayout) rootView, container, sampleTag, totalText, proportionChart, reactionList, legends, unreadIndicator, readIndicator);
    }
    // The id left set by the failed step is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
