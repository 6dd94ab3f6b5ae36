/*
 * Binds the child views of a summary card layout to final fields for direct access. bind looks up
 * each required id beneath the given root in a fixed order. It builds a
 * ForecastFeedSummaryItemBinding for each of the three included item layouts, then passes the
 * results to the constructor together with the root cast to CardView. The first absent id stops
 * the lookups and is reported by name in a NullPointerException. Once built, the binding holds no
 * changing state, and getRoot returns the bound card.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.ui.forecast.FeedingTimeChartView;
import com.weldetra.android.baby.ui.widget.BigNumberTextView;
import com.weldetra.android.baby.ui.widget.SampleDataOverlayView;

/**
 * The fields mirror the views kept from the layout. Some ids that bind requires, such as the icon
 * and arrow images, have no field here and cannot be reached through this object.
 */
public final class ForecastFeedSummaryCardBinding implements ViewBinding {
  /**
   * The card passed to bind, cast from View; getRoot returns this same object.
   */
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView cardLabel;

  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout emptyFeedSummaryHint;

  @NonNull
  public final TextView emptyFeedSummaryText;

  /**
   * The three item fields share one binding class, but each wraps a different included root found
   * under its own id. Each one therefore reaches the data, icon and label views under its own
   * root.
   */
  @NonNull
  public final ForecastFeedSummaryItemBinding feedEstimatedItem1;

  @NonNull
  public final ForecastFeedSummaryItemBinding feedEstimatedItem2;

  @NonNull
  public final ForecastFeedSummaryItemBinding feedEstimatedItem3;

  @NonNull
  public final ConstraintLayout feedForecastContainer;

  @NonNull
  public final FeedingTimeChartView feedSummaryChart;

  @NonNull
  public final ConstraintLayout goToPatternChartFeed;

  @NonNull
  public final ConstraintLayout goToTimelineFeed;

  @NonNull
  public final TextView lastFeeding;

  @NonNull
  public final BigNumberTextView lastFeedingTime;

  @NonNull
  public final TextView logFeedButton;

  @NonNull
  public final BigNumberTextView nextFeedTime;

  @NonNull
  public final TextView nextFeedTimeLabel;

  @NonNull
  public final LinearLayout noFeedForecastContainer;

  @NonNull
  public final TextView or1;

  @NonNull
  public final TextView or2;

  @NonNull
  public final SampleDataOverlayView sampleFeedSummaryOverlay;

  @NonNull
  public final BigNumberTextView nextFeedAmount;

  @NonNull
  public final TextView nextFeedUnit;

  @NonNull
  public final View breastFeedTab;

  @NonNull
  public final View formulaFeedTab;

  /**
   * Assigns as given, without lookups. The three item bindings and the many TextView and
   * BigNumberTextView parameters share types, so arguments placed out of order would compile and
   * silently mix up fields.
   */
  public ForecastFeedSummaryCardBinding(@NonNull CardView rootView, @NonNull TextView cardLabel,
      @NonNull View divider, @NonNull ConstraintLayout emptyFeedSummaryHint,
      @NonNull TextView emptyFeedSummaryText,
      @NonNull ForecastFeedSummaryItemBinding feedEstimatedItem1,
      @NonNull ForecastFeedSummaryItemBinding feedEstimatedItem2,
      @NonNull ForecastFeedSummaryItemBinding feedEstimatedItem3,
      @NonNull ConstraintLayout feedForecastContainer,
      @NonNull FeedingTimeChartView feedSummaryChart,
      @NonNull ConstraintLayout goToPatternChartFeed, @NonNull ConstraintLayout goToTimelineFeed,
      @NonNull TextView lastFeeding, @NonNull BigNumberTextView lastFeedingTime,
      @NonNull TextView logFeedButton, @NonNull BigNumberTextView nextFeedTime,
      @NonNull TextView nextFeedTimeLabel, @NonNull LinearLayout noFeedForecastContainer,
      @NonNull TextView or1, @NonNull TextView or2,
      @NonNull SampleDataOverlayView sampleFeedSummaryOverlay,
      @NonNull BigNumberTextView nextFeedAmount,
      @NonNull TextView nextFeedUnit,
      @NonNull View breastFeedTab,
      @NonNull View formulaFeedTab) {
    this.rootView = rootView;
    this.cardLabel = cardLabel;
    this.divider = divider;
    this.emptyFeedSummaryHint = emptyFeedSummaryHint;
    this.emptyFeedSummaryText = emptyFeedSummaryText;
    this.feedEstimatedItem1 = feedEstimatedItem1;
    this.feedEstimatedItem2 = feedEstimatedItem2;
    this.feedEstimatedItem3 = feedEstimatedItem3;
    this.feedForecastContainer = feedForecastContainer;
    this.feedSummaryChart = feedSummaryChart;
    this.goToPatternChartFeed = goToPatternChartFeed;
    this.goToTimelineFeed = goToTimelineFeed;
    this.lastFeeding = lastFeeding;
    this.lastFeedingTime = lastFeedingTime;
    this.logFeedButton = logFeedButton;
    this.nextFeedTime = nextFeedTime;
    this.nextFeedTimeLabel = nextFeedTimeLabel;
    this.noFeedForecastContainer = noFeedForecastContainer;
    this.or1 = or1;
    this.or2 = or2;
    this.sampleFeedSummaryOverlay = sampleFeedSummaryOverlay;
    this.nextFeedAmount = nextFeedAmount;
    this.nextFeedUnit = nextFeedUnit;
    this.breastFeedTab = breastFeedTab;
    this.formulaFeedTab = formulaFeedTab;
  }

  /**
   * Returns the CardView given to the constructor, typed as View for the ViewBinding contract.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView is an inflated instance of this card's layout, with a CardView as its
   * outermost view. Lookups search below rootView; the first null one ends the block with id still
   * naming it, and otherwise the constructor receives every found view.
   */
  @NonNull
  public static ForecastFeedSummaryCardBinding bind(@NonNull View rootView) {
    // Kept outside the labelled block so the id of the failed lookup is still available after the
    // break.
    int id;
    // Any break from this block goes straight to the error path; only the return at its end exits
    // normally.
    missingId: {
      id = R.id.cardLabel;
      TextView cardLabel = ViewBindings.findChildViewById(rootView, id);
      if (cardLabel == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.emptyFeedSummaryHint;
      ConstraintLayout emptyFeedSummaryHint = ViewBindings.findChildViewById(rootView, id);
      if (emptyFeedSummaryHint == null) {
        break missingId;
      }

      id = R.id.emptyFeedSummaryText;
      TextView emptyFeedSummaryText = ViewBindings.findChildViewById(rootView, id);
      if (emptyFeedSummaryText == null) {
        break missingId;
      }

      // The included item is found as a plain View and passed to
      // ForecastFeedSummaryItemBinding.bind, whose own lookups for data, icon and label run right
      // here, before the remaining ids of this card are checked. If one of those inner children is
      // missing, that nested bind throws and names the inner id, not R.id.feedEstimatedItem1.
      id = R.id.feedEstimatedItem1;
      View feedEstimatedItem1 = ViewBindings.findChildViewById(rootView, id);
      if (feedEstimatedItem1 == null) {
        break missingId;
      }
      ForecastFeedSummaryItemBinding binding_feedEstimatedItem1 = ForecastFeedSummaryItemBinding.bind(feedEstimatedItem1);

      id = R.id.feedEstimatedItem2;
      View feedEstimatedItem2 = ViewBindings.findChildViewById(rootView, id);
      if (feedEstimatedItem2 == null) {
        break missingId;
      }
      ForecastFeedSummaryItemBinding binding_feedEstimatedItem2 = ForecastFeedSummaryItemBinding.bind(feedEstimatedItem2);

      // The third item is bound the same way. Its inner lookups happen after those of items one
      // and two, so a missing inner child in item one is reported first.
      id = R.id.feedEstimatedItem3;
      View feedEstimatedItem3 = ViewBindings.findChildViewById(rootView, id);
      if (feedEstimatedItem3 == null) {
        break missingId;
      }
      ForecastFeedSummaryItemBinding binding_feedEstimatedItem3 = ForecastFeedSummaryItemBinding.bind(feedEstimatedItem3);

      id = R.id.feedForecastContainer;
      ConstraintLayout feedForecastContainer = ViewBindings.findChildViewById(rootView, id);
      if (feedForecastContainer == null) {
        break missingId;
      }

      id = R.id.feedSummaryChart;
      FeedingTimeChartView feedSummaryChart = ViewBindings.findChildViewById(rootView, id);
      if (feedSummaryChart == null) {
        break missingId;
      }

      id = R.id.goToPatternChartFeed;
      ConstraintLayout goToPatternChartFeed = ViewBindings.findChildViewById(rootView, id);
      if (goToPatternChartFeed == null) {
        break missingId;
      }

      id = R.id.goToTimelineFeed;
      ConstraintLayout goToTimelineFeed = ViewBindings.findChildViewById(rootView, id);
      if (goToTimelineFeed == null) {
        break missingId;
      }

      // icPatternChart is required, and bind fails if it is absent, but no constructor parameter
      // receives it.
      id = R.id.icPatternChart;
      ImageView icPatternChart = ViewBindings.findChildViewById(rootView, id);
      if (icPatternChart == null) {
        break missingId;
      }

      // icTimeline is checked for presence only, in the same way.
      id = R.id.icTimeline;
      ImageView icTimeline = ViewBindings.findChildViewById(rootView, id);
      if (icTimeline == null) {
        break missingId;
      }

      id = R.id.lastFeeding;
      TextView lastFeeding = ViewBindings.findChildViewById(rootView, id);
      if (lastFeeding == null) {
        break missingId;
      }

      id = R.id.lastFeedingTime;
      BigNumberTextView lastFeedingTime = ViewBindings.findChildViewById(rootView, id);
      if (lastFeedingTime == null) {
        break missingId;
      }

      id = R.id.logFeedButton;
      TextView logFeedButton = ViewBindings.findChildViewById(rootView, id);
      if (logFeedButton == null) {
        break missingId;
      }

      id = R.id.nextFeedTime;
      BigNumberTextView nextFeedTime = ViewBindings.findChildViewById(rootView, id);
      if (nextFeedTime == null) {
        break missingId;
      }

      id = R.id.nextFeedTimeLabel;
      TextView nextFeedTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (nextFeedTimeLabel == null) {
        break missingId;
      }

      id = R.id.noFeedForecastContainer;
      LinearLayout noFeedForecastContainer = ViewBindings.findChildViewById(rootView, id);
      if (noFeedForecastContainer == null) {
        break missingId;
      }

      id = R.id.or1;
      TextView or1 = ViewBindings.findChildViewById(rootView, id);
      if (or1 == null) {
        break missingId;
      }

      id = R.id.or2;
      TextView or2 = ViewBindings.findChildViewById(rootView, id);
      if (or2 == null) {
        break missingId;
      }

      // patternChartArrow is also checked for presence only and is not kept.
      id = R.id.patternChartArrow;
      ImageView patternChartArrow = ViewBindings.findChildViewById(rootView, id);
      if (patternChartArrow == null) {
        break missingId;
      }

      id = R.id.sampleFeedSummaryOverlay;
      SampleDataOverlayView sampleFeedSummaryOverlay = ViewBindings.findChildViewById(rootView, id);
      if (sampleFeedSummaryOverlay == null) {
        break missingId;
      }

      // nextFeedAmount, nextFeedUnit, breastFeedTab and formulaFeedTab are checked last. If one of
      // them and an earlier id are both missing, the message names the earlier one.
      id = com.weldetra.android.baby.R.id.nextFeedAmount;
      BigNumberTextView nextFeedAmount = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (nextFeedAmount == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.nextFeedUnit;
      TextView nextFeedUnit = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (nextFeedUnit == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.breastFeedTab;
      View breastFeedTab = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (breastFeedTab == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.formulaFeedTab;
      View formulaFeedTab = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (formulaFeedTab == null) {
        break missingId;
      }

      // The CardView cast comes after every lookup, so a root of another type fails here with
      // ClassCastException even when all children are present.
      return new ForecastFeedSummaryCardBinding((CardView) rootView, cardLabel, divider,
          emptyFeedSummaryHint, emptyFeedSummaryText, binding_feedEstimatedItem1,
          binding_feedEstimatedItem2, binding_feedEstimatedItem3, feedForecastContainer,
          feedSummaryChart, goToPatternChartFeed, goToTimelineFeed, lastFeeding, lastFeedingTime,
          logFeedButton, nextFeedTime, nextFeedTimeLabel, noFeedForecastContainer, or1, or2,
          sampleFeedSummaryOverlay, nextFeedAmount, nextFeedUnit, breastFeedTab, formulaFeedTab);
    }
    // Reached only through a break. getResourceName gives package:type/entry form, so a missing
    // divider yields Missing required view with ID: com.weldetra.android.baby:id/divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
