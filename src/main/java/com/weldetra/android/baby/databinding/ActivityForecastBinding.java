/*
 * Binds the forecast screen. A FrameLayout root holds a coordinator and a scroll view, header
 * texts and a rolling text, an animation view, tabs, a toolbar, a premium button, a premature hint
 * row, and ten nested bindings for summary items and feed and sleep cards. bind resolves
 * twenty-five children by id in a fixed order. Included layouts are first found as plain views and
 * then wrapped by their own binding's bind, which may fail on their inner views. The first missing
 * id ends the search with a NullPointerException naming it; otherwise every view lands in its
 * constructor slot.
 */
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

public final class ActivityForecastBinding implements ViewBinding {
  @NonNull public final FrameLayout rootLayout;

  @NonNull public final View divider;

  /**
   * One of four fields of type ForecastTodaySummaryItemBinding, each wrapping a separate include
   * of the same item layout under its own id: left, right, center and third.
   */
  @NonNull public final ForecastTodaySummaryItemBinding todaySummaryLeft;

  @NonNull public final ForecastTodaySummaryItemBinding todaySummaryRight;

  @NonNull public final CoordinatorLayout coordinatorLayout;

  @NonNull public final FrameLayout contentFrame;

  /**
   * The feed and sleep card fields each come as monthly, summary and weekly, each a binding for
   * its own included card layout.
   */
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
   * Plain View under the id bottomExtraSpace, so any view class may back it.
   */
  @NonNull
  public final View bottomExtraSpace;

  /**
   * A LinearLayout under the id prematureHint; callers get the row itself, not the views inside
   * it.
   */
  @NonNull
  public final LinearLayout prematureHint;

  /**
   * Arguments are positional, and bind passes them in this order. The four summary item bindings
   * share one type, as do titleText and subtitleText, so a swap among them compiles but binds the
   * wrong include or text.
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
      @NonNull MaterialToolbar toolbar, @NonNull PremiumPriceButton premiumButton,
      @NonNull View bottomExtraSpace,
      @NonNull LinearLayout prematureHint) {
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
    this.bottomExtraSpace = bottomExtraSpace;
    this.prematureHint = prematureHint;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityForecastBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    // No parent and no attach, so the root is inflated without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForecastBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the layout root that bind expects; the root is
    // added to the parent afterwards only when asked.
    View root = inflater.inflate(com.weldetra.android.baby.R.layout.activity_forecast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForecastBinding bind(@NonNull View rootView) {
    // id is rewritten before every lookup, so after a break it names the view whose lookup
    // returned null.
    int id;
    missingId: {
      // The search order here is the order of failure reporting: if both divider and toolbar were
      // absent, only divider would be named.
      id = com.weldetra.android.baby.R.id.divider;
      View divider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.todaySummaryLeft;
      // An included layout is fetched as a plain View first; a null here reports the include's own
      // id.
      android.view.View todaySummaryLeftView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (todaySummaryLeftView == null) {
        break missingId;
      }
      // Wrapping happens at once, before later ids are checked. A view missing inside this include
      // therefore throws from the nested bind even when outer views further down are also absent.
      ForecastTodaySummaryItemBinding todaySummaryLeft = ForecastTodaySummaryItemBinding.bind(todaySummaryLeftView);

      id = com.weldetra.android.baby.R.id.todaySummaryRight;
      android.view.View todaySummaryRightView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (todaySummaryRightView == null) {
        break missingId;
      }
      // Same item layout as the left summary, bound to a separate instance so the two include
      // copies never share view references.
      ForecastTodaySummaryItemBinding todaySummaryRight = ForecastTodaySummaryItemBinding.bind(todaySummaryRightView);

      id = com.weldetra.android.baby.R.id.coordinatorLayout;
      // The CoordinatorLayout is a child under the id coordinatorLayout, while the root stays the
      // FrameLayout.
      CoordinatorLayout coordinatorLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.contentFrame;
      FrameLayout contentFrame = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.feedMonthlyCard;
      android.view.View feedMonthlyCardView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (feedMonthlyCardView == null) {
        break missingId;
      }
      // The monthly, summary and weekly feed cards each get their own nested binding type, bound
      // here in that order.
      ForecastFeedMonthlyCardBinding feedMonthlyCard = ForecastFeedMonthlyCardBinding.bind(feedMonthlyCardView);

      id = com.weldetra.android.baby.R.id.feedSummaryCard;
      android.view.View feedSummaryCardView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (feedSummaryCardView == null) {
        break missingId;
      }
      ForecastFeedSummaryCardBinding feedSummaryCard = ForecastFeedSummaryCardBinding.bind(feedSummaryCardView);

      id = com.weldetra.android.baby.R.id.feedWeeklyCard;
      android.view.View feedWeeklyCardView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (feedWeeklyCardView == null) {
        break missingId;
      }
      ForecastFeedWeeklyCardBinding feedWeeklyCard = ForecastFeedWeeklyCardBinding.bind(feedWeeklyCardView);

      id = com.weldetra.android.baby.R.id.forecastAnim;
      ForecastAnimView forecastAnim = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (forecastAnim == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.todaySummaryCenter;
      android.view.View todaySummaryCenterView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (todaySummaryCenterView == null) {
        break missingId;
      }
      // The center summary is resolved after the animation view, not next to left and right; the
      // order only matters for which failure is reported first.
      ForecastTodaySummaryItemBinding todaySummaryCenter = ForecastTodaySummaryItemBinding.bind(todaySummaryCenterView);

      id = com.weldetra.android.baby.R.id.iconImage;
      ImageView iconImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.titleText;
      TextView titleText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.headerLayout;
      LinearLayout headerLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.subtitleText;
      TextView subtitleText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.rollingText;
      // Only the presence and type of the rolling text view are checked here.
      RollingTextView rollingText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rollingText == null) {
        break missingId;
      }

      // The CustomScrollView is one of the children, not the root, and is found under the id
      // scrollView.
      id = com.weldetra.android.baby.R.id.scrollView;
      CustomScrollView scrollView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.sleepMonthlyCard;
      android.view.View sleepMonthlyCardView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (sleepMonthlyCardView == null) {
        break missingId;
      }
      // The sleep cards mirror the feed cards, with the third summary item bound between the
      // summary and weekly sleep cards.
      ForecastSleepMonthlyCardBinding sleepMonthlyCard = ForecastSleepMonthlyCardBinding.bind(sleepMonthlyCardView);

      id = com.weldetra.android.baby.R.id.sleepSummaryCard;
      android.view.View sleepSummaryCardView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (sleepSummaryCardView == null) {
        break missingId;
      }
      ForecastSleepSummaryCardBinding sleepSummaryCard = ForecastSleepSummaryCardBinding.bind(sleepSummaryCardView);

      id = com.weldetra.android.baby.R.id.todaySummaryThird;
      android.view.View todaySummaryThirdView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (todaySummaryThirdView == null) {
        break missingId;
      }
      // Fourth use of the summary item layout, under the id todaySummaryThird.
      ForecastTodaySummaryItemBinding todaySummaryThird = ForecastTodaySummaryItemBinding.bind(todaySummaryThirdView);

      id = com.weldetra.android.baby.R.id.sleepWeeklyCard;
      android.view.View sleepWeeklyCardView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (sleepWeeklyCardView == null) {
        break missingId;
      }
      ForecastSleepWeeklyCardBinding sleepWeeklyCard = ForecastSleepWeeklyCardBinding.bind(sleepWeeklyCardView);

      id = com.weldetra.android.baby.R.id.tabLayout;
      TabLayout tabLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.toolbar;
      MaterialToolbar toolbar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.premium_button;
      // Found under the id premium_button.
      PremiumPriceButton premiumButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (premiumButton == null) {
        break missingId;
      }
      id = com.weldetra.android.baby.R.id.bottomExtraSpace;
      View bottomExtraSpace = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bottomExtraSpace == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.prematureHint;
      // prematureHint is the final required view; passing its check means every lookup and nested
      // bind succeeded.
      LinearLayout prematureHint = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (prematureHint == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout with a different top element throws
      // ClassCastException before any binding is returned.
      return new ActivityForecastBinding((FrameLayout) rootView, divider, todaySummaryLeft, todaySummaryRight, coordinatorLayout, contentFrame, feedMonthlyCard, feedSummaryCard, feedWeeklyCard, forecastAnim, todaySummaryCenter, iconImage, titleText, headerLayout, subtitleText, rollingText, scrollView, sleepMonthlyCard, sleepSummaryCard, todaySummaryThird, sleepWeeklyCard, tabLayout, toolbar, premiumButton, bottomExtraSpace, prematureHint);
    }
    // Reached only by a break; getResourceName gives the package:type/entry form of the failed id
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
