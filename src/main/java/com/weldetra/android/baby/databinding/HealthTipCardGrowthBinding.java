/*
 * Holds the views of a growth health tip card: a title, a chart container, three growth chart
 * items and a compact health tip card. The last four are held as bindings of their own layouts.
 * inflate creates the layout and passes it to bind, which looks up each required view by id and
 * builds the nested bindings from the views it finds. The first view that is not found stops the
 * lookup with a NullPointerException that names its resource.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class HealthTipCardGrowthBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CompactFreeHealthTipCardBinding healthTipCard;

  @NonNull
  public final HomeGrowthChartItemBinding chartOne;

  @NonNull
  public final HomeGrowthChartItemBinding chartThree;

  @NonNull
  public final HomeGrowthChartItemBinding chartTwo;

  @NonNull
  public final RelativeLayout chartContainer;

  @NonNull
  public final TextView titleView;

  /**
   * The constructor only stores its arguments. Its parameter order differs from the field order,
   * so match arguments by name when calling it.
   */
  public HealthTipCardGrowthBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout chartContainer, @NonNull TextView titleView,
      @NonNull HomeGrowthChartItemBinding chartOne,
      @NonNull CompactFreeHealthTipCardBinding healthTipCard,
      @NonNull HomeGrowthChartItemBinding chartThree,
      @NonNull HomeGrowthChartItemBinding chartTwo) {
    this.rootView = rootView;
    this.chartContainer = chartContainer;
    this.titleView = titleView;
    this.chartOne = chartOne;
    this.healthTipCard = healthTipCard;
    this.chartThree = chartThree;
    this.chartTwo = chartTwo;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HealthTipCardGrowthBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HealthTipCardGrowthBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. attachToParent adds it afterwards, and with a
    // null parent that step fails at addView.
    View root = inflater.inflate(com.weldetra.android.baby.R.layout.health_tip_card_growth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HealthTipCardGrowthBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order: chart container, title, chartOne, health tip card, chartThree,
    // chartTwo. id always holds the id being checked, so the message names the first missing view.
    missingId: {
      id = com.weldetra.android.baby.R.id.chartContainer;
      RelativeLayout chartContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (chartContainer == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.titleView;
      TextView titleView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.chartOne;
      android.view.View chartOneView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (chartOneView == null) {
        break missingId;
      }
      // Each included view is wrapped in the binding of its own layout before the next lookup.
      HomeGrowthChartItemBinding chartOne = HomeGrowthChartItemBinding.bind(chartOneView);

      id = com.weldetra.android.baby.R.id.healthTipCard;
      android.view.View healthTipCardView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (healthTipCardView == null) {
        break missingId;
      }
      CompactFreeHealthTipCardBinding healthTipCard = CompactFreeHealthTipCardBinding.bind(healthTipCardView);

      id = com.weldetra.android.baby.R.id.chartThree;
      android.view.View chartThreeView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (chartThreeView == null) {
        break missingId;
      }
      HomeGrowthChartItemBinding chartThree = HomeGrowthChartItemBinding.bind(chartThreeView);

      id = com.weldetra.android.baby.R.id.chartTwo;
      android.view.View chartTwoView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (chartTwoView == null) {
        break missingId;
      }
      HomeGrowthChartItemBinding chartTwo = HomeGrowthChartItemBinding.bind(chartTwoView);
      // The root is cast to LinearLayout, so bind expects the layout's root view rather than one
      // of its children.
      return new HealthTipCardGrowthBinding((LinearLayout) rootView, chartContainer, titleView, chartOne, healthTipCard, chartThree, chartTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
