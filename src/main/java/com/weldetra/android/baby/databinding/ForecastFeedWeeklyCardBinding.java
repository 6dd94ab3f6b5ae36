/*
 * Holds typed references to the weekly feed card's views so callers reach them without repeated id
 * lookups. The static bind method looks up a fixed list of ids under a CardView root, leaves the
 * labeled block at the first id that is not found, and otherwise passes every view to the
 * constructor in one call. Three of the ids point at included layouts, which are handed to the
 * nested binding classes' own bind methods, so a view missing inside an include fails from that
 * nested call. getRoot returns the card itself.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.ui.widget.BigNumberTextView;
import com.weldetra.android.baby.ui.widget.SampleDataOverlayView;

public final class ForecastFeedWeeklyCardBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final View bottomSpace;

  @NonNull
  public final TextView cardLabel;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final LinearLayout chartContainer;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView emptyFeedWeeklyHint;

  /**
   * Wraps the included go-premium bottom bar; its button and caption are reached through this
   * object, not as fields of the card binding.
   */
  @NonNull
  public final ForecastGoPremiumBottomBarBinding feedWeeklyGoPremiumBottomBar;

  /**
   * Wraps the included premium overlay, whose own bind requires a child with id lock.
   */
  @NonNull
  public final ForecastPremiumOverlayBinding feedWeeklyPremiumOverlay;

  @NonNull
  public final TextView glowBaby;

  @NonNull
  public final BigNumberTextView glowBabySessions;

  @NonNull
  public final SampleDataOverlayView sampleFeedWeekOverlay;

  /**
   * Filled from the view whose id is weekCardTitle2, not from an id named weekCardTitle.
   */
  @NonNull
  public final TextView weekCardTitle;

  @NonNull
  public final TextView yourBaby;

  @NonNull
  public final BigNumberTextView yourBabySessions;

  @NonNull
  public final TextView advice;

  /**
   * Nested binding for the included chart layout, built from the view with id weeklyChart.
   */
  @NonNull
  public final WeeklyChartWithDataBinding weeklyChart;

  public ForecastFeedWeeklyCardBinding(@NonNull CardView rootView, @NonNull View bottomSpace,
      @NonNull TextView cardLabel, @NonNull TextView cardTitle, @NonNull LinearLayout chartContainer,
      @NonNull View divider, @NonNull TextView emptyFeedWeeklyHint,
      @NonNull ForecastGoPremiumBottomBarBinding feedWeeklyGoPremiumBottomBar,
      @NonNull ForecastPremiumOverlayBinding feedWeeklyPremiumOverlay,
      @NonNull TextView glowBaby, @NonNull BigNumberTextView glowBabySessions,
      @NonNull SampleDataOverlayView sampleFeedWeekOverlay, @NonNull TextView weekCardTitle,
      @NonNull TextView yourBaby, @NonNull BigNumberTextView yourBabySessions,
      @NonNull TextView advice,
      @NonNull WeeklyChartWithDataBinding weeklyChart) {
    this.rootView = rootView;
    this.bottomSpace = bottomSpace;
    this.cardLabel = cardLabel;
    this.cardTitle = cardTitle;
    this.chartContainer = chartContainer;
    this.divider = divider;
    this.emptyFeedWeeklyHint = emptyFeedWeeklyHint;
    this.feedWeeklyGoPremiumBottomBar = feedWeeklyGoPremiumBottomBar;
    this.feedWeeklyPremiumOverlay = feedWeeklyPremiumOverlay;
    this.glowBaby = glowBaby;
    this.glowBabySessions = glowBabySessions;
    this.sampleFeedWeekOverlay = sampleFeedWeekOverlay;
    this.weekCardTitle = weekCardTitle;
    this.yourBaby = yourBaby;
    this.yourBabySessions = yourBabySessions;
    this.advice = advice;
    this.weeklyChart = weeklyChart;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ForecastFeedWeeklyCardBinding bind(@NonNull View rootView) {
    // Holds the id being looked up at each step, so that after a break it still names the first
    // view that was missing; the error message below depends on it being set before every lookup.
    int id;
    // Breaking out of this block skips the constructor and falls through to the exception;
    // reaching the return means every required view, including the two containers that get no
    // field, was found.
    missingId: {
      id = R.id.bottomSpace;
      View bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.cardLabel;
      TextView cardLabel = ViewBindings.findChildViewById(rootView, id);
      if (cardLabel == null) {
        break missingId;
      }

      id = R.id.cardTitle;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.chartContainer;
      LinearLayout chartContainer = ViewBindings.findChildViewById(rootView, id);
      if (chartContainer == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.emptyFeedWeeklyHint;
      TextView emptyFeedWeeklyHint = ViewBindings.findChildViewById(rootView, id);
      if (emptyFeedWeeklyHint == null) {
        break missingId;
      }

      id = R.id.feedWeeklyGoPremiumBottomBar;
      View feedWeeklyGoPremiumBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (feedWeeklyGoPremiumBottomBar == null) {
        break missingId;
      }
      // The nested bind runs only after the null check, so it always receives a real view; if
      // goPremiumButton or goPremiumText is absent inside the include, the exception comes from
      // that call and names the inner id.
      ForecastGoPremiumBottomBarBinding binding_feedWeeklyGoPremiumBottomBar = ForecastGoPremiumBottomBarBinding.bind(feedWeeklyGoPremiumBottomBar);

      id = R.id.feedWeeklyPremiumOverlay;
      View feedWeeklyPremiumOverlay = ViewBindings.findChildViewById(rootView, id);
      if (feedWeeklyPremiumOverlay == null) {
        break missingId;
      }
      ForecastPremiumOverlayBinding binding_feedWeeklyPremiumOverlay = ForecastPremiumOverlayBinding.bind(feedWeeklyPremiumOverlay);

      id = R.id.glowBaby;
      TextView glowBaby = ViewBindings.findChildViewById(rootView, id);
      if (glowBaby == null) {
        break missingId;
      }

      // This container must be present for bind to succeed even though no field keeps it;
      // yourBabyContainer below follows the same rule.
      id = R.id.glowBabyContainer;
      ConstraintLayout glowBabyContainer = ViewBindings.findChildViewById(rootView, id);
      if (glowBabyContainer == null) {
        break missingId;
      }

      id = R.id.glowBabySessions;
      BigNumberTextView glowBabySessions = ViewBindings.findChildViewById(rootView, id);
      if (glowBabySessions == null) {
        break missingId;
      }

      id = R.id.sampleFeedWeekOverlay;
      SampleDataOverlayView sampleFeedWeekOverlay = ViewBindings.findChildViewById(rootView, id);
      if (sampleFeedWeekOverlay == null) {
        break missingId;
      }

      // Because the id is weekCardTitle2, a failure here produces a message naming weekCardTitle2
      // rather than the field name.
      id = R.id.weekCardTitle2;
      TextView weekCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (weekCardTitle == null) {
        break missingId;
      }

      id = R.id.yourBaby;
      TextView yourBaby = ViewBindings.findChildViewById(rootView, id);
      if (yourBaby == null) {
        break missingId;
      }

      id = R.id.yourBabyContainer;
      ConstraintLayout yourBabyContainer = ViewBindings.findChildViewById(rootView, id);
      if (yourBabyContainer == null) {
        break missingId;
      }

      id = R.id.yourBabySessions;
      BigNumberTextView yourBabySessions = ViewBindings.findChildViewById(rootView, id);
      if (yourBabySessions == null) {
        break missingId;
      }

      // The fully qualified names resolve to the same R and ViewBindings classes imported above.
      id = com.weldetra.android.baby.R.id.advice;
      TextView advice = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (advice == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.weeklyChart;
      View weeklyChartView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (weeklyChartView == null) {
        break missingId;
      }
      // Bound after its null check like the other includes, so any view the chart layout requires
      // is checked by WeeklyChartWithDataBinding.bind.
      WeeklyChartWithDataBinding weeklyChart = WeeklyChartWithDataBinding.bind(weeklyChartView);

      // The cast throws ClassCastException when the view passed in is not a CardView, so bind must
      // receive the card layout's own root.
      return new ForecastFeedWeeklyCardBinding((CardView) rootView, bottomSpace, cardLabel,
          cardTitle, chartContainer, divider, emptyFeedWeeklyHint,
          binding_feedWeeklyGoPremiumBottomBar, binding_feedWeeklyPremiumOverlay, glowBaby,
          glowBabySessions, sampleFeedWeekOverlay, weekCardTitle, yourBaby, yourBabySessions, advice, weeklyChart);
    }
    // getResourceName turns the numeric id into a package:type/entry name; for example, if
    // cardTitle is absent, id holds R.id.cardTitle and the message ends in
    // com.weldetra.android.baby:id/cardTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
