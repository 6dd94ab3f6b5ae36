/*
 * Wraps an inflated weekly sleep card so callers reach its views through typed final fields
 * instead of repeated ID lookups. The static bind method walks the card's hierarchy and finds each
 * required child by resource ID in a fixed order. It hands included sub-layouts to their own
 * binding classes, then calls the constructor with everything it found. If any required view is
 * absent, binding stops at the first gap and throws a NullPointerException naming that ID, so a
 * partly filled binding object is never returned. Every field is final and is assigned exactly
 * once, in the constructor.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.ui.widget.BigNumberTextView;
import com.weldetra.android.baby.ui.widget.SampleDataOverlayView;

public final class ForecastSleepWeeklyCardBinding implements ViewBinding {
  /**
   * Root of the card. bind casts the view it receives to CardView, so binding a view of another
   * type fails with a ClassCastException, but only after every lookup has succeeded.
   */
  @NonNull
  public final CardView rootView;

  @NonNull
  public final View bottomSpace;

  @NonNull
  public final TextView cardLabel;

  @NonNull
  public final TextView cardTitleForNaps;

  /**
   * The three chart fields hold binding objects for included layouts rather than views. Each one
   * comes from WeeklyChartWithDataBinding.bind run on the matching include root, so code reaches a
   * chart's children through that binding's own fields.
   */
  @NonNull
  public final WeeklyChartWithDataBinding chartDaytime;

  @NonNull
  public final WeeklyChartWithDataBinding chartNight;

  @NonNull
  public final WeeklyChartWithDataBinding chartTotal;

  @NonNull
  public final TextView daytimeTitle;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView emptySleepWeeklyHint;

  @NonNull
  public final TextView glowBaby;

  @NonNull
  public final BigNumberTextView glowBabyNaps;

  @NonNull
  public final TextView nightTitle;

  /**
   * Binding of the included reminder layout. It is built directly in bind from the include root
   * and its hint view, not through a bind method of its own class.
   */
  @NonNull
  public final ForecastRemindPopulationBinding reminder;

  @NonNull
  public final SampleDataOverlayView sampleSleepWeekOverlay;

  /**
   * This field and sleepWeeklyPremiumOverlay hold bindings that their own classes' bind methods
   * produced from the include roots found under the card.
   */
  @NonNull
  public final ForecastGoPremiumBottomBarBinding sleepWeeklyGoPremiumBottomBar;

  @NonNull
  public final ForecastPremiumOverlayBinding sleepWeeklyPremiumOverlay;

  @NonNull
  public final TextView totalTitle;

  @NonNull
  public final TextView yourBaby;

  @NonNull
  public final BigNumberTextView yourBabyNaps;

  @NonNull
  public final TextView advice;

  /**
   * Stores each reference as given, with no checks. Only bind guarantees that every argument was
   * found, so code that calls this constructor directly must supply every view itself.
   */
  public ForecastSleepWeeklyCardBinding(@NonNull CardView rootView, @NonNull View bottomSpace,
      @NonNull TextView cardLabel, @NonNull TextView cardTitleForNaps,
      @NonNull WeeklyChartWithDataBinding chartDaytime, @NonNull WeeklyChartWithDataBinding chartNight,
      @NonNull WeeklyChartWithDataBinding chartTotal, @NonNull TextView daytimeTitle,
      @NonNull View divider, @NonNull TextView emptySleepWeeklyHint, @NonNull TextView glowBaby,
      @NonNull BigNumberTextView glowBabyNaps, @NonNull TextView nightTitle,
      @NonNull ForecastRemindPopulationBinding reminder,
      @NonNull SampleDataOverlayView sampleSleepWeekOverlay,
      @NonNull ForecastGoPremiumBottomBarBinding sleepWeeklyGoPremiumBottomBar,
      @NonNull ForecastPremiumOverlayBinding sleepWeeklyPremiumOverlay,
      @NonNull TextView totalTitle, @NonNull TextView yourBaby,
      @NonNull BigNumberTextView yourBabyNaps,
      @NonNull TextView advice) {
    this.rootView = rootView;
    this.bottomSpace = bottomSpace;
    this.cardLabel = cardLabel;
    this.cardTitleForNaps = cardTitleForNaps;
    this.chartDaytime = chartDaytime;
    this.chartNight = chartNight;
    this.chartTotal = chartTotal;
    this.daytimeTitle = daytimeTitle;
    this.divider = divider;
    this.emptySleepWeeklyHint = emptySleepWeeklyHint;
    this.glowBaby = glowBaby;
    this.glowBabyNaps = glowBabyNaps;
    this.nightTitle = nightTitle;
    this.reminder = reminder;
    this.sampleSleepWeekOverlay = sampleSleepWeekOverlay;
    this.sleepWeeklyGoPremiumBottomBar = sleepWeeklyGoPremiumBottomBar;
    this.sleepWeeklyPremiumOverlay = sleepWeeklyPremiumOverlay;
    this.totalTitle = totalTitle;
    this.yourBaby = yourBaby;
    this.yourBabyNaps = yourBabyNaps;
    this.advice = advice;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the same CardView that bind received. Code that holds only the ViewBinding interface
    // uses it to attach or inspect the card.
    return rootView;
  }

  @NonNull
  public static ForecastSleepWeeklyCardBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. Each step writes it before searching, so when a step
    // breaks out of the missingId block, this variable names exactly the view that was not found.
    int id;
    // Labelled block used as a forward jump: every failed lookup breaks to the error path after
    // the block, and the only normal exit is the return at its end. Because the lookups run in a
    // fixed order, the first absent ID is the one reported; if both cardLabel and divider are
    // absent, the exception names cardLabel.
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

      id = R.id.cardTitleForNaps;
      TextView cardTitleForNaps = ViewBindings.findChildViewById(rootView, id);
      if (cardTitleForNaps == null) {
        break missingId;
      }

      id = R.id.chartDaytime;
      View chartDaytime = ViewBindings.findChildViewById(rootView, id);
      if (chartDaytime == null) {
        break missingId;
      }
      // The chart include is turned into its own binding as soon as its root is found, before the
      // next lookup runs. Any exception from that nested bind therefore surfaces before later
      // views of the card are checked.
      WeeklyChartWithDataBinding binding_chartDaytime = WeeklyChartWithDataBinding.bind(chartDaytime);

      id = R.id.chartNight;
      View chartNight = ViewBindings.findChildViewById(rootView, id);
      if (chartNight == null) {
        break missingId;
      }
      WeeklyChartWithDataBinding binding_chartNight = WeeklyChartWithDataBinding.bind(chartNight);

      id = R.id.chartTotal;
      View chartTotal = ViewBindings.findChildViewById(rootView, id);
      if (chartTotal == null) {
        break missingId;
      }
      WeeklyChartWithDataBinding binding_chartTotal = WeeklyChartWithDataBinding.bind(chartTotal);

      id = R.id.daytimeTitle;
      TextView daytimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (daytimeTitle == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.emptySleepWeeklyHint;
      TextView emptySleepWeeklyHint = ViewBindings.findChildViewById(rootView, id);
      if (emptySleepWeeklyHint == null) {
        break missingId;
      }

      id = R.id.glowBaby;
      TextView glowBaby = ViewBindings.findChildViewById(rootView, id);
      if (glowBaby == null) {
        break missingId;
      }

      id = R.id.glowBabyContainer;
      ConstraintLayout glowBabyContainer = ViewBindings.findChildViewById(rootView, id);
      if (glowBabyContainer == null) {
        break missingId;
      }

      id = R.id.glowBabyNaps;
      BigNumberTextView glowBabyNaps = ViewBindings.findChildViewById(rootView, id);
      if (glowBabyNaps == null) {
        break missingId;
      }

      id = R.id.nightTitle;
      TextView nightTitle = ViewBindings.findChildViewById(rootView, id);
      if (nightTitle == null) {
        break missingId;
      }

      id = R.id.reminder;
      View reminder = ViewBindings.findChildViewById(rootView, id);
      if (reminder == null) {
        break missingId;
      }
      // The included reminder layout must contain its hint view.
      TextView reminderHint = ViewBindings.findChildViewById(reminder, R.id.hint);
      // A missing hint throws right here, with a name read from the reminder view's resources,
      // instead of breaking to missingId. At this point id still holds R.id.reminder, so the
      // shared error path would name the wrong view.
      if (reminderHint == null) {
        String missingNestedId = reminder.getResources().getResourceName(R.id.hint);
        throw new NullPointerException("Missing required view with ID: ".concat(missingNestedId));
      }
      // The reminder root is cast, so the included layout's top-level view must be a
      // ConstraintLayout.
      ForecastRemindPopulationBinding binding_reminder =
          new ForecastRemindPopulationBinding((ConstraintLayout) reminder, reminderHint);

      id = R.id.sampleSleepWeekOverlay;
      SampleDataOverlayView sampleSleepWeekOverlay = ViewBindings.findChildViewById(rootView, id);
      if (sampleSleepWeekOverlay == null) {
        break missingId;
      }

      id = R.id.sleepWeeklyGoPremiumBottomBar;
      View sleepWeeklyGoPremiumBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (sleepWeeklyGoPremiumBottomBar == null) {
        break missingId;
      }
      ForecastGoPremiumBottomBarBinding binding_sleepWeeklyGoPremiumBottomBar = ForecastGoPremiumBottomBarBinding.bind(sleepWeeklyGoPremiumBottomBar);

      id = R.id.sleepWeeklyPremiumOverlay;
      View sleepWeeklyPremiumOverlay = ViewBindings.findChildViewById(rootView, id);
      if (sleepWeeklyPremiumOverlay == null) {
        break missingId;
      }
      ForecastPremiumOverlayBinding binding_sleepWeeklyPremiumOverlay = ForecastPremiumOverlayBinding.bind(sleepWeeklyPremiumOverlay);

      id = R.id.totalTitle;
      TextView totalTitle = ViewBindings.findChildViewById(rootView, id);
      if (totalTitle == null) {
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

      id = R.id.yourBabyNaps;
      BigNumberTextView yourBabyNaps = ViewBindings.findChildViewById(rootView, id);
      if (yourBabyNaps == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.advice;
      TextView advice = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (advice == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded. The chart, reminder and premium fields
      // receive the nested bindings, not the raw include roots.
      return new ForecastSleepWeeklyCardBinding((CardView) rootView, bottomSpace, cardLabel,
          cardTitleForNaps, binding_chartDaytime, binding_chartNight, binding_chartTotal,
          daytimeTitle, divider, emptySleepWeeklyHint, glowBaby, glowBabyNaps, nightTitle,
          binding_reminder, sampleSleepWeekOverlay, binding_sleepWeeklyGoPremiumBottomBar,
          binding_sleepWeeklyPremiumOverlay, totalTitle, yourBaby, yourBabyNaps, advice);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name. The message
    // therefore reads "Missing required view with ID: " followed by that name, which points at the
    // layout entry that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
