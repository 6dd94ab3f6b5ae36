package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.baby.ui.dailyLog.teething.TeethingThumb;
import com.weldetra.android.baby.ui.newhome.cards.forecast.ForecastAnimView;
import com.weldetra.android.baby.ui.newhome.cards.forecast.RollingTextView;
import com.weldetra.android.baby.ui.widget.CustomScrollView;

/**
 * Holds direct references to every view of the analysis tab layout, so callers reach them without
 * lookups. All fields except rootView are views or nested bindings inside rootView.
 */
public final class AnalysisTabFragmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Nested binding for an included layout; reach its views through this object, not through fields
   * on this class.
   */
  @NonNull
  public final AnalysisTabActivityDashboardBinding dashboardBinding;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final CustomScrollView scrollView;

  @NonNull
  public final View separatorView;

  @NonNull
  public final CardView firstCard;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView unitText;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final CardView secondCard;

  /**
   * Host for Compose content; this class only holds the view, and the content is set by whoever
   * uses the binding.
   */
  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final CardView thirdCard;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final ForecastAnimView forecastView;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final TextView leftText;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final TextView hintText;

  /**
   * growthChartLeft, growthChartRight and growthChartExtra share one binding type, so only the
   * field that holds each one tells them apart.
   */
  @NonNull
  public final HomeGrowthChartItemBinding growthChartLeft;

  @NonNull
  public final HomeGrowthChartItemBinding growthChartRight;

  @NonNull
  public final CardView growthCard;

  @NonNull
  public final TextView growthTitle;

  @NonNull
  public final TextView growthSubtitle;

  @NonNull
  public final CardView fourthCard;

  @NonNull
  public final ComposeView composeFooter;

  @NonNull
  public final TextView bottomText;

  @NonNull
  public final TextView bottomSubtext;

  @NonNull
  public final TextView bottomLabel;

  @NonNull
  public final RollingTextView rollingText;

  /**
   * Second nested dashboard binding, with a different type from dashboardBinding.
   */
  @NonNull
  public final AnalysisTabSolidDashboardBinding solidDashboardBinding;

  @NonNull
  public final TextView solidTitle;

  @NonNull
  public final TextView solidSubtitle;

  @NonNull
  public final TextView solidValue;

  @NonNull
  public final TeethingThumb teethingThumb;

  @NonNull
  public final TextView teethingLabel;

  @NonNull
  public final CardView teethingCard;

  @NonNull
  public final TextView teethingTitle;

  @NonNull
  public final TextView teethingSubtitle;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final CardView lastCard;

  @NonNull
  public final TextView lastTitle;

  @NonNull
  public final TextView lastSubtitle;

  @NonNull
  public final TextView lastValue;

  @NonNull
  public final TextView footnoteText;

  @NonNull
  public final HomeGrowthChartItemBinding growthChartExtra;

  public AnalysisTabFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull AnalysisTabActivityDashboardBinding dashboardBinding,
      @NonNull LinearLayout contentLayout, @NonNull CustomScrollView scrollView,
      @NonNull View separatorView, @NonNull CardView firstCard, @NonNull TextView headerText,
      @NonNull TextView subtitleText, @NonNull TextView valueText, @NonNull TextView unitText,
      @NonNull View dividerView, @NonNull TextView captionText, @NonNull CardView secondCard,
      @NonNull ComposeView composeView, @NonNull TextView infoText, @NonNull TextView detailText,
      @NonNull TextView noteText, @NonNull CardView thirdCard, @NonNull TextView tipText,
      @NonNull TextView summaryText, @NonNull ForecastAnimView forecastView,
      @NonNull TextView footerText, @NonNull RelativeLayout headerLayout,
      @NonNull TextView leftText, @NonNull TextView rightText, @NonNull TextView hintText,
      @NonNull HomeGrowthChartItemBinding growthChartLeft,
      @NonNull HomeGrowthChartItemBinding growthChartRight, @NonNull CardView growthCard,
      @NonNull TextView growthTitle, @NonNull TextView growthSubtitle,
      @NonNull CardView fourthCard, @NonNull ComposeView composeFooter,
      @NonNull TextView bottomText, @NonNull TextView bottomSubtext, @NonNull TextView bottomLabel,
      @NonNull RollingTextView rollingText,
      @NonNull AnalysisTabSolidDashboardBinding solidDashboardBinding,
      @NonNull TextView solidTitle, @NonNull TextView solidSubtitle, @NonNull TextView solidValue,
      @NonNull TeethingThumb teethingThumb, @NonNull TextView teethingLabel,
      @NonNull CardView teethingCard, @NonNull TextView teethingTitle,
      @NonNull TextView teethingSubtitle, @NonNull ImageView arrowIcon,
      @NonNull CardView lastCard, @NonNull TextView lastTitle, @NonNull TextView lastSubtitle,
      @NonNull TextView lastValue, @NonNull TextView footnoteText,
      @NonNull HomeGrowthChartItemBinding growthChartExtra) {
    // Each field is set once here and is final, so a binding always points at the views it was
    // built with.
    this.rootView = rootView;
    this.dashboardBinding = dashboardBinding;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.separatorView = separatorView;
    this.firstCard = firstCard;
    this.headerText = headerText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.unitText = unitText;
    this.dividerView = dividerView;
    this.captionText = captionText;
    this.secondCard = secondCard;
    this.composeView = composeView;
    this.infoText = infoText;
    this.detailText = detailText;
    this.noteText = noteText;
    this.thirdCard = thirdCard;
    this.tipText = tipText;
    this.summaryText = summaryText;
    this.forecastView = forecastView;
    this.footerText = footerText;
    this.headerLayout = headerLayout;
    this.leftText = leftText;
    this.rightText = rightText;
    this.hintText = hintText;
    this.growthChartLeft = growthChartLeft;
    this.growthChartRight = growthChartRight;
    this.growthCard = growthCard;
    this.growthTitle = growthTitle;
    this.growthSubtitle = growthSubtitle;
    this.fourthCard = fourthCard;
    this.composeFooter = composeFooter;
    this.bottomText = bottomText;
    this.bottomSubtext = bottomSubtext;
    this.bottomLabel = bottomLabel;
    this.rollingText = rollingText;
    this.solidDashboardBinding = solidDashboardBinding;
    this.solidTitle = solidTitle;
    this.solidSubtitle = solidSubtitle;
    this.solidValue = solidValue;
    this.teethingThumb = teethingThumb;
    this.teethingLabel = teethingLabel;
    this.teethingCard = teethingCard;
    this.teethingTitle = teethingTitle;
    this.teethingSubtitle = teethingSubtitle;
    this.arrowIcon = arrowIcon;
    this.lastCard = lastCard;
    this.lastTitle = lastTitle;
    this.lastSubtitle = lastSubtitle;
    this.lastValue = lastValue;
    this.footnoteText = footnoteText;
    this.growthChartExtra = growthChartExtra;
  }

  /**
   * Returns the FrameLayout passed in as rootView. This is the view to attach when the layout is
   * shown.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
