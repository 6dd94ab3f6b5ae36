/*
 * Binds the child views of a card layout to final, typed fields so callers reach each one without
 * repeated lookups. The static bind method takes an already inflated root and looks up every
 * required child by resource id in a fixed order. It wraps the two included layouts in their own
 * binding classes and passes everything to the constructor, along with the root cast to CardView.
 * If any required id is absent, bind stops at the first one and throws a NullPointerException that
 * names it. Once built, the object holds no changing state, and getRoot hands back the same card
 * that was bound.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.ui.widget.BigNumberTextView;
import com.weldetra.android.baby.ui.widget.BubbleBorderView;
import com.weldetra.android.baby.ui.widget.DividableBar;
import com.weldetra.android.baby.ui.widget.SampleDataOverlayView;

/**
 * Each field points at a view found under the card when bind ran; the fields are final, so none is
 * looked up again, and a field stays tied to that view even if the hierarchy is rebuilt later.
 */
public final class ForecastFeedMonthlyCardBinding implements ViewBinding {
  /**
   * The card itself; bind gets it by casting the view it was given, and getRoot returns this same
   * object.
   */
  @NonNull
  public final CardView rootView;

  @NonNull
  public final View bottomSpace;

  @NonNull
  public final BubbleBorderView bubbleBorder;

  @NonNull
  public final TextView cardLabel;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final ConstraintLayout emptyFeedMonthlyHint;

  @NonNull
  public final TextView emptyFeedMonthlyText;

  /**
   * Holds a binding for an included layout rather than that layout's root view; bind builds it
   * from the view found under R.id.feedMonthlyGoPremiumBottomBar, so the included children are
   * reached through this object.
   */
  @NonNull
  public final ForecastGoPremiumBottomBarBinding feedMonthlyGoPremiumBottomBar;

  /**
   * Also a nested binding, built the same way from the view found under
   * R.id.feedMonthlyPremiumOverlay.
   */
  @NonNull
  public final ForecastPremiumOverlayBinding feedMonthlyPremiumOverlay;

  @NonNull
  public final LinearLayout feedTypeData;

  @NonNull
  public final LinearLayout feedTypeSelector;

  @NonNull
  public final TextView glowBaby;

  @NonNull
  public final TextView glowBabyNextMonth;

  @NonNull
  public final DividableBar glowBabyNextMonthBar;

  @NonNull
  public final BigNumberTextView glowBabyNextMonthSessions;

  @NonNull
  public final TextView glowBabyThisMonth;

  @NonNull
  public final DividableBar glowBabyThisMonthBar;

  @NonNull
  public final BigNumberTextView glowBabyThisMonthSessions;

  @NonNull
  public final TextView logFeedMonthlyButton;

  @NonNull
  public final TextView monthCardTitle2;

  @NonNull
  public final TextView nextMonth;

  @NonNull
  public final SampleDataOverlayView sampleFeedMonthOverlay;

  @NonNull
  public final TextView thisMonth;

  @NonNull
  public final TextView thisMonth1;

  @NonNull
  public final TextView typeName;

  @NonNull
  public final TextView yourBaby;

  @NonNull
  public final TextView yourBabyThisMonth;

  @NonNull
  public final DividableBar yourBabyThisMonthBar;

  @NonNull
  public final BigNumberTextView yourBabyThisMonthSessions;

  @NonNull
  public final TextView advice;

  @NonNull
  public final TextView summary;

  /**
   * Only assigns; it does no lookups or checks of its own, so bind is the path that supplies views
   * all taken from one root. Many parameters share the TextView, DividableBar or BigNumberTextView
   * type, so an argument moved out of order would still compile and silently wire a field to the
   * wrong view.
   */
  public ForecastFeedMonthlyCardBinding(@NonNull CardView rootView, @NonNull View bottomSpace,
      @NonNull BubbleBorderView bubbleBorder, @NonNull TextView cardLabel,
      @NonNull TextView cardTitle, @NonNull ConstraintLayout emptyFeedMonthlyHint,
      @NonNull TextView emptyFeedMonthlyText,
      @NonNull ForecastGoPremiumBottomBarBinding feedMonthlyGoPremiumBottomBar,
      @NonNull ForecastPremiumOverlayBinding feedMonthlyPremiumOverlay,
      @NonNull LinearLayout feedTypeData, @NonNull LinearLayout feedTypeSelector,
      @NonNull TextView glowBaby, @NonNull TextView glowBabyNextMonth,
      @NonNull DividableBar glowBabyNextMonthBar,
      @NonNull BigNumberTextView glowBabyNextMonthSessions, @NonNull TextView glowBabyThisMonth,
      @NonNull DividableBar glowBabyThisMonthBar,
      @NonNull BigNumberTextView glowBabyThisMonthSessions, @NonNull TextView logFeedMonthlyButton,
      @NonNull TextView monthCardTitle2, @NonNull TextView nextMonth,
      @NonNull SampleDataOverlayView sampleFeedMonthOverlay, @NonNull TextView thisMonth,
      @NonNull TextView thisMonth1, @NonNull TextView typeName, @NonNull TextView yourBaby,
      @NonNull TextView yourBabyThisMonth, @NonNull DividableBar yourBabyThisMonthBar,
      @NonNull BigNumberTextView yourBabyThisMonthSessions,
      @NonNull TextView advice,
      @NonNull TextView summary) {
    this.rootView = rootView;
    this.bottomSpace = bottomSpace;
    this.bubbleBorder = bubbleBorder;
    this.cardLabel = cardLabel;
    this.cardTitle = cardTitle;
    this.emptyFeedMonthlyHint = emptyFeedMonthlyHint;
    this.emptyFeedMonthlyText = emptyFeedMonthlyText;
    this.feedMonthlyGoPremiumBottomBar = feedMonthlyGoPremiumBottomBar;
    this.feedMonthlyPremiumOverlay = feedMonthlyPremiumOverlay;
    this.feedTypeData = feedTypeData;
    this.feedTypeSelector = feedTypeSelector;
    this.glowBaby = glowBaby;
    this.glowBabyNextMonth = glowBabyNextMonth;
    this.glowBabyNextMonthBar = glowBabyNextMonthBar;
    this.glowBabyNextMonthSessions = glowBabyNextMonthSessions;
    this.glowBabyThisMonth = glowBabyThisMonth;
    this.glowBabyThisMonthBar = glowBabyThisMonthBar;
    this.glowBabyThisMonthSessions = glowBabyThisMonthSessions;
    this.logFeedMonthlyButton = logFeedMonthlyButton;
    this.monthCardTitle2 = monthCardTitle2;
    this.nextMonth = nextMonth;
    this.sampleFeedMonthOverlay = sampleFeedMonthOverlay;
    this.thisMonth = thisMonth;
    this.thisMonth1 = thisMonth1;
    this.typeName = typeName;
    this.yourBaby = yourBaby;
    this.yourBabyThisMonth = yourBabyThisMonth;
    this.yourBabyThisMonthBar = yourBabyThisMonthBar;
    this.yourBabyThisMonthSessions = yourBabyThisMonthSessions;
    this.advice = advice;
    this.summary = summary;
  }

  /**
   * Returns the CardView given to the constructor, typed as View to meet the ViewBinding contract.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView is an inflated instance of this card's layout whose outermost view is a
   * CardView. Each lookup searches below rootView with ViewBindings.findChildViewById. If every
   * lookup succeeds, the collected views go to the constructor; otherwise control leaves the
   * labelled block with id still set to the lookup that failed.
   */
  @NonNull
  public static ForecastFeedMonthlyCardBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so its last value survives the break and can be turned
    // into a resource name for the error message.
    int id;
    // Every break from this block lands on the error path after it; only the return at its end
    // leaves the method normally.
    missingId: {
      // Setting id before each lookup is what keeps the error message accurate: if bottomSpace is
      // missing, id still holds R.id.bottomSpace when control reaches getResourceName.
      id = R.id.bottomSpace;
      View bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.bubbleBorder;
      BubbleBorderView bubbleBorder = ViewBindings.findChildViewById(rootView, id);
      if (bubbleBorder == null) {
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

      id = R.id.emptyFeedMonthlyHint;
      ConstraintLayout emptyFeedMonthlyHint = ViewBindings.findChildViewById(rootView, id);
      if (emptyFeedMonthlyHint == null) {
        break missingId;
      }

      id = R.id.emptyFeedMonthlyText;
      TextView emptyFeedMonthlyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyFeedMonthlyText == null) {
        break missingId;
      }

      id = R.id.feedMonthlyGoPremiumBottomBar;
      View feedMonthlyGoPremiumBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (feedMonthlyGoPremiumBottomBar == null) {
        break missingId;
      }
      // The included layout is found as a plain View and then passed to its own binding class's
      // bind, so the field receives a ForecastGoPremiumBottomBarBinding rather than the view. This
      // happens before the remaining ids are checked.
      ForecastGoPremiumBottomBarBinding binding_feedMonthlyGoPremiumBottomBar = ForecastGoPremiumBottomBarBinding.bind(feedMonthlyGoPremiumBottomBar);

      id = R.id.feedMonthlyPremiumOverlay;
      View feedMonthlyPremiumOverlay = ViewBindings.findChildViewById(rootView, id);
      if (feedMonthlyPremiumOverlay == null) {
        break missingId;
      }
      ForecastPremiumOverlayBinding binding_feedMonthlyPremiumOverlay = ForecastPremiumOverlayBinding.bind(feedMonthlyPremiumOverlay);

      id = R.id.feedTypeData;
      LinearLayout feedTypeData = ViewBindings.findChildViewById(rootView, id);
      if (feedTypeData == null) {
        break missingId;
      }

      id = R.id.feedTypeSelector;
      LinearLayout feedTypeSelector = ViewBindings.findChildViewById(rootView, id);
      if (feedTypeSelector == null) {
        break missingId;
      }

      id = R.id.glowBaby;
      TextView glowBaby = ViewBindings.findChildViewById(rootView, id);
      if (glowBaby == null) {
        break missingId;
      }

      // glowBabyContainer is required, and bind fails here if it is absent, but the constructor
      // takes no parameter for it, so callers cannot reach it through this binding.
      id = R.id.glowBabyContainer;
      ConstraintLayout glowBabyContainer = ViewBindings.findChildViewById(rootView, id);
      if (glowBabyContainer == null) {
        break missingId;
      }

      id = R.id.glowBabyNextMonth;
      TextView glowBabyNextMonth = ViewBindings.findChildViewById(rootView, id);
      if (glowBabyNextMonth == null) {
        break missingId;
      }

      id = R.id.glowBabyNextMonthBar;
      DividableBar glowBabyNextMonthBar = ViewBindings.findChildViewById(rootView, id);
      if (glowBabyNextMonthBar == null) {
        break missingId;
      }

      id = R.id.glowBabyNextMonthSessions;
      BigNumberTextView glowBabyNextMonthSessions = ViewBindings.findChildViewById(rootView, id);
      if (glowBabyNextMonthSessions == null) {
        break missingId;
      }

      id = R.id.glowBabyThisMonth;
      TextView glowBabyThisMonth = ViewBindings.findChildViewById(rootView, id);
      if (glowBabyThisMonth == null) {
        break missingId;
      }

      id = R.id.glowBabyThisMonthBar;
      DividableBar glowBabyThisMonthBar = ViewBindings.findChildViewById(rootView, id);
      if (glowBabyThisMonthBar == null) {
        break missingId;
      }

      id = R.id.glowBabyThisMonthSessions;
      BigNumberTextView glowBabyThisMonthSessions = ViewBindings.findChildViewById(rootView, id);
      if (glowBabyThisMonthSessions == null) {
        break missingId;
      }

      // guideLine is likewise checked for presence only and is not passed on to the constructor.
      id = R.id.guideLine;
      Guideline guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.logFeedMonthlyButton;
      TextView logFeedMonthlyButton = ViewBindings.findChildViewById(rootView, id);
      if (logFeedMonthlyButton == null) {
        break missingId;
      }

      id = R.id.monthCardTitle2;
      TextView monthCardTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (monthCardTitle2 == null) {
        break missingId;
      }

      id = R.id.nextMonth;
      TextView nextMonth = ViewBindings.findChildViewById(rootView, id);
      if (nextMonth == null) {
        break missingId;
      }

      id = R.id.sampleFeedMonthOverlay;
      SampleDataOverlayView sampleFeedMonthOverlay = ViewBindings.findChildViewById(rootView, id);
      if (sampleFeedMonthOverlay == null) {
        break missingId;
      }

      id = R.id.thisMonth;
      TextView thisMonth = ViewBindings.findChildViewById(rootView, id);
      if (thisMonth == null) {
        break missingId;
      }

      id = R.id.thisMonth1;
      TextView thisMonth1 = ViewBindings.findChildViewById(rootView, id);
      if (thisMonth1 == null) {
        break missingId;
      }

      id = R.id.typeName;
      TextView typeName = ViewBindings.findChildViewById(rootView, id);
      if (typeName == null) {
        break missingId;
      }

      id = R.id.yourBaby;
      TextView yourBaby = ViewBindings.findChildViewById(rootView, id);
      if (yourBaby == null) {
        break missingId;
      }

      // yourBabyContainer is checked for presence only, like glowBabyContainer, and no field keeps
      // it.
      id = R.id.yourBabyContainer;
      ConstraintLayout yourBabyContainer = ViewBindings.findChildViewById(rootView, id);
      if (yourBabyContainer == null) {
        break missingId;
      }

      id = R.id.yourBabyThisMonth;
      TextView yourBabyThisMonth = ViewBindings.findChildViewById(rootView, id);
      if (yourBabyThisMonth == null) {
        break missingId;
      }

      id = R.id.yourBabyThisMonthBar;
      DividableBar yourBabyThisMonthBar = ViewBindings.findChildViewById(rootView, id);
      if (yourBabyThisMonthBar == null) {
        break missingId;
      }

      id = R.id.yourBabyThisMonthSessions;
      BigNumberTextView yourBabyThisMonthSessions = ViewBindings.findChildViewById(rootView, id);
      if (yourBabyThisMonthSessions == null) {
        break missingId;
      }

      // advice and summary are checked last, so when several ids are missing the error names the
      // earliest one in this order. For example, with both advice and summary absent, the message
      // names advice.
      id = com.weldetra.android.baby.R.id.advice;
      TextView advice = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (advice == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.summary;
      TextView summary = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      // The cast to CardView runs only after all children are found. A root of another type
      // therefore passes every lookup and then fails here with ClassCastException, not with the
      // missing-view error.
      return new ForecastFeedMonthlyCardBinding((CardView) rootView, bottomSpace, bubbleBorder,
          cardLabel, cardTitle, emptyFeedMonthlyHint, emptyFeedMonthlyText,
          binding_feedMonthlyGoPremiumBottomBar, binding_feedMonthlyPremiumOverlay, feedTypeData,
          feedTypeSelector, glowBaby, glowBabyNextMonth, glowBabyNextMonthBar,
          glowBabyNextMonthSessions, glowBabyThisMonth, glowBabyThisMonthBar,
          glowBabyThisMonthSessions, logFeedMonthlyButton, monthCardTitle2, nextMonth,
          sampleFeedMonthOverlay, thisMonth, thisMonth1, typeName, yourBaby, yourBabyThisMonth,
          yourBabyThisMonthBar, yourBabyThisMonthSessions, advice, summary);
    }
    // Reached only through a break. getResourceName turns the id into package:type/entry form, so
    // a missing summary gives the message Missing required view with ID:
    // com.weldetra.android.baby:id/summary.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
