/*
 * Holds typed references to every view with an id in the analysis_tab_fragment layout, so callers
 * use fields instead of repeated findViewById calls. inflate builds the view tree from that layout
 * and passes it to bind. bind looks each id up under the root, wraps included layouts in their own
 * binding objects, and passes everything to the constructor. If any one lookup fails, bind throws
 * instead of returning a partly filled binding, so an instance returned by bind has no null field.
 * The instance keeps no other state.
 */
package com.weldetra.android.baby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.baby.R;

import com.weldetra.android.baby.ui.dailyLog.teething.TeethingThumb;
import com.weldetra.android.baby.ui.newhome.cards.forecast.ForecastAnimView;
import com.weldetra.android.baby.ui.newhome.cards.forecast.RollingTextView;
import com.weldetra.android.baby.ui.widget.CustomScrollView;

/**
 * Implements ViewBinding only through getRoot; everything else is reached through public final
 * fields, each set once by the constructor and never reassigned.
 */
public final class AnalysisTabFragmentBinding implements ViewBinding {
  /**
   * The layout's outermost view. bind casts the view it is given to FrameLayout, so the layout's
   * root must be one.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * Not a View but the binding object for the included layout with id dashboardBinding.
   * AnalysisTabActivityDashboardBinding.bind creates it from that layout's root, so its inner
   * views are reached through it.
   */
  @NonNull
  public final AnalysisTabActivityDashboardBinding dashboardBinding;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Declared as the app's own CustomScrollView type. bind assigns the found view to this type, so
   * the layout must use that class (or a subclass) for the scrollView id, or the assignment fails
   * with ClassCastException.
   */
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
   * A ComposeView hosts Compose UI inside this view-based layout. bind only finds it and sets no
   * content on it.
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
   * Uses the same item-binding type as growthChartRight, growthChartExtra and the three named
   * charts below. Each wraps a separate include of one layout and is told apart only by the id it
   * was found under.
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
   * Binding for the included layout with id solidDashboardBinding, built the same way as
   * dashboardBinding but with a different binding type, so the two are not interchangeable.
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

  @NonNull
  public final HomeGrowthChartItemBinding weightGrowthChart;

  @NonNull
  public final HomeGrowthChartItemBinding heightGrowthChart;

  @NonNull
  public final HomeGrowthChartItemBinding headCircumferenceGrowthChart;

  /**
   * Stores each argument in the field of the same name. The parameters are positional and many
   * share the TextView or CardView type, so passing two of them in swapped order compiles and
   * silently miswires the fields. bind passes them in exactly this order.
   */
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
      @NonNull HomeGrowthChartItemBinding growthChartExtra,
      @NonNull HomeGrowthChartItemBinding weightGrowthChart,
      @NonNull HomeGrowthChartItemBinding heightGrowthChart,
      @NonNull HomeGrowthChartItemBinding headCircumferenceGrowthChart) {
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
    this.weightGrowthChart = weightGrowthChart;
    this.heightGrowthChart = heightGrowthChart;
    this.headCircumferenceGrowthChart = headCircumferenceGrowthChart;
  }

  /**
   * Returns the same object as rootView, the FrameLayout root.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static AnalysisTabFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true, because with true
    // LayoutInflater would return parent instead of the layout's own root, which bind needs.
    // parent is still passed so the root's layout params are resolved against it.
    View root = inflater.inflate(R.layout.analysis_tab_fragment, parent, false);
    if (attachToParent) {
      // Attaches manually afterwards. parent must be non-null whenever attachToParent is true, or
      // this line throws NullPointerException.
      parent.addView(root);
    }
    // The tree is fully built at this point, so bind can resolve every id before the caller sees
    // the binding.
    return bind(root);
  }

  /**
   * Wraps an already inflated tree. rootView must be the layout's FrameLayout root, as the cast at
   * the return shows.
   */
  @NonNull
  public static AnalysisTabFragmentBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed, which the message below names.
    int id;
    // Each failed lookup leaves this block with break. Only when every id is found does control
    // reach the return inside it, so the code after the block runs only on failure.
    missingId: {
      // Each id is assigned before its lookup, so at the time of a break id always matches the
      // view that was being searched for.
      id = R.id.dashboardBinding;
      // findChildViewById returns null unless rootView is a ViewGroup. It then searches each
      // child's subtree in order with findViewById, so rootView itself is never matched, and if an
      // id repeats the first match wins.
      View dashboardBinding = ViewBindings.findChildViewById(rootView, id);
      if (dashboardBinding == null) {
        break missingId;
      }
      // The included layout's root becomes the root of its own binding, and its inner views are
      // resolved from there, not from rootView.
      AnalysisTabActivityDashboardBinding binding_dashboardBinding = AnalysisTabActivityDashboardBinding.bind(dashboardBinding);

      id = R.id.content_layout;
      // The generic return type takes the declared type of the variable. A view found under this
      // id but of another class throws ClassCastException here, not the missing-view exception.
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // Lookups run in a fixed sequence, so when several ids are absent the exception names
      // whichever comes first in this sequence.
      id = R.id.scrollView;
      CustomScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.separatorView;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.firstCard;
      CardView firstCard = ViewBindings.findChildViewById(rootView, id);
      if (firstCard == null) {
        break missingId;
      }

      id = R.id.headerText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.unitText;
      TextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.captionText;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.secondCard;
      CardView secondCard = ViewBindings.findChildViewById(rootView, id);
      if (secondCard == null) {
        break missingId;
      }

      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.infoText;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.detailText;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.noteText;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.thirdCard;
      CardView thirdCard = ViewBindings.findChildViewById(rootView, id);
      if (thirdCard == null) {
        break missingId;
      }

      id = R.id.tipText;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.summaryText;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      // ForecastAnimView is an app-specific class. The layout must declare that class, or a
      // subclass, for this id.
      id = R.id.forecastView;
      ForecastAnimView forecastView = ViewBindings.findChildViewById(rootView, id);
      if (forecastView == null) {
        break missingId;
      }

      id = R.id.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.leftText;
      TextView leftText = ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }

      id = R.id.rightText;
      TextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // Included layouts are looked up as plain View, checked for null, and only then wrapped, so
      // an absent include reports its own id in the exception.
      id = R.id.growthChartLeft;
      View growthChartLeft = ViewBindings.findChildViewById(rootView, id);
      if (growthChartLeft == null) {
        break missingId;
      }
      HomeGrowthChartItemBinding binding_growthChartLeft = HomeGrowthChartItemBinding.bind(growthChartLeft);

      id = R.id.growthChartRight;
      View growthChartRight = ViewBindings.findChildViewById(rootView, id);
      if (growthChartRight == null) {
        break missingId;
      }
      HomeGrowthChartItemBinding binding_growthChartRight = HomeGrowthChartItemBinding.bind(growthChartRight);

      id = R.id.growthCard;
      CardView growthCard = ViewBindings.findChildViewById(rootView, id);
      if (growthCard == null) {
        break missingId;
      }

      id = R.id.growthTitle;
      TextView growthTitle = ViewBindings.findChildViewById(rootView, id);
      if (growthTitle == null) {
        break missingId;
      }

      id = R.id.growthSubtitle;
      TextView growthSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (growthSubtitle == null) {
        break missingId;
      }

      id = R.id.fourthCard;
      CardView fourthCard = ViewBindings.findChildViewById(rootView, id);
      if (fourthCard == null) {
        break missingId;
      }

      id = R.id.composeFooter;
      ComposeView composeFooter = ViewBindings.findChildViewById(rootView, id);
      if (composeFooter == null) {
        break missingId;
      }

      id = R.id.bottomText;
      TextView bottomText = ViewBindings.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      id = R.id.bottomSubtext;
      TextView bottomSubtext = ViewBindings.findChildViewById(rootView, id);
      if (bottomSubtext == null) {
        break missingId;
      }

      id = R.id.bottomLabel;
      TextView bottomLabel = ViewBindings.findChildViewById(rootView, id);
      if (bottomLabel == null) {
        break missingId;
      }

      id = R.id.rollingText;
      RollingTextView rollingText = ViewBindings.findChildViewById(rootView, id);
      if (rollingText == null) {
        break missingId;
      }

      // The second included dashboard, wrapped by AnalysisTabSolidDashboardBinding rather than the
      // dashboard type used at the top.
      id = R.id.solidDashboardBinding;
      View solidDashboardBinding = ViewBindings.findChildViewById(rootView, id);
      if (solidDashboardBinding == null) {
        break missingId;
      }
      AnalysisTabSolidDashboardBinding binding_solidDashboardBinding = AnalysisTabSolidDashboardBinding.bind(solidDashboardBinding);

      id = R.id.solidTitle;
      TextView solidTitle = ViewBindings.findChildViewById(rootView, id);
      if (solidTitle == null) {
        break missingId;
      }

      id = R.id.solidSubtitle;
      TextView solidSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (solidSubtitle == null) {
        break missingId;
      }

      id = R.id.solidValue;
      TextView solidValue = ViewBindings.findChildViewById(rootView, id);
      if (solidValue == null) {
        break missingId;
      }

      id = R.id.teethingThumb;
      TeethingThumb teethingThumb = ViewBindings.findChildViewById(rootView, id);
      if (teethingThumb == null) {
        break missingId;
      }

      id = R.id.teethingLabel;
      TextView teethingLabel = ViewBindings.findChildViewById(rootView, id);
      if (teethingLabel == null) {
        break missingId;
      }

      id = R.id.teethingCard;
      CardView teethingCard = ViewBindings.findChildViewById(rootView, id);
      if (teethingCard == null) {
        break missingId;
      }

      id = R.id.teethingTitle;
      TextView teethingTitle = ViewBindings.findChildViewById(rootView, id);
      if (teethingTitle == null) {
        break missingId;
      }

      id = R.id.teethingSubtitle;
      TextView teethingSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (teethingSubtitle == null) {
        break missingId;
      }

      id = R.id.arrowIcon;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.lastCard;
      CardView lastCard = ViewBindings.findChildViewById(rootView, id);
      if (lastCard == null) {
        break missingId;
      }

      id = R.id.lastTitle;
      TextView lastTitle = ViewBindings.findChildViewById(rootView, id);
      if (lastTitle == null) {
        break missingId;
      }

      id = R.id.lastSubtitle;
      TextView lastSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (lastSubtitle == null) {
        break missingId;
      }

      id = R.id.lastValue;
      TextView lastValue = ViewBindings.findChildViewById(rootView, id);
      if (lastValue == null) {
        break missingId;
      }

      id = R.id.footnoteText;
      TextView footnoteText = ViewBindings.findChildViewById(rootView, id);
      if (footnoteText == null) {
        break missingId;
      }

      // Four more includes of the growth chart item layout follow. Each gets its own
      // HomeGrowthChartItemBinding, bound to the view found under its own id.
      id = R.id.growthChartExtra;
      View growthChartExtra = ViewBindings.findChildViewById(rootView, id);
      if (growthChartExtra == null) {
        break missingId;
      }
      HomeGrowthChartItemBinding binding_growthChartExtra = HomeGrowthChartItemBinding.bind(growthChartExtra);

      id = R.id.weightGrowthChart;
      View weightGrowthChart = ViewBindings.findChildViewById(rootView, id);
      if (weightGrowthChart == null) {
        break missingId;
      }
      HomeGrowthChartItemBinding binding_weightGrowthChart = HomeGrowthChartItemBinding.bind(weightGrowthChart);

      id = R.id.heightGrowthChart;
      View heightGrowthChart = ViewBindings.findChildViewById(rootView, id);
      if (heightGrowthChart == null) {
        break missingId;
      }
      HomeGrowthChartItemBinding binding_heightGrowthChart = HomeGrowthChartItemBinding.bind(heightGrowthChart);

      id = R.id.headCircumferenceGrowthChart;
      View headCircumferenceGrowthChart = ViewBindings.findChildViewById(rootView, id);
      if (headCircumferenceGrowthChart == null) {
        break missingId;
      }
      HomeGrowthChartItemBinding binding_headCircumferenceGrowthChart = HomeGrowthChartItemBinding.bind(headCircumferenceGrowthChart);

      // Reached only when every lookup succeeded. The cast throws ClassCastException if rootView
      // is not a FrameLayout, and the argument order must follow the constructor's parameter order
      // exactly.
      return new AnalysisTabFragmentBinding((FrameLayout) rootView, binding_dashboardBinding, contentLayout, scrollView, separatorView, firstCard, headerText, subtitleText, valueText, unitText, dividerView, captionText, secondCard, composeView, infoText, detailText, noteText, thirdCard, tipText, summaryText, forecastView, footerText, headerLayout, leftText, rightText, hintText, binding_growthChartLeft, binding_growthChartRight, growthCard, growthTitle, growthSubtitle, fourthCard, composeFooter, bottomText, bottomSubtext, bottomLabel, rollingText, binding_solidDashboardBinding, solidTitle, solidSubtitle, solidValue, teethingThumb, teethingLabel, teethingCard, teethingTitle, teethingSubtitle, arrowIcon, lastCard, lastTitle, lastSubtitle, lastValue, footnoteText, binding_growthChartExtra, binding_weightGrowthChart, binding_heightGrowthChart, binding_headCircumferenceGrowthChart);
    }
    // getResourceName gives the full name of the failed id in package:type/entry form, so the
    // message identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps any binding with a null field from escaping. Callers see the failure at
    // bind time rather than on first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
