/*
 * Holds typed references to the monthly sleep card's views under a CardView root. bind looks up
 * each id in a fixed order, stops at the first absent one and throws with that id's resource name,
 * and otherwise builds the binding in one constructor call. Five of the lookups are includes:
 * three sleep bars wrapped by SleepBarWithTimeTextBinding.bind, and the premium bottom bar and
 * overlay wrapped by their own bindings, so their inner views are checked too. The sleepData
 * container must be present but is not stored.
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
import com.weldetra.android.baby.ui.widget.SampleDataOverlayView;

public final class ForecastSleepMonthlyCardBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final View bottomSpace;

  @NonNull
  public final TextView cardLabel;

  /**
   * A container for the empty-state hint; the text inside it is held separately as
   * emptySleepMonthlyText.
   */
  @NonNull
  public final ConstraintLayout emptySleepMonthlyHint;

  @NonNull
  public final TextView emptySleepMonthlyText;

  /**
   * This field, glowBabySleepThisMonth and yourBabySleepThisMonth share one binding type but each
   * wraps a different include, so each one's views belong to its own subtree.
   */
  @NonNull
  public final SleepBarWithTimeTextBinding glowBabySleepNextMonth;

  @NonNull
  public final SleepBarWithTimeTextBinding glowBabySleepThisMonth;

  @NonNull
  public final TextView logSleepMonthlyButton;

  @NonNull
  public final SampleDataOverlayView sampleSleepMonthOverlay;

  @NonNull
  public final TextView sleepMonthCardTitle;

  /**
   * Wraps the included go-premium bottom bar, validated by its own bind.
   */
  @NonNull
  public final ForecastGoPremiumBottomBarBinding sleepMonthlyGoPremiumBottomBar;

  @NonNull
  public final ForecastPremiumOverlayBinding sleepMonthlyPremiumOverlay;

  @NonNull
  public final SleepBarWithTimeTextBinding yourBabySleepThisMonth;

  @NonNull
  public final TextView advice;

  @NonNull
  public final TextView summary;

  public ForecastSleepMonthlyCardBinding(@NonNull CardView rootView, @NonNull View bottomSpace,
      @NonNull TextView cardLabel, @NonNull ConstraintLayout emptySleepMonthlyHint,
      @NonNull TextView emptySleepMonthlyText,
      @NonNull SleepBarWithTimeTextBinding glowBabySleepNextMonth,
      @NonNull SleepBarWithTimeTextBinding glowBabySleepThisMonth,
      @NonNull TextView logSleepMonthlyButton,
      @NonNull SampleDataOverlayView sampleSleepMonthOverlay,
      @NonNull TextView sleepMonthCardTitle,
      @NonNull ForecastGoPremiumBottomBarBinding sleepMonthlyGoPremiumBottomBar,
      @NonNull ForecastPremiumOverlayBinding sleepMonthlyPremiumOverlay,
      @NonNull SleepBarWithTimeTextBinding yourBabySleepThisMonth,
      @NonNull TextView advice,
      @NonNull TextView summary) {
    this.rootView = rootView;
    this.bottomSpace = bottomSpace;
    this.cardLabel = cardLabel;
    this.emptySleepMonthlyHint = emptySleepMonthlyHint;
    this.emptySleepMonthlyText = emptySleepMonthlyText;
    this.glowBabySleepNextMonth = glowBabySleepNextMonth;
    this.glowBabySleepThisMonth = glowBabySleepThisMonth;
    this.logSleepMonthlyButton = logSleepMonthlyButton;
    this.sampleSleepMonthOverlay = sampleSleepMonthOverlay;
    this.sleepMonthCardTitle = sleepMonthCardTitle;
    this.sleepMonthlyGoPremiumBottomBar = sleepMonthlyGoPremiumBottomBar;
    this.sleepMonthlyPremiumOverlay = sleepMonthlyPremiumOverlay;
    this.yourBabySleepThisMonth = yourBabySleepThisMonth;
    this.advice = advice;
    this.summary = summary;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ForecastSleepMonthlyCardBinding bind(@NonNull View rootView) {
    // Holds the id being looked up at each step, so after a break it still names the first missing
    // view for the message below.
    int id;
    // Breaking out of this block skips the constructor and falls through to the exception;
    // reaching the return means every id was found.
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

      id = R.id.emptySleepMonthlyHint;
      ConstraintLayout emptySleepMonthlyHint = ViewBindings.findChildViewById(rootView, id);
      if (emptySleepMonthlyHint == null) {
        break missingId;
      }

      id = R.id.emptySleepMonthlyText;
      TextView emptySleepMonthlyText = ViewBindings.findChildViewById(rootView, id);
      if (emptySleepMonthlyText == null) {
        break missingId;
      }

      id = R.id.glowBabySleepNextMonth;
      View glowBabySleepNextMonth = ViewBindings.findChildViewById(rootView, id);
      if (glowBabySleepNextMonth == null) {
        break missingId;
      }
      // The nested bind runs only after the null check; a view missing inside this sleep bar makes
      // that call throw with the inner id instead of the outer one.
      SleepBarWithTimeTextBinding binding_glowBabySleepNextMonth = SleepBarWithTimeTextBinding.bind(glowBabySleepNextMonth);

      id = R.id.glowBabySleepThisMonth;
      View glowBabySleepThisMonth = ViewBindings.findChildViewById(rootView, id);
      if (glowBabySleepThisMonth == null) {
        break missingId;
      }
      SleepBarWithTimeTextBinding binding_glowBabySleepThisMonth = SleepBarWithTimeTextBinding.bind(glowBabySleepThisMonth);

      id = R.id.logSleepMonthlyButton;
      TextView logSleepMonthlyButton = ViewBindings.findChildViewById(rootView, id);
      if (logSleepMonthlyButton == null) {
        break missingId;
      }

      id = R.id.sampleSleepMonthOverlay;
      SampleDataOverlayView sampleSleepMonthOverlay = ViewBindings.findChildViewById(rootView, id);
      if (sampleSleepMonthOverlay == null) {
        break missingId;
      }

      // The sleepData layout must exist for bind to succeed even though no field keeps it.
      id = R.id.sleepData;
      LinearLayout sleepData = ViewBindings.findChildViewById(rootView, id);
      if (sleepData == null) {
        break missingId;
      }

      id = R.id.sleepMonthCardTitle;
      TextView sleepMonthCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (sleepMonthCardTitle == null) {
        break missingId;
      }

      id = R.id.sleepMonthlyGoPremiumBottomBar;
      View sleepMonthlyGoPremiumBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (sleepMonthlyGoPremiumBottomBar == null) {
        break missingId;
      }
      // Validates that the include holds goPremiumButton and goPremiumText and casts its root to
      // LinearLayout.
      ForecastGoPremiumBottomBarBinding binding_sleepMonthlyGoPremiumBottomBar = ForecastGoPremiumBottomBarBinding.bind(sleepMonthlyGoPremiumBottomBar);

      id = R.id.sleepMonthlyPremiumOverlay;
      View sleepMonthlyPremiumOverlay = ViewBindings.findChildViewById(rootView, id);
      if (sleepMonthlyPremiumOverlay == null) {
        break missingId;
      }
      // Requires a lock child inside the overlay include and casts its root to ConstraintLayout.
      ForecastPremiumOverlayBinding binding_sleepMonthlyPremiumOverlay = ForecastPremiumOverlayBinding.bind(sleepMonthlyPremiumOverlay);

      id = R.id.yourBabySleepThisMonth;
      View yourBabySleepThisMonth = ViewBindings.findChildViewById(rootView, id);
      if (yourBabySleepThisMonth == null) {
        break missingId;
      }
      SleepBarWithTimeTextBinding binding_yourBabySleepThisMonth = SleepBarWithTimeTextBinding.bind(yourBabySleepThisMonth);

      // The fully qualified names resolve to the same R and ViewBindings classes imported above.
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

      // The cast throws ClassCastException if the view passed in is not a CardView, so bind needs
      // the card layout's own root.
      return new ForecastSleepMonthlyCardBinding((CardView) rootView, bottomSpace, cardLabel,
          emptySleepMonthlyHint, emptySleepMonthlyText, binding_glowBabySleepNextMonth,
          binding_glowBabySleepThisMonth, logSleepMonthlyButton, sampleSleepMonthOverlay,
          sleepMonthCardTitle, binding_sleepMonthlyGoPremiumBottomBar,
          binding_sleepMonthlyPremiumOverlay, binding_yourBabySleepThisMonth, advice, summary);
    }
    // getResourceName gives a package:type/entry name; for example, if summary is absent, id holds
    // R.id.summary and the message ends in com.weldetra.android.baby:id/summary.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
