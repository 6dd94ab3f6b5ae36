/*
 * Holds direct references to the views of the monthly analysis layout: chart cards, a summary
 * card, a range spinner, date navigation arrows and the premium lock views. The two inflate
 * methods build the view tree and then pass its root to bind, and bind can also be called on a
 * view that is already inflated. bind looks up every required view by id in a fixed order and
 * either returns a binding with every field filled or throws. All fields are final and set once in
 * the constructor, so a binding always points at the same views.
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
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.baby.ui.dailyLog.activity.analysis.BathChartCard;
import com.weldetra.android.baby.ui.dailyLog.activity.analysis.MonthlyChartCard;
import com.weldetra.android.baby.ui.dailyLog.activity.analysis.SummaryCard;

public final class FragmentMonthlyAnalysisBinding implements ViewBinding {
  @NonNull
  public final BathChartCard bathChart;

  /**
   * The root is not looked up by id; it is the view handed to bind, cast to FrameLayout there.
   */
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

  @NonNull
  public final TextView goPremiumButton;

  @NonNull
  public final View lockMask;

  @NonNull
  public final View lockCover;

  @NonNull
  public final TextView premiumDesc;

  /**
   * The parameter order differs from the field order, and bind passes its arguments in this
   * parameter order. Several parameters share a type (four TextViews, three MonthlyChartCards, two
   * ImageViews), so a reordering that is not mirrored in bind still compiles and silently swaps
   * views.
   */
  public FragmentMonthlyAnalysisBinding(@NonNull FrameLayout rootLayout,
      @NonNull BathChartCard bathChart, @NonNull SummaryCard summary,
      @NonNull TextView dateLabel, @NonNull MonthlyChartCard monthlyChart,
      @NonNull LinearLayout container, @NonNull RelativeLayout header,
      @NonNull TextView label, @NonNull Spinner rangeSpinner, @NonNull ImageView nextArrow,
      @NonNull MonthlyChartCard monthlyChartCompare, @NonNull TextView subtitle,
      @NonNull ImageView prevArrow, @NonNull MonthlyChartCard monthlyChartExtra, @NonNull TextView goPremiumButton, @NonNull View lockMask, @NonNull View lockCover, @NonNull TextView premiumDesc) {
    // There are no runtime null checks; @NonNull only documents the expectation that bind meets by
    // finding every view first.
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
    this.goPremiumButton = goPremiumButton;
    this.lockMask = lockMask;
    this.lockCover = lockCover;
    this.premiumDesc = premiumDesc;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentMonthlyAnalysisBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    // With a null parent, the inflater does not turn the layout_* attributes of the layout's top
    // element into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMonthlyAnalysisBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build LayoutParams of the
    // parent's type while leaving the attach step to the code below.
    View root = inflater.inflate(com.weldetra.android.baby.R.layout.fragment_monthly_analysis, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly. The
    // view is added before bind runs, so it stays attached if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMonthlyAnalysisBinding bind(@NonNull View rootView) {
    // id holds the id of the lookup currently being tried. After a break out of the block, it
    // names the view that was not found.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below. Reaching the return
    // means every lookup succeeded.
    missingId: {
      // Lookups run in this fixed order. With several views absent, only the first one in this
      // order is reported.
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

      id = com.weldetra.android.baby.R.id.dateLabel;
      TextView dateLabel = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (dateLabel == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.monthlyChart;
      MonthlyChartCard monthlyChart = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (monthlyChart == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.container;
      LinearLayout container = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.header;
      RelativeLayout header = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.label;
      TextView label = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.rangeSpinner;
      Spinner rangeSpinner = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rangeSpinner == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.nextArrow;
      ImageView nextArrow = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (nextArrow == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.monthlyChartCompare;
      MonthlyChartCard monthlyChartCompare = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (monthlyChartCompare == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.subtitle;
      TextView subtitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.prevArrow;
      ImageView prevArrow = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (prevArrow == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.monthlyChartExtra;
      MonthlyChartCard monthlyChartExtra = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (monthlyChartExtra == null) {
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
      // The cast throws ClassCastException if the layout root is not a FrameLayout. The arguments
      // follow the constructor's parameter order, not the field order.
      return new FragmentMonthlyAnalysisBinding((FrameLayout) rootView, bathChart, summary, dateLabel, monthlyChart, container, header, label, rangeSpinner, nextArrow, monthlyChartCompare, subtitle, prevArrow, monthlyChartExtra, goPremiumButton, lockMask, lockCover, premiumDesc);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For a missing
    // lockCover that gives com.weldetra.android.baby:id/lockCover for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws rather than returning null, so callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
