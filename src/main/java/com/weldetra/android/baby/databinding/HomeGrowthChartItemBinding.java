/*
 * Binds a growth-chart list item. bind looks up six child views by id in a fixed order and, when
 * all of them exist, wraps the root RelativeLayout and five of them in a holder with final fields.
 * The thumbnail view must be present for bind to succeed, but it is not kept. The first missing
 * view stops the lookup, and its resource name goes into the thrown exception.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.ui.home.GrowthThumbnailView;

public final class HomeGrowthChartItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView lastDateText;

  @NonNull
  public final TextView lastValueText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View redDot;

  @NonNull
  public final TextView sampleText;

  public HomeGrowthChartItemBinding(@NonNull RelativeLayout root,
      @NonNull TextView lastDateText,
      @NonNull TextView lastValueText, @NonNull TextView titleText, @NonNull View redDot,
      @NonNull TextView sampleText) {
    this.root = root;
    this.lastDateText = lastDateText;
    this.lastValueText = lastValueText;
    this.titleText = titleText;
    this.redDot = redDot;
    this.sampleText = sampleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static HomeGrowthChartItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to its own id, so only the first missing
    // view is reported.
    missingId: {
      // Field names differ from the ids: chart_last_date feeds lastDateText, chart_last_value
      // feeds lastValueText and chart_title feeds titleText.
      id = R.id.chart_last_date;
      TextView lastDateText = ViewBindings.findChildViewById(rootView, id);
      if (lastDateText == null) {
        break missingId;
      }

      id = R.id.chart_last_value;
      TextView lastValueText = ViewBindings.findChildViewById(rootView, id);
      if (lastValueText == null) {
        break missingId;
      }

      id = R.id.chart_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.redDot;
      View redDot = ViewBindings.findChildViewById(rootView, id);
      if (redDot == null) {
        break missingId;
      }

      id = R.id.sampleText;
      TextView sampleText = ViewBindings.findChildViewById(rootView, id);
      if (sampleText == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      // The thumbnail is required even though no field keeps it; a layout without R.id.thumbnail
      // makes bind throw.
      GrowthThumbnailView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so any other root type throws ClassCastException here.
      return new HomeGrowthChartItemBinding((RelativeLayout) rootView, lastDateText,
          lastValueText, titleText, redDot, sampleText);
    }
    // Example: if both chart_last_date and redDot are missing, the message names only
    // chart_last_date, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
