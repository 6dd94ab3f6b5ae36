/*
 * Binds the weekly analysis layout, which has a FrameLayout root and twenty-five views in total.
 * Among them are three weekly chart cards, a bath chart, a summary card, a histogram, a
 * FlexboxLayout, range navigation labels and arrows, a range spinner and the premium lock views.
 * bind looks up every view by id in a fixed order. It returns a complete binding only when all
 * lookups succeed, and otherwise throws a NullPointerException naming the first missing id.
 * inflate creates the tree and hands the root to bind, and getRoot returns that FrameLayout.
 */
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
 * All fields are final and set once, so a binding always refers to one view tree.
 */
public final class FragmentWeeklyAnalysisBinding implements ViewBinding {
  @NonNull
  public final BathChartCard bathChart;

  /**
   * The root is the view passed to bind, not a view found by id.
   */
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

  /**
   * Typed as RelativeLayout, so the view with id toolbar must be a RelativeLayout or one of its
   * subclasses.
   */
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

  /**
   * A project view class; a view with this id of another class fails with ClassCastException in
   * bind.
   */
  @NonNull
  public final WeeklyHistogramView histogram;

  /**
   * Comes from the Flexbox library; the view with this id must be a FlexboxLayout.
   */
  @NonNull
  public final FlexboxLayout flexboxLayout;

  @NonNull
  public final TextView goPremiumButton;

  @NonNull
  public final View lockMask;

  @NonNull
  public final View lockCover;

  @NonNull
  public final TextView premiumDesc;

  /**
   * Declared as a plain View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View emptyWeeklyChart;

  /**
   * The parameter order differs from the field order, and bind passes its arguments in this
   * parameter order. With seven TextView, three WeeklyChartCard and three ImageView parameters, a
   * reordering not mirrored in bind compiles and swaps views.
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
      @NonNull FlexboxLayout flexboxLayout, @NonNull TextView goPremiumButton, @NonNull View lockMask, @NonNull View lockCover, @NonNull TextView premiumDesc, @NonNull View emptyWeeklyChart) {
    // Plain assignments; @NonNull is not enforced at runtime.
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
    this.goPremiumButton = goPremiumButton;
    this.lockMask = lockMask;
    this.lockCover = lockCover;
    this.premiumDesc = premiumDesc;
    this.emptyWeeklyChart = emptyWeeklyChart;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the FrameLayout root given to the constructor.
    return rootLayout;
  }

  @NonNull
  public static FragmentWeeklyAnalysisBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    // Without a parent, the layout's top-level layout_* attributes are not applied as
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWeeklyAnalysisBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the LayoutParams here; attaching is left to the check below.
    View root = inflater.inflate(com.weldetra.android.baby.R.layout.fragment_weekly_analysis, parent, false);
    // Requires a non-null parent when true. The view is added before bind, so it stays attached if
    // bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeeklyAnalysisBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress and identifies the missing view after a break.
    int id;
    // Every failed lookup breaks from this block to the throw below.
    missingId: {
      // The lookups start here and run in a fixed order, which decides which absent view is
      // reported when several are missing.
      id = com.weldetra.android.baby.R.id.bathChart;
      BathChartCard bathChart = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bathChart == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.summary;
      SummaryCard summary = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.rangeLabel;
      TextView rangeLabel = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rangeLabel == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.chartContainer;
      ConstraintLayout chartContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (chartContainer == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.nextLabel;
      TextView nextLabel = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (nextLabel == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.weeklyChart;
      WeeklyChartCard weeklyChart = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (weeklyChart == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.summaryRow;
      LinearLayout summaryRow = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (summaryRow == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.toolbar;
      // A view with id toolbar that is not a RelativeLayout throws ClassCastException on this
      // assignment.
      RelativeLayout toolbar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.prevLabel;
      TextView prevLabel = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (prevLabel == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.nextArrow;
      ImageView nextArrow = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (nextArrow == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.weeklyChartCompare;
      WeeklyChartCard weeklyChartCompare = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (weeklyChartCompare == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.titleLabel;
      TextView titleLabel = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.prevArrow;
      ImageView prevArrow = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (prevArrow == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.icon;
      ImageView icon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.weeklyChartExtra;
      WeeklyChartCard weeklyChartExtra = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (weeklyChartExtra == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.subtitle;
      TextView subtitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.rangeSpinner;
      Spinner rangeSpinner = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rangeSpinner == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.histogram;
      // The same cast-on-assignment rule applies to this custom view type.
      WeeklyHistogramView histogram = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (histogram == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.flexboxLayout;
      // Needs the Flexbox library's layout class at this id.
      FlexboxLayout flexboxLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (flexboxLayout == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.goPremiumButton;
      TextView goPremiumButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (goPremiumButton == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.lockMask;
      View lockMask = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (lockMask == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.lockCover;
      View lockCover = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (lockCover == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.premiumDesc;
      TextView premiumDesc = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (premiumDesc == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.emptyWeeklyChart;
      // This is the last lookup, so reaching the return below means every view was found.
      View emptyWeeklyChart = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (emptyWeeklyChart == null) {
        break missingId;
      }
      // The root must be a FrameLayout. The arguments follow the constructor's parameter order.
      return new FragmentWeeklyAnalysisBinding((FrameLayout) rootView, bathChart, summary, rangeLabel, chartContainer, nextLabel, weeklyChart, summaryRow, toolbar, prevLabel, nextArrow, weeklyChartCompare, titleLabel, prevArrow, icon, weeklyChartExtra, subtitle, rangeSpinner, histogram, flexboxLayout, goPremiumButton, lockMask, lockCover, premiumDesc, emptyWeeklyChart);
    }
    // getResourceName yields the package:id/name form of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
