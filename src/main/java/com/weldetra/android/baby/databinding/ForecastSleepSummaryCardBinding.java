/*
 * Holds typed references to the sleep summary card, a CardView whose fields cover the empty hint,
 * the forecast containers, the last-sleep text, two shortcut rows, icons and two included sleep
 * bars. bind checks ids in a fixed order, leaving the labeled block at the first missing one so
 * the exception names that id. Both sleep bars are wrapped with SleepBarWithTimeTextBinding.bind
 * after their own null checks, so their inner views are required as well. getRoot is declared to
 * return CardView, so callers get the card type without casting.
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
import com.weldetra.android.baby.ui.widget.BigNumberTextView;
import com.weldetra.android.baby.ui.widget.SampleDataOverlayView;

public final class ForecastSleepSummaryCardBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView cardLabel;

  @NonNull
  public final ConstraintLayout emptySleepSummaryHint;

  @NonNull
  public final TextView emptySleepSummaryText;

  @NonNull
  public final LinearLayout enoughSleepForecastContainer;

  /**
   * A tappable row container; its icon and arrow are required by bind but have no fields, so they
   * are reached only through this layout.
   */
  @NonNull
  public final ConstraintLayout goToPatternChartSleep;

  /**
   * Another row container; its icon, looked up as icTimeline, is required but not kept in a field.
   */
  @NonNull
  public final ConstraintLayout goToTimelineSleep;

  @NonNull
  public final ImageView icSleepInfo;

  @NonNull
  public final TextView lastSleep;

  @NonNull
  public final BigNumberTextView lastSleepTime;

  @NonNull
  public final TextView logSleepButton;

  @NonNull
  public final LinearLayout noSleepForecastContainer;

  @NonNull
  public final SampleDataOverlayView sampleSleepSummaryOverlay;

  @NonNull
  public final ConstraintLayout sleepForecastContainer;

  /**
   * Included sleep bar bound from the view with id summaryContent; glowSleepBar uses the same
   * binding type over a different include.
   */
  @NonNull
  public final SleepBarWithTimeTextBinding summaryContent;

  @NonNull
  public final SleepBarWithTimeTextBinding glowSleepBar;

  @NonNull
  public final ImageView glowIcon;

  @NonNull
  public final ImageView glowPlusIcon;

  public ForecastSleepSummaryCardBinding(@NonNull CardView rootView, @NonNull TextView cardLabel,
      @NonNull ConstraintLayout emptySleepSummaryHint, @NonNull TextView emptySleepSummaryText,
      @NonNull LinearLayout enoughSleepForecastContainer,
      @NonNull ConstraintLayout goToPatternChartSleep,
      @NonNull ConstraintLayout goToTimelineSleep, @NonNull ImageView icSleepInfo,
      @NonNull TextView lastSleep, @NonNull BigNumberTextView lastSleepTime,
      @NonNull TextView logSleepButton, @NonNull LinearLayout noSleepForecastContainer,
      @NonNull SampleDataOverlayView sampleSleepSummaryOverlay,
      @NonNull ConstraintLayout sleepForecastContainer,
      @NonNull SleepBarWithTimeTextBinding summaryContent,
      @NonNull SleepBarWithTimeTextBinding glowSleepBar,
      @NonNull ImageView glowIcon,
      @NonNull ImageView glowPlusIcon) {
    this.rootView = rootView;
    this.cardLabel = cardLabel;
    this.emptySleepSummaryHint = emptySleepSummaryHint;
    this.emptySleepSummaryText = emptySleepSummaryText;
    this.enoughSleepForecastContainer = enoughSleepForecastContainer;
    this.goToPatternChartSleep = goToPatternChartSleep;
    this.goToTimelineSleep = goToTimelineSleep;
    this.icSleepInfo = icSleepInfo;
    this.lastSleep = lastSleep;
    this.lastSleepTime = lastSleepTime;
    this.logSleepButton = logSleepButton;
    this.noSleepForecastContainer = noSleepForecastContainer;
    this.sampleSleepSummaryOverlay = sampleSleepSummaryOverlay;
    this.sleepForecastContainer = sleepForecastContainer;
    this.summaryContent = summaryContent;
    this.glowSleepBar = glowSleepBar;
    this.glowIcon = glowIcon;
    this.glowPlusIcon = glowPlusIcon;
  }

  @Override
  @NonNull
  public final CardView getRoot() {
    // Returns the stored CardView, the same object bind cast from the view it received.
    return rootView;
  }

  @NonNull
  public static ForecastSleepSummaryCardBinding bind(@NonNull View rootView) {
    // Holds the id being looked up at each step, so after a break it still names the first missing
    // view.
    int id;
    // Breaking out of this block skips the constructor and falls through to the exception;
    // reaching the return means all twenty lookups succeeded.
    missingId: {
      id = R.id.cardLabel;
      TextView cardLabel = ViewBindings.findChildViewById(rootView, id);
      if (cardLabel == null) {
        break missingId;
      }

      id = R.id.emptySleepSummaryHint;
      ConstraintLayout emptySleepSummaryHint = ViewBindings.findChildViewById(rootView, id);
      if (emptySleepSummaryHint == null) {
        break missingId;
      }

      id = R.id.emptySleepSummaryText;
      TextView emptySleepSummaryText = ViewBindings.findChildViewById(rootView, id);
      if (emptySleepSummaryText == null) {
        break missingId;
      }

      id = R.id.enoughSleepForecastContainer;
      LinearLayout enoughSleepForecastContainer = ViewBindings.findChildViewById(rootView, id);
      if (enoughSleepForecastContainer == null) {
        break missingId;
      }

      id = R.id.goToPatternChartSleep;
      ConstraintLayout goToPatternChartSleep = ViewBindings.findChildViewById(rootView, id);
      if (goToPatternChartSleep == null) {
        break missingId;
      }

      id = R.id.goToTimelineSleep;
      ConstraintLayout goToTimelineSleep = ViewBindings.findChildViewById(rootView, id);
      if (goToTimelineSleep == null) {
        break missingId;
      }

      // icPatternChart, icTimeline and patternChartArrow are only checked for presence: a missing
      // one fails bind, but none becomes a field.
      id = R.id.icPatternChart;
      ImageView icPatternChart = ViewBindings.findChildViewById(rootView, id);
      if (icPatternChart == null) {
        break missingId;
      }

      id = R.id.icSleepInfo;
      ImageView icSleepInfo = ViewBindings.findChildViewById(rootView, id);
      if (icSleepInfo == null) {
        break missingId;
      }

      id = R.id.icTimeline;
      ImageView icTimeline = ViewBindings.findChildViewById(rootView, id);
      if (icTimeline == null) {
        break missingId;
      }

      id = R.id.lastSleep;
      TextView lastSleep = ViewBindings.findChildViewById(rootView, id);
      if (lastSleep == null) {
        break missingId;
      }

      id = R.id.lastSleepTime;
      BigNumberTextView lastSleepTime = ViewBindings.findChildViewById(rootView, id);
      if (lastSleepTime == null) {
        break missingId;
      }

      id = R.id.logSleepButton;
      TextView logSleepButton = ViewBindings.findChildViewById(rootView, id);
      if (logSleepButton == null) {
        break missingId;
      }

      id = R.id.noSleepForecastContainer;
      LinearLayout noSleepForecastContainer = ViewBindings.findChildViewById(rootView, id);
      if (noSleepForecastContainer == null) {
        break missingId;
      }

      id = R.id.patternChartArrow;
      ImageView patternChartArrow = ViewBindings.findChildViewById(rootView, id);
      if (patternChartArrow == null) {
        break missingId;
      }

      id = R.id.sampleSleepSummaryOverlay;
      SampleDataOverlayView sampleSleepSummaryOverlay = ViewBindings.findChildViewById(rootView, id);
      if (sampleSleepSummaryOverlay == null) {
        break missingId;
      }

      id = R.id.sleepForecastContainer;
      ConstraintLayout sleepForecastContainer = ViewBindings.findChildViewById(rootView, id);
      if (sleepForecastContainer == null) {
        break missingId;
      }

      id = R.id.summaryContent;
      View summaryContent = ViewBindings.findChildViewById(rootView, id);
      if (summaryContent == null) {
        break missingId;
      }
      // The nested bind runs only after the null check; a view missing inside this bar makes that
      // call throw with the inner id.
      SleepBarWithTimeTextBinding binding_summaryContent = SleepBarWithTimeTextBinding.bind(summaryContent);

      // The fully qualified names resolve to the same R and ViewBindings classes imported above.
      id = com.weldetra.android.baby.R.id.glowSleepBar;
      View glowSleepBarView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (glowSleepBarView == null) {
        break missingId;
      }
      // The second sleep bar is bound the same way, so both includes must carry every view
      // SleepBarWithTimeTextBinding.bind requires.
      SleepBarWithTimeTextBinding glowSleepBar = SleepBarWithTimeTextBinding.bind(glowSleepBarView);

      id = com.weldetra.android.baby.R.id.glowIcon;
      ImageView glowIcon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (glowIcon == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.glowPlusIcon;
      ImageView glowPlusIcon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (glowPlusIcon == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a CardView, so bind must
      // receive the card layout's own root.
      return new ForecastSleepSummaryCardBinding((CardView) rootView, cardLabel,
          emptySleepSummaryHint, emptySleepSummaryText, enoughSleepForecastContainer,
          goToPatternChartSleep, goToTimelineSleep, icSleepInfo, lastSleep, lastSleepTime,
          logSleepButton, noSleepForecastContainer, sampleSleepSummaryOverlay,
          sleepForecastContainer, binding_summaryContent, glowSleepBar, glowIcon, glowPlusIcon);
    }
    // getResourceName gives a package:type/entry name; for example, if logSleepButton is absent,
    // the message ends in com.weldetra.android.baby:id/logSleepButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
