package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.baby.ui.newhome.cards.forecast.ForecastAnimView;
import com.weldetra.android.baby.ui.newhome.cards.forecast.RollingTextView;
import com.weldetra.android.baby.ui.widget.CustomScrollView;
import com.weldetra.android.freeway.premium.premiumbottom.PremiumPriceButton;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding for a layout built from several included card layouts. Each included card is exposed as
 * its own binding, not as a view.
 */
public final class ActivityForecastBinding implements ViewBinding {
  @NonNull public final FrameLayout rootLayout;

  @NonNull public final View divider;

  @NonNull public final ForecastTodaySummaryItemBinding todaySummaryLeft;

  @NonNull public final ForecastTodaySummaryItemBinding todaySummaryRight;

  @NonNull public final CoordinatorLayout coordinatorLayout;

  @NonNull public final FrameLayout contentFrame;

  @NonNull public final ForecastFeedMonthlyCardBinding feedMonthlyCard;

  @NonNull public final ForecastFeedSummaryCardBinding feedSummaryCard;

  @NonNull public final ForecastFeedWeeklyCardBinding feedWeeklyCard;

  @NonNull public final ForecastAnimView forecastAnim;

  @NonNull public final ForecastTodaySummaryItemBinding todaySummaryCenter;

  @NonNull public final ImageView iconImage;

  @NonNull public final TextView titleText;

  @NonNull public final LinearLayout headerLayout;

  @NonNull public final TextView subtitleText;

  @NonNull public final RollingTextView rollingText;

  @NonNull public final CustomScrollView scrollView;

  @NonNull public final ForecastSleepMonthlyCardBinding sleepMonthlyCard;

  @NonNull public final ForecastSleepSummaryCardBinding sleepSummaryCard;

  @NonNull public final ForecastTodaySummaryItemBinding todaySummaryThird;

  @NonNull public final ForecastSleepWeeklyCardBinding sleepWeeklyCard;

  @NonNull public final TabLayout tabLayout;

  @NonNull public final MaterialToolbar toolbar;

  @NonNull public final PremiumPriceButton premiumButton;

  /**
   * Four parameters share the type ForecastTodaySummaryItemBinding and are not adjacent:
   * todaySummaryLeft, todaySummaryRight, todaySummaryCenter and todaySummaryThird sit at positions
   * 3, 4, 11 and 20. Swapping any two compiles yet attaches the wrong summary item. The same
   * applies to the FrameLayouts rootLayout and contentFrame and to the TextViews titleText and
   * subtitleText.
   */
  public ActivityForecastBinding(@NonNull FrameLayout rootLayout, @NonNull View divider,
      @NonNull ForecastTodaySummaryItemBinding todaySummaryLeft,
      @NonNull ForecastTodaySummaryItemBinding todaySummaryRight,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull FrameLayout contentFrame,
      @NonNull ForecastFeedMonthlyCardBinding feedMonthlyCard,
      @NonNull ForecastFeedSummaryCardBinding feedSummaryCard,
      @NonNull ForecastFeedWeeklyCardBinding feedWeeklyCard,
      @NonNull ForecastAnimView forecastAnim,
      @NonNull ForecastTodaySummaryItemBinding todaySummaryCenter, @NonNull ImageView iconImage,
      @NonNull TextView titleText, @NonNull LinearLayout headerLayout,
      @NonNull TextView subtitleText, @NonNull RollingTextView rollingText,
      @NonNull CustomScrollView scrollView, @NonNull ForecastSleepMonthlyCardBinding sleepMonthlyCard,
      @NonNull ForecastSleepSummaryCardBinding sleepSummaryCard,
      @NonNull ForecastTodaySummaryItemBinding todaySummaryThird,
      @NonNull ForecastSleepWeeklyCardBinding sleepWeeklyCard, @NonNull TabLayout tabLayout,
      @NonNull MaterialToolbar toolbar, @NonNull PremiumPriceButton premiumButton) {
    this.rootLayout = rootLayout;
    this.divider = divider;
    this.todaySummaryLeft = todaySummaryLeft;
    this.todaySummaryRight = todaySummaryRight;
    this.coordinatorLayout = coordinatorLayout;
    this.contentFrame = contentFrame;
    this.feedMonthlyCard = feedMonthlyCard;
    this.feedSummaryCard = feedSummaryCard;
    this.feedWeeklyCard = feedWeeklyCard;
    this.forecastAnim = forecastAnim;
    this.todaySummaryCenter = todaySummaryCenter;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.headerLayout = headerLayout;
    this.subtitleText = subtitleText;
    this.rollingText = rollingText;
    this.scrollView = scrollView;
    this.sleepMonthlyCard = sleepMonthlyCard;
    this.sleepSummaryCard = sleepSummaryCard;
    this.todaySummaryThird = todaySummaryThird;
    this.sleepWeeklyCard = sleepWeeklyCard;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.premiumButton = premiumButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the outer FrameLayout, not contentFrame or coordinatorLayout.
    return rootLayout;
  }
}
